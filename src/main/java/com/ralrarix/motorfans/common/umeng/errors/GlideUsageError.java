package com.ralrarix.motorfans.common.umeng.errors;

import com.umeng.analytics.MobclickAgent;
import com.zenderen.android.util.ApplicationContext;

/**
 * An image request the app could not start (e.g. Glide used with a destroyed activity), sent to
 * the analytics error log instead of crashing.
 */
public class GlideUsageError extends Exception {

    public GlideUsageError(Throwable cause) {
        super("glide usage error", cause);
    }

    public void report() {
        MobclickAgent.reportError(ApplicationContext.getApplicationContext(), this);
    }
}
