package com.ralrarix.motorfans.common.exit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class IDoubleBackExitTest {

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        IDoubleBackExit exit = IDoubleBackExit.Factory.create(activity);

        exit.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        exit.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        exit.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
