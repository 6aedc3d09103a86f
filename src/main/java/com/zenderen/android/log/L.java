/*
 * Thin wrappers over android.util.Log. Each method passes the message through String.valueOf, so a
 * null message is logged as the text "null". w has only the default-tag form.
 */
package com.zenderen.android.log;

import android.util.Log;

/**
 * Log helper: the one-argument forms use the default tag, the two-argument forms the given one.
 */
public final class L {

    /**
     * Tag used by each one-argument method.
     */
    private static final String TAG = "zenderen";

    private L() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
