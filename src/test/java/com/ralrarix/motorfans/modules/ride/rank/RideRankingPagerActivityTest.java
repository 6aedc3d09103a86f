package com.ralrarix.motorfans.modules.ride.rank;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.RidingActivityTest;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RideRankingPagerActivityTest {
    @Before
    public void setUp() throws Exception {
        MotorServer.start();
        Store store = MotorServer.store();
        JsonObject me = RidingActivityTest.signIn("me");
        synchronized (store) {
            JsonObject friend = store.addUser("friend", "x"), stranger = store.addUser("stranger", "x");
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", me.get("uid").getAsInt());
            follow.addProperty("followUid", friend.get("uid").getAsInt());
            store.table("follows").add(follow);
            long now = System.currentTimeMillis() / 1000;
            trace(store, me, 10, now - 3600);
            trace(store, me, 100, now - 40L * 24 * 3600);
            trace(store, friend, 30, now - 2 * 24 * 3600);
            trace(store, stranger, 50, now - 24 * 3600);
        }
    }

    private static void trace(Store store, JsonObject user, double km, long dateline) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", user.get("uid").getAsInt());
        t.addProperty("distance", km);
        t.addProperty("dateline", dateline);
        store.add("traces", t);
    }

    @After
    public void tearDown() {
        MotorServer.stop();
    }

    @Test
    public void theWeekAndAllTimeRankingsOfAllAndOfFriends() throws Exception {
        RideRankingPagerActivity activity = Robolectric.buildActivity(RideRankingPagerActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        final View all = pages.get(0).getView(), friends = pages.get(1).getView();
        Await.until("this week's ranking", () -> text(all).contains("50.0km") && text(friends).contains("30.0km"));
        assertTrue(text(all).contains("stranger") && text(all).contains("10.0km"));
        assertFalse(text(friends).contains("stranger"));

        all.findViewById(R.id.rank_cb_all).performClick();
        Await.until("the all-time ranking", () -> text(all).contains("110.0km"));
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
