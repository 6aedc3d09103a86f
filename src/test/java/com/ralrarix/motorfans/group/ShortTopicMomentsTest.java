/*
 * Checks that a short topic's page lists a newly added moment carrying a hashtag and leaves out a
 * seeded moment, all against the server held by the class rule.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShortTopicMomentsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aShortTopicsPageListsOnlyItsMoments() throws Exception {
        JsonObject m = new JsonObject();
        // The content starts with a hashtag, and the test expects that hashtag to tie the moment
        // to topic 401.
        m.addProperty("content", "#周末去哪骑# 去了趟崇明岛");
        m.addProperty("autherid", 12);
        m.addProperty("dateline", 1797000000);
        Await.add("moments", m);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShortTopicDetailActivity.class)
                .putExtra(ShortTopicDetailActivity.KEY_ID, 401);
        Activity screen = Await.open(i);
        Await.awaitText(screen, "去了趟崇明岛");
        // Absence is checked only after the new moment has shown, so the page has finished
        // loading.
        assertFalse(Await.shows(screen, "周末沿着滨江骑了一圈"));
    }
}
