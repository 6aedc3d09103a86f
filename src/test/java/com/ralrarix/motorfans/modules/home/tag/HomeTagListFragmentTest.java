package com.ralrarix.motorfans.modules.home.tag;

import android.app.Activity;

import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.home.Screens;

import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTagListFragmentTest {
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
    public void aTagListShowsOnlyThePostsOfThatTag() throws Exception {
        CategoryEntity video = new CategoryEntity();
        video.tagid = 2;
        video.relatedid = "2";
        video.tagname = "视频";
        Activity screen = Screens.openFragment(HomeTagListFragment.class, HomeTagListFragment.newInstance(video).getArguments());
        Screens.awaitText(screen, "山路弯道压弯练习");
        assertFalse(Screens.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
