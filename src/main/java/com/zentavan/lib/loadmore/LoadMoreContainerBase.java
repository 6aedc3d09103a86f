package com.zentavan.lib.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrarix.motorfans.common.ui.ptr.ILoadMoreContainerBase;

/**
 * The load-more container under this library's name; the loading itself is
 * ILoadMoreContainerBase's, so the footer is a PtrLoaderListFooterView.
 */
public abstract class LoadMoreContainerBase extends ILoadMoreContainerBase {

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
