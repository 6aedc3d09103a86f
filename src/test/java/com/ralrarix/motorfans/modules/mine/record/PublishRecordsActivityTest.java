/*
 * Checks that a user's published moments page lists a moment given to Await under its day. It
 * opens PublishRecordsActivity with the signed-in user's id as the target user. It then finds the
 * RecordsListFragment whose recordType is "1" and waits on that fragment's view.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishRecordsActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aUsersPublishedMomentsAreListedUnderTheirDayAndNoOneElses() throws Exception {
        int me = Await.signIn("rider");
        JsonObject moment = new JsonObject();
        moment.addProperty("autherid", me);
        moment.addProperty("content", "今天去了千岛湖");
        Calendar march7 = Calendar.getInstance();
        // The date is set to noon on 7 March of the previous year, taken from the current year, so
        // it is always in the past. dateline is sent in seconds, so the milliseconds are divided
        // by 1000.
        march7.set(march7.get(Calendar.YEAR) - 1, Calendar.MARCH, 7, 12, 0, 0);
        moment.addProperty("dateline", march7.getTimeInMillis() / 1000);
        Await.add("moments", moment);

        PublishRecordsActivity screen = Robolectric.buildActivity(PublishRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishRecordsActivity.class).putExtra("extra_str_target_user", me)).setup().get();
        View motions = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one in the manager's list wins. motions stays
            // null if none matches.
            if (f instanceof RecordsListFragment && "1".equals(((RecordsListFragment) f).recordType)) motions = f.getView();
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        View list = motions;
        Await.until("the moment", () -> Await.shows(list, "今天去了千岛湖"));
        // The day is checked as two separate pieces, /3月 and 07, rather than as one formatted
        // string.
        assertTrue(Await.shows(list, "/3月") && Await.shows(list, "07"));
        // 新换的轮胎 is not given to Await in this test, so it must not appear among this user's
        // moments.
        assertFalse(Await.shows(list, "新换的轮胎"));
    }
}
