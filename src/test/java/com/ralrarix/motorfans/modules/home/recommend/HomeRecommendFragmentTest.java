package com.ralrarix.motorfans.modules.home.recommend;

import android.app.Activity;
import android.os.Bundle;

import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeRecommendFragmentTest {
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
    public void theRecommendFeedShowsThePostsOfEveryTag() throws Exception {
        Activity screen = Screens.openFragment(HomeRecommendFragment.class, new Bundle());
        Screens.awaitText(screen, "第一次长途摩旅的装备清单");
        Screens.awaitText(screen, "滨江夜骑");
    }
}
