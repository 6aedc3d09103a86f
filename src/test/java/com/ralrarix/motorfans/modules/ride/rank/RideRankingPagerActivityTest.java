/*
 * Checks the riding ranking pages for all riders and for followed riders, over this week and over
 * all time. setUp signs in me, adds friend and stranger to the store with a follow from me to
 * friend, and gives each user traces dated relative to now. The test reads page 0 as the overall
 * list and page 1 as the friends list, then switches the overall page to all time.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.Before;
import org.junit.ClassRule;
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
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    public void setUp() throws Exception {
        Store store = MotorServer.store();
        JsonObject me = Await.account("me", "x");
        Await.signIn(me);
        // The users, the follow and the traces are all added inside one block that holds the
        // store's lock.
        synchronized (store) {
            JsonObject friend = store.addUser("friend", "x"), stranger = store.addUser("stranger", "x");
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", me.get("uid").getAsInt());
            follow.addProperty("followUid", friend.get("uid").getAsInt());
            store.table("follows").add(follow);
            // now is in seconds, the unit of dateline. me rides 10 km an hour ago and 100 km forty
            // days ago, friend 30 km two days ago, and stranger 50 km a day ago.
            long now = System.currentTimeMillis() / 1000;
            trace(store, me, 10, now - 3600);
            trace(store, me, 100, now - 40L * 24 * 3600);
            trace(store, friend, 30, now - 2 * 24 * 3600);
            trace(store, stranger, 50, now - 24 * 3600);
        }
    }

    /**
     * Adds one trace for the user, with distance in km and dateline in seconds. Its caller in
     * setUp already holds the store's lock.
     */
    private static void trace(Store store, JsonObject user, double km, long dateline) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", user.get("uid").getAsInt());
        t.addProperty("distance", km);
        t.addProperty("dateline", dateline);
        store.add("traces", t);
    }

    @Test
    public void theWeekAndAllTimeRankingsOfAllAndOfFriends() throws Exception {
        RideRankingPagerActivity activity = Robolectric.buildActivity(RideRankingPagerActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        final View all = pages.get(0).getView(), friends = pages.get(1).getView();
        // This week, stranger's 50.0km is on the overall page and friend's 30.0km is on the
        // friends page. me shows only the recent 10.0km, because the 100 km trace is forty days
        // old.
        Await.until("this week's ranking", () -> Await.shows(all, "50.0km") && Await.shows(friends, "30.0km"));
        assertTrue(Await.shows(all, "stranger") && Await.shows(all, "10.0km"));
        // stranger is not followed by me, so stranger must not appear among friends.
        assertFalse(Await.shows(friends, "stranger"));

        all.findViewById(R.id.rank_cb_all).performClick();
        // All time sums me's two traces: 10 + 100 gives 110.0km.
        Await.until("the all-time ranking", () -> Await.shows(all, "110.0km"));
    }
}
