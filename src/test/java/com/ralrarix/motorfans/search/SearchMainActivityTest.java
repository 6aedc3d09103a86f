package com.ralrarix.motorfans.search;

import android.app.Activity;
import android.content.Intent;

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
public class SearchMainActivityTest {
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
    public void searchingFindsTheArticlesThatHoldTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class)
                .putExtra(SearchMainActivity.SEARCH_KEY, "保养");
        Activity screen = Screens.open(intent);
        Screens.awaitText(screen, "春季保养：链条清洁与润滑");
        assertFalse(Screens.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
