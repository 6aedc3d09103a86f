/*
 * Tests the dealer list and dealer detail screens against the stub server with a fixed location.
 * openInPudong sets a position on AMapLocationClient, grants the location permissions and waits
 * until the first dealer has a distance; the @After method clears that position so later tests
 * start with none. Detail screens start through MotorAgencyDetailActivity.newInstance, and the
 * started intent is taken from the application shadow and built. A fresh ANDROID_ID per test
 * stands for a device with no position on record. The city picker test drives a
 * FragmentContainerActivity and hands its result back with receiveResult, and
 * ProvinceCityManager's singleton is reset by reflection to watch its file load.
 */
package com.ralrarix.motorfans.cars;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.ChooseCityFragment;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.util.ProvinceCityManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorAgencyListActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void stopServer() {
        // Clearing the position keeps one test's Pudong location from reaching the next test.
        AMapLocationClient.setPosition(null);
    }

    /** The dealer list of a user in Pudong, once its dealers have their distances. */
    private static MotorAgencyListActivity openInPudong() throws Exception {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.2210);
        here.setLongitude(121.5440);
        here.setCity("上海市");
        here.setProvince("上海市");
        // From here on the client reports this fixed spot, the point from which the dealer
        // distances are measured.
        AMapLocationClient.setPosition(here);
        // Both location permissions are granted before setup, so the screen can ask for the
        // position while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final MotorAgencyListActivity activity = Robolectric.buildActivity(MotorAgencyListActivity.class).setup().get();
        // The adapter may still be null when setup returns, so the wait checks it first; a
        // non-null distance on the first row means the distances have arrived.
        Await.until("the dealers by distance", () -> activity.adapter != null && activity.adapter.getItemCount() > 0
                && activity.adapter.getData().get(0).distance != null);
        return activity;
    }

    @Test
    public void theDealersOfTheUsersCityComeNearestFirst() throws Exception {
        List<Agency> dealers = openInPudong().adapter.getData();
        // Two dealers in the user's city, in order of rising distance from the set point.
        assertEquals(2, dealers.size());
        assertEquals("浦东宝马摩托", dealers.get(0).shopName);
        assertEquals("上海本田摩托4S店", dealers.get(1).shopName);
    }

    @Test
    public void aDealersDetailLoadsByIdWithItsDistanceFromWhereTheAppWas() throws Exception {
        // A device that has sent no position yet: 0.0 km, and tapping it opens no map.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "first-by-id");
        // The detail is opened before any position is set, so the server holds none for this
        // device yet.
        MotorAgencyDetailActivity first = openDetail("303");
        assertEquals("0.0km", Await.text(first, R.id.tv_distance));
        first.tvDistance.performClick();

        // Opening the list in Pudong sends the position, so the same dealer's detail now measures
        // from there and reads 88.3km.
        openInPudong();
        assertEquals("88.3km", Await.text(openDetail("303"), R.id.tv_distance));
    }

    @Test
    public void aTapOnTheDistanceOfADealerWithoutOneOffersTheMaps() throws Exception {
        Agency dealer = openInPudong().adapter.getData().get(0);
        // With the distance cleared, the detail shows the bare unit "km" with no number before it.
        dealer.distance = null;
        // This overload passes the dealer object itself rather than an id, so no load by id is
        // needed.
        MotorAgencyDetailActivity.newInstance(RuntimeEnvironment.getApplication(), dealer);
        MotorAgencyDetailActivity detail = Robolectric.buildActivity(MotorAgencyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("km", Await.text(detail, R.id.tv_distance));
        detail.tvDistance.performClick();
        // Await.toast returns the latest toast text; here it asks the user to install a map app
        // first.
        assertEquals("请先安装高德或者百度地图！", Await.toast());
    }

    @Test
    public void callingADealerOpensTheDialerWithItsNumber() throws Exception {
        MotorAgencyDetailActivity detail = openDetail("303");
        detail.layoutPhone.performClick();
        // The phone tap shows a ShowDialog; clicking its right button confirms and starts the dial
        // intent.
        Await.dialog(ShowDialog.class).findViewById(R.id.btn_dialog_right).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but places no
        // call.
        assertEquals("tel:0512-5550103", dial.getDataString());
    }

    @Test
    public void aTapOnThePhoneOfADealerThatFailedToLoadShowsNoCall() throws Exception {
        // The stub server fails to serve id "999", so the screen shows the load-failure toast.
        MotorAgencyDetailActivity.newInstance(RuntimeEnvironment.getApplication(), "999");
        MotorAgencyDetailActivity detail = Robolectric.buildActivity(MotorAgencyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Await.until("the failure", () -> "数据加载失败".equals(Await.toast()));
        detail.layoutPhone.performClick();
        // After a failed load the phone tap shows no dialog, so Await.dialog returns null.
        assertNull(Await.dialog(ShowDialog.class));
    }

    private static MotorAgencyDetailActivity openDetail(String id) throws Exception {
        MotorAgencyDetailActivity.newInstance(RuntimeEnvironment.getApplication(), id);
        final MotorAgencyDetailActivity activity = Robolectric.buildActivity(MotorAgencyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The shop name waited for belongs to dealer 303, the only id the tests pass here; the
        // wait ensures the detail has loaded before callers read its distance or phone.
        Await.until("the dealer", () -> Await.shows(activity.getWindow().getDecorView(), "苏州雅马哈车行"));
        return activity;
    }

    @Test
    public void theCityPickerHandsAProvinceAndCityBackToTheDealerList() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "never-located");
        final MotorAgencyListActivity activity = Robolectric.buildActivity(MotorAgencyListActivity.class).setup().get();
        // The picker lists ProvinceCityManager's data, which loads off the main thread, so the
        // test waits for its cities before clicking.
        Await.until("the provinces file", () -> !ProvinceCityManager.getInstance().getCities().isEmpty());
        activity.layoutCity.performClick();
        // The city layout click starts the picker for a result; the record keeps the request
        // intent needed to hand the result back.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        FragmentContainerActivity container = Robolectric.buildActivity(FragmentContainerActivity.class, picker.intent).setup().get();

        pick((ListView) container.findViewById(R.id.listView), "浙江省");
        Fragment cities = null;
        // The city list lives in a ChooseCityFragment shown after the province pick; when several
        // are found, the last one in the list is used.
        for (Fragment f : container.getSupportFragmentManager().getFragments()) if (f instanceof ChooseCityFragment) cities = f;
        pick((ListView) cities.getView().findViewById(R.id.listView), "杭州市");
        assertEquals(Activity.RESULT_OK, shadowOf(container).getResultCode());

        // receiveResult delivers the picker's result intent to the list as the framework would,
        // after which the presenter holds the picked province and city.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(container).getResultIntent());
        assertEquals("浙江省", activity.presenter.province.name);
        assertEquals("杭州市", activity.presenter.city.name);
        Await.until("the city's dealers", () -> activity.adapter.getItemCount() > 0);
        assertEquals("杭州川崎摩托", activity.adapter.getData().get(0).shopName);
        // No position known to the device: each row carries the screens' no-distance value.
        assertEquals("0.0", activity.adapter.getData().get(0).distance);
    }

    @Test
    public void theProvincesFileReachesThePickersMapsOnTheMainThread() throws Exception {
        // Clearing the private static instance makes getInstance build a new manager that reads
        // the file afresh.
        Field instance = ProvinceCityManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final ProvinceCityManager manager = ProvinceCityManager.getInstance();
        // The file is read off the main thread; the screens' maps stay untouched until the main thread runs.
        Thread.sleep(2000);
        // After two seconds without the main looper running, the maps must still be empty, showing
        // the results are handed to the main thread rather than filled in by the reading thread.
        assertTrue(manager.getCities().isEmpty());
        Await.until("the provinces file", () -> !manager.getCities().isEmpty());
        assertEquals("浙江省", manager.getProvinces().get("浙江省").name);
    }

    /** Clicks the row of a province or city picker that holds the name. */
    private static void pick(ListView list, String name) {
        // Items are read from past the header rows; each is a Province or else taken as a City, so
        // one helper serves both picker levels.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String itemName = item instanceof ProvinceCityManager.Province ? ((ProvinceCityManager.Province) item).name : ((ProvinceCityManager.City) item).name;
            if (name.equals(itemName)) {
                list.performItemClick(null, i, i);
                // Idling the main looper runs the work the click posted, such as showing the city
                // list or setting the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing with the name makes a missing entry stop the test here instead of at a later,
        // less clear assertion.
        throw new AssertionError(name + " is not listed");
    }
}
