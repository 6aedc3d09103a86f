// Stand-in for Tencent Bugly crash reporting: reports nothing remote; caught exceptions go to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

public final class CrashReport {
    private CrashReport() {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setEnableANRCrashMonitor(boolean enable) {
        }

        public void setAppChannel(String channel) {
        }

        public void setUploadProcess(boolean upload) {
        }
    }

    /**
     * Does nothing here, so uncaught crashes are not captured, unlike Bugly, whose init installs
     * its crash handler.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static boolean setJavascriptMonitor(WebView webView, boolean autoInject) {
        return false;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }
}
