package com.ralrarix.motorfans.cars;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.cars.vo.Agency;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorAgencyListActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void stopServer() {
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void theDealersOfTheUsersCityComeNearestFirst() throws Exception {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.2210);
        here.setLongitude(121.5440);
        here.setCity("上海市");
        here.setProvince("上海市");
        AMapLocationClient.setPosition(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final MotorAgencyListActivity activity = Robolectric.buildActivity(MotorAgencyListActivity.class).setup().get();
        Await.until("the dealers by distance", () -> activity.adapter != null && activity.adapter.getItemCount() > 0
                && activity.adapter.getData().get(0).distance != null);
        List<Agency> dealers = activity.adapter.getData();
        assertEquals(2, dealers.size());
        assertEquals("浦东宝马摩托", dealers.get(0).shopName);
        assertEquals("上海本田摩托4S店", dealers.get(1).shopName);
    }

    @Test
    public void aDealersDetailLoadsById() throws Exception {
        MotorAgencyDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "303");
        final MotorAgencyDetailActivity activity = Robolectric.buildActivity(MotorAgencyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Await.until("the dealer", () -> Await.shows(activity.getWindow().getDecorView(), "苏州雅马哈车行"));
    }
}
