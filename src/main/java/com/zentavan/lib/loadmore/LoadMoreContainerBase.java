package com.zentavan.lib.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Load-more container around an AbsListView, its first child. Scrolling to the last row and
 * stopping there, or clicking the footer, loads the next page while more pages are known to
 * exist (or, with setShowLoadingForFirstPage, before the first result).
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView absListView;
    private View footerView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;

    private boolean loading;
    private boolean hasMore = false;
    private boolean autoLoadMore = true;
    private boolean loadError = false;
    private boolean lastEmptyResult = true;
    private boolean showLoadingForFirstPage = false;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        absListView = retrieveAbsListView();
        if (footerView != null) {
            addFooterView(footerView);
        }
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
    }

    protected abstract AbsListView retrieveAbsListView();

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    /**
     * After an error only a footer click loads again.
     */
    private void onReachBottom() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMore && loadMoreUIHandler != null) {
            loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void tryToPerformLoadMore() {
        if (!loading && (hasMore || (lastEmptyResult && showLoadingForFirstPage))) {
            loading = true;
            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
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

    /**
     * Before inflation finished the view is only kept and added then; a different footer
     * replaces the current one.
     */
    @Override
    public void setLoadMoreView(View view) {
        if (absListView != null && footerView != null && footerView != view) {
            removeFooterView(footerView);
        }
        footerView = view;
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        if (absListView != null) {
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
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadError = false;
        lastEmptyResult = emptyResult;
        loading = false;
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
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
}
