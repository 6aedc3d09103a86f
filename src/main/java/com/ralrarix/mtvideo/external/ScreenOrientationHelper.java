package com.ralrarix.mtvideo.external;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a video screen to landscape or portrait. While the screen is resumed it also follows the
 * device: holding it sideways turns the screen to landscape, upright back to portrait, unless
 * disableSensorOrientation was called.
 */
public class ScreenOrientationHelper {
    private final Activity activity;
    private final OrientationEventListener sensorListener;
    private boolean sensorEnabled = true;

    public ScreenOrientationHelper(Activity activity) {
        this.activity = activity;
        this.sensorListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                    landscape();
                } else if (degrees < 30 || degrees > 330) {
                    portrait();
                }
            }
        };
    }

    public void landscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void portrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void disableSensorOrientation() {
        sensorEnabled = false;
        sensorListener.disable();
    }

    public void postOnResume() {
        if (sensorEnabled && sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    public void postOnPause() {
        sensorListener.disable();
    }
}
