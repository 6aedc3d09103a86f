/*
 * Shows short centred toasts posted to the main looper, so any thread may call it.
 * ApplicationContext's context must be set first.
 */
package com.zenderen.android.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toast in the middle of the screen; may be called from any thread.
 */
public final class CenterToast {

    private CenterToast() {
    }

    public static void showToast(@StringRes int stringId) {
        showToast(ApplicationContext.getApplicationContext().getString(stringId));
    }

    public static void showToast(final String info) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // The main-looper handler runs the toast on the UI thread whatever the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ApplicationContext.getApplicationContext(), info, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
