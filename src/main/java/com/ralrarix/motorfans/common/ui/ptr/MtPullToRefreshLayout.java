/*
 * A pull-to-refresh frame that configures itself in each constructor, with the same settings
 * Basev3ListFragment applies in initPullToRefresh: a 1000 ms minimum loading time, a PtrHeaderView
 * as both header and UI handler, and no pulls started by horizontal drags. It sets no PtrHandler,
 * so whoever uses the layout must supply one.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MtPullToRefreshLayout extends PtrClassicFrameLayout {
    public MtPullToRefreshLayout(Context context) {
        super(context);
        initPtrLayout();
    }

    public MtPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPtrLayout();
    }

    public MtPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPtrLayout();
    }

    private void initPtrLayout() {
        setLoadingMinTime(1000);
        PtrHeaderView headerView = new PtrHeaderView(getContext());
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
        disableWhenHorizontalMove(true);
    }
}
