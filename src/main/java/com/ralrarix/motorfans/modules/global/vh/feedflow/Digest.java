package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Label of a feed item shown as an icon before its title.
 */
public final class Digest {

    public static final int NONE = 0;
    /** 精 */
    public static final int ESSENCE = 1;
    /** 热 */
    public static final int HOT = 2;
    /** 荐 */
    public static final int RECOMMEND = 3;
    /** 顶 */
    public static final int TOP = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, ESSENCE, HOT, RECOMMEND, TOP})
    public @interface DigestType {
    }

    private Digest() {
    }
}
