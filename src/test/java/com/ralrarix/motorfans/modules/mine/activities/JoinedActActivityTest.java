/*
 * Checks that the joined-activities screen lists only activities the signed-in user has a join row
 * for. The test signs in, gives Await two activities and one join, and builds JoinedActActivity
 * with Robolectric. It then polls the screen's list view for the two status labels.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JoinedActActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * Builds an activity row with a numbered name and the given status, and passes it to Await.add
     * under "activities". For example, id 71 gives the name 活动71.
     */
    private static void activity(int id, String status) {
        JsonObject a = new JsonObject();
        a.addProperty("activityId", id);
        a.addProperty("activityName", "活动" + id);
        a.addProperty("status", status);
        Await.add("activities", a);
    }

    @Test
    public void onlyTheActivitiesTheUserJoinedAreListed() throws Exception {
        int me = Await.signIn("rider");
        activity(71, JoinedAct.STATE_ON);
        activity(72, JoinedAct.STATE_PRE);
        // Only activity 71 gets a join for this user, so activity 72, with the upcoming state, is
        // the one that must stay off the list.
        JsonObject join = new JsonObject();
        join.addProperty("uid", me);
        join.addProperty("activityId", 71);
        Await.add("activityJoins", join);

        JoinedActActivity screen = Robolectric.buildActivity(JoinedActActivity.class).setup().get();
        View list = screen.findViewById(R.id.act_rv);
        // The positive wait comes first because the list fills over time. The negative check after
        // it would pass trivially on an empty list.
        Await.until("the joined activity", () -> Await.shows(list, "进行中"));
        assertFalse(Await.shows(list, "即将开始"));
    }
}
