/*
 * Robolectric tests for the dealer map and the screens it leads to, run against the server of
 * MotorServerRule. Each UI test opens MapSearchActivity around a pinned GPS fix, waits for its
 * search to finish, and then follows one control: the list icon to the nearby list, or the search
 * field to the keyword screen and from a result to the store detail. Every next screen is built
 * from the intent Await.nextActivity returns, because starts are only recorded. One test checks
 * that a store entity survives a Parcel round trip. Another checks that searched keywords come
 * back once each, newest first.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.ride.map.nearby2.MapNearbyListModeActivity;
import com.ralrarix.motorfans.modules.ride.map.search.LocusKeywordSearchActivity;
import com.ralrarix.motorfans.spdao.LocusKwSearchHistoryDao;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MapSearchActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * These are shop names the tests expect from the server: NEAR lies around the pinned fix and
     * FAR does not, so the list test asserts one present and the other absent.
     */
    private static final String NEAR = "上海本田摩托4S店", FAR = "苏州雅马哈车行";

    @Before
    public void setUp() throws Exception {
        // the keyword history's store outlives a test's application
        LocusKwSearchHistoryDao.Factory.release();
        Await.signIn("rider");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // These are the same coordinates openMap passes as the search centre, so the device
        // position and the searched centre agree.
        AMapLocationClient.setPosition(fix);
    }

    /** The map of dealers around the rider, once its search has been answered. */
    private static Activity openMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapSearchActivity.newInstance(app, new LatLng(31.2304, 121.4737), MapConst.TYPE_JXS);
        final Activity map = Robolectric.buildActivity(MapSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Await.until("the map's search", () -> map.findViewById(R.id.v_search_loading).getVisibility() == View.GONE);
        return map;
    }

    @Test
    public void storesNearbyOnTheMapAndInTheList() throws Exception {
        // The list icon opens MapNearbyListModeActivity, whose intent is taken from the recorded
        // starts.
        openMap().findViewById(R.id.iv_list).performClick();
        final Activity list = Robolectric.buildActivity(MapNearbyListModeActivity.class, Await.nextActivity()).setup().get();
        Await.until("the store in the list", () -> Await.shows(list.getWindow().getDecorView(), NEAR));
        assertFalse(Await.shows(list.getWindow().getDecorView(), FAR));
    }

    @Test
    public void aKeywordFindsAStoreWhoseDetailOpens() throws Exception {
        openMap().findViewById(R.id.tv_search).performClick();
        final Activity search = Robolectric.buildActivity(LocusKeywordSearchActivity.class, Await.nextActivity()).setup().get();
        // The bar's text field is reached by a depth-first walk through the bar rather than by an
        // id of its own.
        EditText editor = find(search.findViewById(R.id.locus_ks_bar), EditText.class);
        editor.setText("宝马");
        // IME_ACTION_SEARCH plays the keyboard's search key instead of a button press.
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("the store found", () -> Await.shows(search.findViewById(R.id.locus_ks_rv_result), "浦东宝马摩托"));
        // The keyword must not match the nearby dealer, so the results are filtered by the keyword
        // rather than listing everything around.
        assertFalse(Await.shows(search.findViewById(R.id.locus_ks_rv_result), NEAR));

        // The first result row is taken as the found store, the only one the keyword is expected
        // to match.
        View item = ((ViewGroup) search.findViewById(R.id.locus_ks_rv_result)).getChildAt(0);
        item.performClick();
        final Activity detail = Robolectric.buildActivity(StoreDetailActivity.class, Await.nextActivity()).setup().get();
        Await.until("the store's detail", () -> "浦东宝马摩托".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void aStoreKeepsItsTypesInAParcel() {
        MapSearchEntity store = new MapSearchEntity();
        store.shopName = NEAR;
        store.types = new ArrayList<>();
        store.types.add(new StoreType(2, "经销商", MapConst.COLOR_JXS));
        Parcel parcel = Parcel.obtain();
        store.writeToParcel(parcel, 0);
        // The position must be rewound to 0 before reading, because writing leaves it at the end
        // and the CREATOR would read nothing valid from there.
        parcel.setDataPosition(0);
        MapSearchEntity handed = MapSearchEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(NEAR, handed.shopName);
        assertEquals("经销商", handed.types.get(0).typeName);
    }

    /**
     * Returns v itself if it matches; otherwise returns the first match in a depth-first,
     * pre-order walk over the children, or null when nothing matches, as for a leaf of the wrong
     * type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void recentKeywordsComeBackNewestFirstAndEachOnce() throws Exception {
        openMap().findViewById(R.id.tv_search).performClick();
        Intent opened = Await.nextActivity();
        ActivityController<LocusKeywordSearchActivity> first = Robolectric.buildActivity(LocusKeywordSearchActivity.class, opened).setup();
        EditText editor = find(first.get().findViewById(R.id.locus_ks_bar), EditText.class);
        // The first keyword is searched again after the second, so the three searches hold two
        // distinct keywords.
        for (String keyword : new String[]{"宝马", "本田", "宝马"}) {
            editor.setText(keyword);
            editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // The first screen is paused and stopped before a second one is built from the same
        // intent, as leaving the screen would do.
        first.pause().stop();

        final LocusKeywordSearchActivity again = Robolectric.buildActivity(LocusKeywordSearchActivity.class, opened).setup().get();
        final RecyclerView history = again.findViewById(R.id.locus_ks_rv_history);
        // Two rows from three searches show that the repeated keyword is kept only once.
        Await.until("the history", () -> history.getAdapter().getItemCount() == 2);
        // The repeated keyword was searched last, so it must sit above the other one.
        assertTrue(Await.above(again, "宝马", "本田"));
    }
}
