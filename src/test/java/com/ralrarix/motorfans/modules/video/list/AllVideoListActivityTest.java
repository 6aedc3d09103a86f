/*
 * Opens the video list for one clicked video and waits until a title that the clicked bean does
 * not hold appears on screen.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.app.Activity;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AllVideoListActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aVideoOpensWithTheVideosThatShareItsLabels() throws Exception {
        // The video URL comes from MotorServer.url, so it points at the test server and not at a
        // remote host.
        VideoItemBean clicked = new VideoItemBean("essay_detail", 1796040000, "夜里的滨江路灯一路延伸。", 57, 0, 203,
                MotorServer.url("/oss/video/night-ride.mp4"), "", 95, "滨江夜骑");
        Activity screen = Await.open(AllVideoListActivity.newIntent(RuntimeEnvironment.getApplication(), clicked));
        // This title is nowhere in the clicked bean, so it can only come from the list that the
        // activity loads.
        Await.awaitText(screen, "山路弯道压弯练习");
    }
}
