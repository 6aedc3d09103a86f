package com.ralrarix.motorfans.medal.vo;

import android.support.annotation.Keep;

/**
 * One user holding a medal, shown as an avatar on the medal's detail screen.
 */
@Keep
public class MedalHolder {
    public int uid;
    public String avatar;
    /**
     * 1 male, 2 female, anything else unknown.
     */
    public int gender;
}
