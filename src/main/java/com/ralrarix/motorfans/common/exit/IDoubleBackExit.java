/*
 * Builds a back handler for one activity that finishes it only when two presses come less than
 * 2000 ms apart; any other press records its uptime and shows a toast.
 */
package com.ralrarix.motorfans.common.exit;

import android.app.Activity;
import android.os.SystemClock;

import com.ralrarix.motorfans.common.ui.OrangeToast;

/**
 * Back handling that leaves the screen only on a second back press within two seconds.
 */
public interface IDoubleBackExit {

    void onBackPressed();

    final class Factory {
        private static final long INTERVAL = 2000;

        public static IDoubleBackExit create(final Activity activity) {
            return new IDoubleBackExit() {
                private long lastPress;

                @Override
                public void onBackPressed() {
                    long now = SystemClock.uptimeMillis();
                    // lastPress starts at 0, so a first press never finishes; presses at 5000 and
                    // 6500 ms finish (gap 1500), but 5000 and 7000 restart the window at 7000.
                    if (lastPress != 0 && now - lastPress < INTERVAL) {
                        activity.finish();
                    } else {
                        lastPress = now;
                        OrangeToast.showToast("再按一次退出");
                    }
                }
            };
        }
    }
}
