package com.ralrarix.motorfans.modules.mine.guest;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.mine.MineUser;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuestHistoryActivityTest {
    @Before
    public void setUp() throws Exception {
        MotorServer.start();
    }

    @After
    public void tearDown() {
        MotorServer.stop();
    }

    @Test
    public void theUsersVisitorsAreListed() throws Exception {
        int me = MineUser.signIn("rider");
        JsonObject visit = new JsonObject();
        visit.addProperty("uid", me);
        visit.addProperty("visitor", MineUser.account("bob"));
        visit.addProperty("dateline", System.currentTimeMillis() / 1000);
        MineUser.add("visits", visit);

        GuestHistoryActivity screen = Robolectric.buildActivity(GuestHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GuestHistoryActivity.class).putExtra(GuestHistoryActivity.BUNDLE_KEY_INT_UID, me)).setup().get();
        View list = screen.findViewById(R.id.guest_rv);
        Await.until("bob's visit", () -> MineUser.shows(list, "bob"));
    }
}
