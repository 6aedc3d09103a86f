/*
 * Robolectric tests for the riders-nearby map, run against the server that MotorServerRule starts
 * once for the class. setUp signs in and seeds two riding users in the shared store. One is under
 * a kilometre from the pinned GPS fix and the other is hundreds of kilometres off, so the screens
 * can be checked both for what they include and for what they leave out. Each test starts
 * MapPeopleActivity through newInstanceByNear, builds it from the intent that call left on the
 * application, and waits for the search loading view to be gone before it acts.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapPeopleActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    public void setUp() throws Exception {
        Await.signIn("rider");
        Store store = MotorServer.store();
        // Both rows are added under the store's lock, the same lock the tests in this suite hold
        // around every store read and write.
        synchronized (store) {
            location(store, store.addUser("neighbour", "x"), 31.2350, 121.4800);
            location(store, store.addUser("faraway", "x"), 39.9, 116.4);
        }
        // The fix sits about 0.8 km south-west of the neighbour: 0.0046° of latitude and 0.0063°
        // of longitude apart.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        AMapLocationClient.setPosition(fix);
    }

    /**
     * Both seeded rows share the city and the riding flag, so only their coordinates can decide
     * which one counts as nearby.
     */
    private static void location(Store store, JsonObject user, double lat, double lon) {
        JsonObject loc = new JsonObject();
        loc.addProperty("uid", user.get("uid").getAsInt());
        loc.addProperty("lat", lat);
        loc.addProperty("lon", lon);
        loc.addProperty("city", "上海市");
        loc.addProperty("riding", true);
        store.table("locations").add(loc);
    }

    @Test
    public void ridersNearbyAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapPeopleActivity.newInstanceByNear(app, new LatLng(31.2304, 121.4737));
        // newInstanceByNear only records a start on the application, so the activity is built here
        // from that recorded intent.
        final Activity map = Robolectric.buildActivity(MapPeopleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Await.until("the map's search", () -> map.findViewById(R.id.v_search_loading).getVisibility() == View.GONE);

        map.findViewById(R.id.iv_list).performClick();
        final Activity list = Robolectric.buildActivity(MapPeopleListActivity.class, Await.nextActivity()).setup().get();
        Await.until("the neighbour listed", () -> Await.shows(list.getWindow().getDecorView(), "neighbour"));
        // This is checked only after the neighbour shows, so the list has already been filled when
        // the far rider's absence is asserted.
        assertFalse(Await.shows(list.getWindow().getDecorView(), "faraway"));
    }

    @Test
    public void aStrangersCardOffersToFollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapPeopleActivity.newInstanceByNear(app, new LatLng(31.2304, 121.4737));
        final Activity map = Robolectric.buildActivity(MapPeopleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Await.until("the map's search", () -> map.findViewById(R.id.v_search_loading).getVisibility() == View.GONE);

        // The map stand-in draws no markers to tap: its marker-click listener is handed the neighbour's marker.
        AMap aMap = ((MapView) map.findViewById(R.id.view_map)).getMap();
        // The private fields are read by name, and the first entry of the marker list is the one
        // passed to the listener.
        Marker marker = (Marker) ((List<?>) field(aMap, "markers")).get(0);
        ((AMap.OnMarkerClickListener) field(aMap, "markerClickListener")).onMarkerClick(marker);
        final ViewPager pager = (ViewPager) map.findViewById(R.id.page_map_people);
        // The card page is added to the pager only after the click, so the test waits for a child
        // before reading it.
        Await.until("the neighbour's card", () -> pager.getChildCount() > 0);
        View card = pager.getChildAt(0);
        // No follow link is seeded between the rider and the neighbour, so the status text of the
        // card's follow view is expected to read the not-yet-followed label.
        assertEquals("关注", ((TextView) card.findViewById(R.id.view_follow).findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * getDeclaredField searches only the runtime class itself, so a field declared on a superclass
     * throws NoSuchFieldException, and setAccessible lets private fields be read.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
