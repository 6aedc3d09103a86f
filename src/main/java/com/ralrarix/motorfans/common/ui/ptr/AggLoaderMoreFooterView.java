package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;

import com.zentavan.lib.loadmore.LoadMoreContainer;

/**
 * Load-more footer of the older list fragments. An empty page shows the empty state only while the
 * list itself holds nothing; with items already shown it reads as the end of the list.
 */
public class AggLoaderMoreFooterView extends PtrLoaderListFooterView {

    private boolean adapterEmpty = true;

    public AggLoaderMoreFooterView(Context context) {
        super(context);
    }

    /** tag names the list this footer belongs to. */
    public AggLoaderMoreFooterView(Context context, String tag) {
        super(context);
        setTag(tag);
    }

    public void setAdapterEmpty(boolean adapterEmpty) {
        this.adapterEmpty = adapterEmpty;
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        super.onLoadFinish(container, empty && adapterEmpty, hasMore);
    }
}
