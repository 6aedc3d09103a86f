// Stand-in for Umeng analytics settings: records nothing remote.
package com.umeng.analytics;

public final class AnalyticsConfig {
    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setChannel(String channel) {
    }
}
