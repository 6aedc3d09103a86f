/*
 * Shared constants for the map screens: numeric codes for place types, scroll offsets converted
 * from dp to pixels, and marker colours for some of those types.
 */
package com.ralrarix.motorfans.map;

import android.graphics.Color;

import com.ralrarix.motorfans.common.utils.Utility;

public interface MapConst {
    int TYPE_JIUYUAN = 1;//救援
    int TYPE_JXS = 2;
    int TYPE_JLB = 3;
    int TYPE_JYZ = 4;//加油站
    int TYPE_WXD = 5;//维修店
    int TYPE_WJ = 6;

    /**
     * Converted to pixels once, when the interface's constants are first initialized.
     */
    int SCROLL_TOP = Utility.dip2px(100);
    int SCROLL_CLOSE = Utility.dip2px(30);
    int SCROLL_BASE = Utility.dip2px(140);

    int COLOR_JXS = Color.parseColor("#6a75ff");
    int COLOR_JYZ = Color.parseColor("#fbb326");
    int COLOR_JLB = Color.parseColor("#ff5340");
    int COLOR_WXD = Color.parseColor("#4bdb78");
    int COLOR_WJ = Color.parseColor("#ff8400");
}
