package com.zenderen.android.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the process-wide application; the Application sets both fields in its onCreate.
 */
public final class ApplicationContext {

    public static Application application;

    public static Context context;

    private ApplicationContext() {
    }

    public static Context getApplicationContext() {
        return context;
    }
}
