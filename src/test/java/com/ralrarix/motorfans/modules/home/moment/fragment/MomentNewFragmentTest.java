package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MomentNewFragmentTest {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void theMomentListShowsTheNewestMoments() throws Exception {
        Activity screen = Screens.openFragment(MomentNewFragment.class, new Bundle());
        Screens.awaitText(screen, "周末沿着滨江骑了一圈");
        Screens.awaitText(screen, "有没有人知道附近哪家店保养做得好？");
    }

    @Test
    public void likingAMomentFromTheListKeepsTheLike() throws Exception {
        Await.signIn("liker");
        Activity screen = Screens.openFragment(MomentNewFragment.class, new Bundle());
        Screens.awaitText(screen, "周末沿着滨江骑了一圈");
        screen.findViewById(R.id.ll_praise).performClick();
        final Store store = MotorServer.store();
        Await.until("the like on the server", () -> {
            synchronized (store) {
                return store.findAll("praises", "id", 101).size() == 1;
            }
        });
    }
}
