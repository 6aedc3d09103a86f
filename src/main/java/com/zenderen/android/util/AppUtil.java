/*
 * Static app checks: a cached debuggable flag, which syncDebuggable must fill before isDebuggable
 * can be true, and a package-installed lookup.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtil {

    private static boolean debuggable;

    private AppUtil() {
    }

    /**
     * Reads the debuggable flag of the running app; isDebuggable answers false until this ran.
     */
    public static void syncDebuggable(Context context) {
        // Only the FLAG_DEBUGGABLE bit of flags is tested.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
