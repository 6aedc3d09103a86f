/*
 * Tests the rider's ride list: opening a ride's detail, deleting a ride, removing a ride the
 * server no longer holds, and signing out when the server refuses the token. setUp signs in a
 * rider and stores one trace of 12.34 km with three points. openListed builds TracesActivity and
 * waits until that distance shows. delete reaches the activity's private presenter by reflection
 * and calls deleteNetTrace with the trace's id and uid. Changes to the store are made while
 * holding its lock.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.event.UpRidingEvent;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import osp.leobert.android.rvswipeitem.swipe.OnSwipeMenuItemClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TracesActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    private Store store;
    /**
     * Tests read the trace's id back from this object, although setUp never sets one. The id is
     * therefore expected to be filled in when the trace is added to the store.
     */
    private JsonObject trace;

    @Before
    public void setUp() throws Exception {
        store = MotorServer.store();
        JsonObject u = Await.account("rider", "x");
        Await.signIn(u);
        trace = new JsonObject();
        trace.addProperty("uid", u.get("uid").getAsInt());
        trace.addProperty("distance", 12.34);
        // time is 1800 seconds, which the detail screen is expected to show as 00:30:00.
        trace.addProperty("time", 1800);
        trace.addProperty("maxSpeed", 60.5);
        // beginTime and the point times are in milliseconds, starting an hour back, while dateline
        // is in seconds.
        trace.addProperty("beginTime", System.currentTimeMillis() - 3600000);
        trace.addProperty("dateline", System.currentTimeMillis() / 1000);
        JsonArray points = new JsonArray();
        // Builds three points a minute apart, each 0.01 further in latitude and 1 faster in speed.
        for (int i = 0; i < 3; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", 31.23 + i * 0.01);
            p.addProperty("lon", 121.47);
            p.addProperty("speed", 30 + i);
            p.addProperty("height", 5);
            p.addProperty("time", System.currentTimeMillis() - 3600000 + i * 60000);
            points.add(p);
        }
        trace.add("points", points);
        synchronized (store) {
            store.add("traces", trace);
        }
    }

    @Test
    public void theRiderSeesHisRidesAndOpensOne() throws Exception {
        TracesActivity traces = openListed();
        // Climbs from the info text up to the RecyclerView's direct child, the row view that takes
        // the click.
        View item = traces.findViewById(R.id.trace_item_net_tv_info);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();

        Intent next = Await.nextActivity();
        // The started intent must carry the trace's server id under KEY_NET_ID. The default of 0
        // only applies if the extra is absent.
        assertEquals(trace.get("id").getAsInt(), next.getIntExtra(RidingDetailActivity.KEY_NET_ID, 0));
        final Activity detail = Robolectric.buildActivity(RidingDetailActivity.class, next).setup().get();
        final TextView distance = detail.findViewById(R.id.riding_share_km);
        // The distance is waited for, and the 1800 s duration is then expected in hh:mm:ss form.
        Await.until("the ride's distance", () -> "12.34".equals(distance.getText().toString()));
        assertEquals("00:30:00", ((TextView) detail.findViewById(R.id.share_time)).getText().toString());
    }

    /** Opens the rider's ride list once it shows the ride. */
    private static TracesActivity openListed() throws Exception {
        final TracesActivity traces = Robolectric.buildActivity(TracesActivity.class).setup().get();
        Await.until("the ride listed", () -> Await.shows(traces.getWindow().getDecorView(), "12.34"));
        return traces;
    }

    /** Asks to delete the ride, as the list's delete dialog does. */
    private void delete(TracesActivity traces) throws Exception {
        // presenter is a private field read by reflection, so renaming it breaks this helper.
        Field presenter = TracesActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((Contact.Presenter) presenter.get(traces)).deleteNetTrace(trace.get("id").getAsInt(), trace.get("uid").getAsInt());
    }

    @Test
    public void aDeletedRideLeavesTheServerAndTheList() throws Exception {
        final TracesActivity traces = openListed();
        delete(traces);
        // The row has to vanish from the screen, and the store must then hold no trace with that
        // id.
        Await.until("the ride gone", () -> !Await.shows(traces.getWindow().getDecorView(), "12.34"));
        assertTrue(Await.find("traces", "id", trace.get("id")).isEmpty());
    }

    @Test
    public void theRideTappedIsDeletedThoughANewerOneIsListedBeforeTheConfirm() throws Exception {
        final TracesActivity traces = openListed();
        // The private swipe-menu listener is invoked directly with a no-op closeable instead of
        // swiping. The confirmation dialog that follows is left open for now.
        Field menu = TracesActivity.class.getDeclaredField("netSwipeItemClickListener");
        menu.setAccessible(true);
        ((OnSwipeMenuItemClickListener) menu.get(traces)).onItemClick(() -> {}, 1, 0, -1);

        // newer copies the trace without its id, so it gets its own. It has a distance of 56.78
        // and a later beginTime.
        JsonObject newer = trace.deepCopy();
        newer.remove("id");
        newer.addProperty("distance", 56.78);
        newer.addProperty("beginTime", System.currentTimeMillis());
        synchronized (store) {
            store.add("traces", newer);
        }
        // Posting UpRidingEvent is expected to refresh the list, and the newer ride must show
        // before the still-open dialog is confirmed.
        EventBus.getDefault().post(new UpRidingEvent(0, 0));
        Await.until("the newer ride listed", () -> Await.shows(traces.getWindow().getDecorView(), "56.78"));
        Await.dialog(ShowDialog.class).findViewById(R.id.btn_dialog_right).performClick();

        // The confirmed delete must remove the ride that was tapped rather than the one now listed
        // before it, and the newer ride must stay in the store.
        Await.until("the tapped ride gone", () -> Await.find("traces", "id", trace.get("id")).isEmpty());
        assertEquals(1, Await.find("traces", "id", newer.get("id")).size());
    }

    @Test
    public void aRideTheServerNoLongerHoldsLeavesTheList() throws Exception {
        final TracesActivity traces = openListed();
        // The trace is removed from the store first, so the delete finds nothing on the server.
        // The row must still leave the list.
        synchronized (store) {
            store.table("traces").remove(trace);
        }
        delete(traces);
        Await.until("the ride gone", () -> !Await.shows(traces.getWindow().getDecorView(), "12.34"));
    }

    @Test
    public void aTokenTheServerRefusesSignsTheRiderOut() throws Exception {
        TracesActivity traces = openListed();
        synchronized (store) {
            // Gives the rider's user row a new token, after which the delete is expected to be
            // refused.
            store.newToken(store.find("users", "uid", trace.get("uid")));
        }
        delete(traces);
        // Sign-out shows as userInfo's uid dropping to 0. It must come with the toast text, and
        // the trace must still be in the store, undeleted.
        Await.until("the rider signed out", () -> MyApplication.userInfo.getUid() == 0);
        assertEquals("身份已失效，请重新登录！", Await.toast());
        assertEquals(1, Await.find("traces", "id", trace.get("id")).size());
    }
}
