package com.ralrarix.motorfans.view.nestedscroll;

import android.support.v4.widget.NestedScrollView;

/**
 * Tells whether scrolling content sits at its top.
 */
public class AttachUtil {

    public static boolean isNestedScrollViewAttach(NestedScrollView scrollView) {
        return scrollView != null && !scrollView.canScrollVertically(-1);
    }
}
