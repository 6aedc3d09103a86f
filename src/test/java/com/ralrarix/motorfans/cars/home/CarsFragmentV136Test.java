package com.ralrarix.motorfans.cars.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarBrandDetailActivity;
import com.ralrarix.motorfans.cars.Cars;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarsFragmentV136Test {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    private Activity open() {
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), CarsFragmentV136.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
    }

    @Test
    public void theBrandListOpensABrandsCars() throws Exception {
        final ListView list = open().findViewById(R.id.listview);
        // the CDN's five brands under four letters, after the list's header
        Await.until("the brand list", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 9);

        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row), row, row);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarBrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("brandId"));
        assertEquals("本田", next.getStringExtra("title"));
    }

    @Test
    public void aSignedInUserSeesTheCarsHeFollows() throws Exception {
        int uid = Cars.signIn("follower");
        JsonObject fav = new JsonObject();
        fav.addProperty("uid", uid);
        fav.addProperty("goodId", 201);
        synchronized (MotorServer.store()) {
            MotorServer.store().table("favoriteGoods").add(fav);
        }
        final ListView list = open().findViewById(R.id.listview);
        // the list's header holds the row of followed cars
        Await.until("the followed car", () -> Cars.shows(list.getAdapter().getView(0, null, list), "宝马 R1250GS"));
    }
}
