// Stand-in for Umeng share settings.
package com.umeng.socialize;

public final class Config {
    public static boolean IsToastTip = true;

    private Config() {
    }
}
