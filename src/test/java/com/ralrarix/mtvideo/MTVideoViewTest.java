/*
 * Takes an MTVideoView through start, a host pause, a stop and a restart, then a switch to full
 * landscape. Through its ControllerWrapper it checks that the view reports started and playing at
 * the end.
 */
package com.ralrarix.mtvideo;

import static org.junit.Assert.assertTrue;

import com.ralrarix.mtvideo.res.StringUrlRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MTVideoViewTest {

    @Test
    public void aVideoStoppedWhilePausedPlaysAgainAndStaysStartedAfterARotation() {
        MTVideoView view = new MTVideoView(RuntimeEnvironment.getApplication());
        MTVideoView.ControllerWrapper controls = view.getControllerWrapper();
        // The URL is only set as the source; every check reads state from the view and its
        // controller.
        view.setVideoRes(new StringUrlRes("http://127.0.0.1/night-ride.mp4"));

        assertTrue(view.startPlay());
        view.onHostPause();
        // A stop that comes after onHostPause is the case under test, so the next startPlay must
        // succeed and report playing.
        view.stopPlay(true);
        assertTrue(view.startPlay());
        assertTrue(controls.onPlaying());

        // The landscape controller followed the start while hidden, so its toggle now pauses.
        view.asFullLandscape();
        assertTrue(controls.hasStarted());
        assertTrue(controls.onPlaying());
    }
}
