/*
 * Runs the car-brand home screen inside FragmentContainerActivity against a stub MotorServer that
 * the class rule keeps up for all tests. The screen fills in asynchronously, so each check polls
 * with Await.until instead of asserting right away. Two tests point MotorServer.PROPERTY at a
 * closed loopback port to make requests fail, and reconnect() puts the server address back after
 * every test. The last test checks the side-bar letters by calling the presenter directly, without
 * any screen.
 */
package com.ralrarix.motorfans.cars.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarBrandDetailActivity;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarsFragmentV136Test {
    /**
     * One stub server serves every test in the class, so records that one test adds to its store
     * are still there for the tests that run after it.
     */
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /** The app back at the running server after a test that took the network away. */
    @After
    public void reconnect() {
        System.setProperty(MotorServer.PROPERTY, MotorServer.url(""));
    }

    /**
     * startFragmentOverlay only records an intent on the shadow application, so the activity is
     * built from that captured intent, which carries the fragment class; setup() then takes it
     * through create, start and resume.
     */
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

        // ListView positions count header views, so this is the second row after the headers: with
        // one header, row is 2. The assertions expect brand id 1 there.
        int row = list.getHeaderViewsCount() + 1;
        // Position and id are both given as row, the same header-inclusive index that was used to
        // pick the child view.
        list.performItemClick(list.getChildAt(row), row, row);

        // Robolectric does not launch the started activity. It only records the intent, so its
        // target and extras can be read here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarBrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("brandId"));
        assertEquals("本田", next.getStringExtra("title"));
    }

    @Test
    public void aSignedInUserSeesTheCarsHeFollows() throws Exception {
        // signIn returns the new user's uid. The favourite row is then added to the server's store
        // under the store's lock, because the server reads the store from its own threads.
        int uid = Await.signIn("follower");
        JsonObject fav = new JsonObject();
        fav.addProperty("uid", uid);
        fav.addProperty("goodId", 201);
        synchronized (MotorServer.store()) {
            MotorServer.store().table("favoriteGoods").add(fav);
        }
        // The screen is opened only after the favourite is stored, so its first load already
        // includes it.
        final ListView list = open().findViewById(R.id.listview);
        // the list's header holds the row of followed cars
        Await.until("the followed car", () -> Await.shows(list.getAdapter().getView(0, null, list), "宝马 R1250GS"));
    }

    @Test
    public void cachedBrandsStayWhenTheNetworkFails() throws Exception {
        // Forces the application to exist before the preferences singleton is used.
        RuntimeEnvironment.getApplication();
        // One cached brand under letter L. The list should then show 2 rows, a letter row and a
        // brand row, in the same way that five brands under four letters gave 9.
        SharePrefrenceUtil.getInstance().keep("CAR_ALL", "[{\"brandId\":9,\"brandName\":\"铃木\",\"aleph\":\"L\"}]");
        // Port 1 on loopback has no server, so every request from the screen fails.
        System.setProperty(MotorServer.PROPERTY, "http://127.0.0.1:1");
        Activity activity = open();
        final ListView list = activity.findViewById(R.id.listview);
        Await.until("the cached brand", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Waits 1.5 s of wall time, which gives the failing request time to come back and act on
        // the list before the visibility checks.
        final long end = System.currentTimeMillis() + 1500;
        Await.until("the request to fail", () -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void withoutCacheOrNetworkTheEmptyViewShows() throws Exception {
        RuntimeEnvironment.getApplication();
        // An empty cache string leaves the screen with no brands to show before the request fails.
        SharePrefrenceUtil.getInstance().keep("CAR_ALL", "");
        System.setProperty(MotorServer.PROPERTY, "http://127.0.0.1:1");
        final Activity activity = open();
        Await.until("the empty view", () -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSideBarHasEachFirstLetterOnceThenHash() {
        // The letters are given out of order, with a repeat and in mixed case. The expected result
        // is uppercase, has each letter once in the order it first appears, and ends with "#".
        List<CarBrand> brands = new ArrayList<>();
        for (String aleph : new String[]{"a", "B", "a"}) {
            CarBrand b = new CarBrand();
            b.setAleph(aleph);
            brands.add(b);
        }
        assertArrayEquals(new String[]{"A", "B", "#"}, new CarsHomePresenter().generateAlphaBets(brands));
    }
}
