/*
 * Immutable entry holding an icon resource, a display name and a callback, all fixed at
 * construction with no null checks.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import android.support.annotation.DrawableRes;

import com.ralrarix.motorfans.common.domain.Closure;

public class MineEntranceData {
    @DrawableRes private final int iconRes;
    private final String name;
    private final Closure callback;

    public MineEntranceData(@DrawableRes int iconRes, String name, Closure callback) {
        this.iconRes = iconRes;
        this.name = name;
        this.callback = callback;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as it was given, so callers must handle null themselves.
     */
    public Closure getCallback() {
        return callback;
    }
}
