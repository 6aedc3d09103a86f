/*
 * Adds nothing to ViewPager; its two constructors serve creation in code and XML inflation with
 * attributes.
 */
package com.ralrarix.motorfans.common.cycleviewpager.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager inside the cycling banner layout.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
