package com.zenderen.android.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onClicked only when the last passed click is at least
 * MIN_CLICK_INTERVAL ms old, so a quick double tap acts once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onClicked(v);
        }
    }

    public abstract void onClicked(View v);
}
