package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShortTopicMomentsTest {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void aShortTopicsPageListsOnlyItsMoments() throws Exception {
        Store store = MotorServer.store();
        synchronized (store) {
            JsonObject m = new JsonObject();
            m.addProperty("content", "#周末去哪骑# 去了趟崇明岛");
            m.addProperty("autherid", 12);
            m.addProperty("dateline", 1797000000);
            store.add("moments", m);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShortTopicDetailActivity.class)
                .putExtra(ShortTopicDetailActivity.KEY_ID, 401);
        Activity screen = Robolectric.buildActivity(ShortTopicDetailActivity.class, i).setup().get();
        Screens.awaitText(screen, "去了趟崇明岛");
        assertFalse(Screens.shows(screen, "周末沿着滨江骑了一圈"));
    }
}
