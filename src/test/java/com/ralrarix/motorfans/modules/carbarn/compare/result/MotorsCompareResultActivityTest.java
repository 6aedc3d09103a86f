/*
 * Covers choosing a car through the brand list and showing two cars' settings side by side. The
 * first test passes the result of the MotorChooseActivity back into BrandChooseActivity by hand
 * and reads the car through the Starter's parser. The second starts the compare screen through its
 * Starter with two goodIds and needs both cars' engine layouts to be shown.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.car.MotorChooseActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing cars by brand and comparing them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorsCompareResultActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aCarIsChosenByBrand() throws Exception {
        ActivityController<BrandChooseActivity> brands = Robolectric.buildActivity(BrandChooseActivity.class).setup();
        final ListView brandList = brands.get().findViewById(com.ralrarix.motorfans.R.id.brands_selector_lv_brands);
        // Header rows are left out of the count; the brand list must reach 9 rows before a brand
        // is picked.
        Await.until("the brands", () -> brandList.getCount() - brandList.getHeaderViewsCount() == 9);
        int row = brandList.getHeaderViewsCount() + 1; // B, 本田
        brandList.performItemClick(null, row, row);

        ShadowActivity shadowBrands = shadowOf(brands.get());
        // The brand screen starts the motor screen for a result, so that intent is taken from the
        // shadow and used to build the motor screen.
        ShadowActivity.IntentForResult motorsIntent = shadowBrands.getNextStartedActivityForResult();
        MotorChooseActivity motors = Robolectric.buildActivity(MotorChooseActivity.class, motorsIntent.intent).setup().get();
        final ListView motorList = motors.findViewById(com.ralrarix.motorfans.R.id.motor_selector_lv_brands);
        Await.until("the brand's motors", () -> motorList.getCount() - motorList.getHeaderViewsCount() - motorList.getFooterViewsCount() == 3);
        // Position equals the header count, so the first motor row is chosen.
        motorList.performItemClick(null, motorList.getHeaderViewsCount(), 0);

        // Hands the motor screen's result code and intent to the brand screen, which must then set
        // its own result to RESULT_OK carrying the car.
        shadowBrands.receiveResult(motorsIntent.intent, shadowOf(motors).getResultCode(), shadowOf(motors).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowBrands.getResultCode());
        CarBriefDetail chosen = BrandChooseActivity.Starter.parseResp(shadowBrands.getResultIntent());
        // The first motor row of this brand has goodId 101.
        assertEquals(101, chosen.goodId);
    }

    @Test
    public void twoCarsAreComparedSideBySide() throws Exception {
        ArrayList<CarBriefDetail> targets = new ArrayList<>();
        // Only goodId is set on each car; the compare screen has to fetch the rest from the
        // server.
        for (int id : new int[]{101, 201}) {
            CarBriefDetail car = new CarBriefDetail();
            car.goodId = id;
            targets.add(car);
        }
        MotorsCompareResultActivity.Starter.start(RuntimeEnvironment.getApplication(), targets);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(MotorsCompareResultActivity.class, next).setup().get();
        // Each string is one car's engine layout, so both must appear before the test passes.
        Await.until("both cars' configs", () -> Await.shows(activity.getWindow().getDecorView(), "直列四缸")
                && Await.shows(activity.getWindow().getDecorView(), "水平对置双缸"));
    }
}
