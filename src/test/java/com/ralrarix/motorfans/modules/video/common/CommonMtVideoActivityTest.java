/*
 * Checks that CommonMtVideoActivity, opened on a video from the local MotorServer, keeps
 * common_video_bar2 visible after the mode toggle is clicked and the activity is then recreated.
 */
package com.ralrarix.motorfans.modules.video.common;

import android.content.Intent;
import android.view.View;

import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonMtVideoActivityTest {
    /**
     * A JUnit ClassRule wraps the whole class once, not each test.
     */
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aVideoTurnedToLandscapeStaysLandscapeWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonMtVideoActivity.class)
                .putExtra(CommonMtVideoActivity.BUNDLE_STR_URL, MotorServer.url("/oss/video/corner.mp4"));
        ActivityController<CommonMtVideoActivity> video = Robolectric.buildActivity(CommonMtVideoActivity.class, intent).setup();
        // Clicking the toggle is what switches to landscape, and the bar's visibility is how both
        // checks tell that landscape is on.
        video.get().findViewById(R.id.mtvideo_controller_p_toggle_mode).performClick();
        assertEquals(View.VISIBLE, video.get().findViewById(R.id.common_video_bar2).getVisibility());

        // recreate() saves instance state, destroys this activity and builds a new one from that
        // state, so the second check passes only if the mode is restored.
        video.recreate();
        assertEquals(View.VISIBLE, video.get().findViewById(R.id.common_video_bar2).getVisibility());
        // Takes the recreated instance through pause, stop and destroy, so it finishes its
        // lifecycle inside the test.
        video.pause().stop().destroy();
    }
}
