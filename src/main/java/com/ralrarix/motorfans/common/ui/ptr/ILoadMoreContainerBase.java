/*
 * A LinearLayout wrapping one list view that adds a footer and turns a stop at the bottom, or a
 * tap on the footer, into load-more requests. onFinishInflate gets the list from the subclass's
 * retrieveAbsListView and installs this class's own scroll listener, forwarding events to any
 * listener passed to setOnScrollListener. The flags loading, hasMoreData, loadError and
 * lastEmptyResult decide whether a request may start. The owner must report each result through
 * loadMoreFinish or loadMoreError, which clear loading and pass the state on to the UI handler.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zentavan.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.common.utils.Debug;

/**
 * Loading plugin to list view.
 */
public abstract class ILoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    /**
     * Null until inflation finishes; setLoadMoreView called before then only stores the footer.
     */
    private AbsListView absListView;
    private boolean hasMoreData = false;
    private boolean autoLoadMore = true;
    private boolean loading;
    /**
     * Set by loadMoreError and cleared by loadMoreFinish; it blocks scroll-triggered loads, but
     * footer clicks call tryToPerformLoadMore directly.
     */
    private boolean loadError = false;
    private boolean lastEmptyResult = true;
    private boolean showLoadingForFirstPage = false;

    /**
     * The list's own listener is replaced in bindScrollListener, so outside listeners are kept
     * here and forwarded.
     */
    private AbsListView.OnScrollListener scrollListener;
    private PtrLoaderListFooterView footerView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;

    public ILoadMoreContainerBase(Context context) {
        super(context);
    }

    public ILoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        absListView = retrieveAbsListView();
        bindScrollListener();
    }

    protected abstract AbsListView retrieveAbsListView();

    private void bindScrollListener() {
        // A footer stored before inflation finished is attached to the list now.
        if (footerView != null) {
            setLoadMoreView(footerView);
        }
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean atBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // Loads only when scrolling stops at the bottom and the footer is in state 1;
                // other footer states only log.
                if (scrollState == SCROLL_STATE_IDLE && atBottom && footerView != null) {
                    // 1: footer shows the click-to-load view
                    if (footerView.getFootViewShowWitch() == 1) {
                        loadMoreIfReady();
                        Debug.i("iLoadMoreContainerBase", "onReachBottom");
                    } else {
                        Debug.i("iLoadMoreContainerBase", "onReachBottom none---");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // totalItemCount counts header and footer rows. Example: first 10, visible 4,
                // total 15 gives 14 >= 14, so being one row short of the end counts as the bottom.
                atBottom = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
            }
        });
    }

    public void tryToPerformLoadMore() {
        // if has more data to load and current state is not loading, set to loading and perform load more.
        if (!loading && (hasMoreData || (lastEmptyResult && showLoadingForFirstPage))) {
            // loading is set before the handlers run, so a nested call from a handler is rejected.
            loading = true;

            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }

            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    private void loadMoreIfReady() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMoreData) {
            // Without auto loading, the footer is switched to its wait state instead; this path
            // needs a UI handler to have been set.
            loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    @Override
    public void setLoadMoreView(View view) {
        if (absListView == null) {
            footerView = (PtrLoaderListFooterView) view;
        } else {
            // Replacing a different footer removes the old one first, so the list keeps a single
            // footer.
            if (footerView != null && footerView != view) {
                removeFooterView(footerView);
            }
            footerView = (PtrLoaderListFooterView) view;
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only state 1 starts a load; taps in the other states are only logged.
                    if (footerView.getFootViewShowWitch() == 1) {
                        tryToPerformLoadMore();
                        Debug.i("iLoadMoreContainerBase", "tryToPerformLoadMore");
                    } else if (footerView.getFootViewShowWitch() == 2) {
                        Debug.i("iLoadMoreContainerBase", "---SHOW_EMPTY_ERROR_VIEW---");
                    } else {
                        Debug.i("iLoadMoreContainerBase", "---SHOW_NO_MORE_VIEW---");
                    }
                }
            });
            addFooterView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMoreData) {
        loadError = false;
        lastEmptyResult = emptyResult;
        loading = false;
        this.hasMoreData = hasMoreData;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMoreData);
        }
    }

    /**
     * Keeps the hasMoreData from the last full report.
     */
    public void loadMoreFinish(boolean emptyResult) {
        loadError = false;
        lastEmptyResult = emptyResult;
        loading = false;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMoreData);
        }
    }


    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;

        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * Changes no load state; it only puts the footer into its error display.
     */
    public void refreshError(int errorState, String errorMessage) {
        if (footerView != null) {
            footerView.onRefreshError(errorState, errorMessage);
        }
    }


    public void hideBottom() {
        if (footerView != null) {
            footerView.hideContainer();
        }
    }

    public View getFooterView() {
        return footerView;
    }
}
