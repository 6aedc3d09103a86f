package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrarix.motorfans.common.ui.widget.ViewPagerFixed;

/**
 * Pager of zoomable photos. A pinch that ends on one finger can hand the pager a pointer index it
 * no longer knows; ViewPagerFixed drops that event instead of crashing.
 */
public class PhotoViewPager extends ViewPagerFixed {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
