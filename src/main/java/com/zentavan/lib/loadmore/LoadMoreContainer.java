package com.zentavan.lib.loadmore;

import android.view.View;

/**
 * A list wrapper that asks its LoadMoreHandler for the next page when the list is scrolled to
 * the end, and tells its LoadMoreUIHandler how loading goes.
 */
public interface LoadMoreContainer {

    /**
     * Whether the first page may be requested before any result arrived.
     */
    void setShowLoadingForFirstPage(boolean showLoading);

    /**
     * true: load as soon as the end is reached; false: only announce onWaitToLoadMore.
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * The footer shown at the end of the list; clicking it loads the next page.
     */
    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Reports a finished load: whether its result was empty and whether more pages follow.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
