package com.ralrarix.motorfans.modules.video.list;

import android.app.Activity;

import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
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
public class AllVideoListActivityTest {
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
    public void aVideoOpensWithTheVideosThatShareItsLabels() throws Exception {
        VideoItemBean clicked = new VideoItemBean("essay_detail", 1796040000, "夜里的滨江路灯一路延伸。", 57, 0, 203,
                MotorServer.url("/oss/video/night-ride.mp4"), "", 95, "滨江夜骑");
        Activity screen = Screens.open(AllVideoListActivity.newIntent(RuntimeEnvironment.getApplication(), clicked));
        Screens.awaitText(screen, "山路弯道压弯练习");
    }
}
