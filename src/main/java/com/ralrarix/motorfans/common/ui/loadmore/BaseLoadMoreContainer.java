/*
 * A LinearLayout that wraps one scrolling child and drives paged loading. Subclasses supply that
 * child and call onReachBottom when it has scrolled to the end. onReachBottom either starts a load
 * through tryToPerformLoadMore or only asks the UI handler to show a waiting state. A load sets
 * the loading flag and then calls the UI handler before the load handler. Every load must be
 * closed with loadMoreFinish or loadMoreError, or every later attempt returns early. A footer set
 * before inflation ends is stored and attached once onFinishInflate has fetched the child.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zentavan.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.common.ui.ptr.PtrLoaderListFooterView;
import com.ralrarix.motorfans.common.utils.Debug;

/**
 * 自动加载更多
 */
public abstract class BaseLoadMoreContainer<T> extends LinearLayout implements LoadMoreContainer {


    /**
     * Null until onFinishInflate. setLoadMoreView uses that null to put off attaching the footer.
     */
    private T realContentView;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler loadMoreHandler;
    private boolean loading;
    /**
     * Starts true, so the first time the bottom is reached a load runs before any result is known.
     */
    private boolean hasMore = true;
    private boolean autoLoadMore = true;
    /**
     * Once set, onReachBottom does nothing until a loadMoreFinish call clears it. A direct
     * tryToPerformLoadMore call, such as a footer click, is not blocked.
     */
    private boolean loadError = false;
    /**
     * Starts true, so with showLoadingForFirstPage on, a load may run even when hasMore is false.
     */
    private boolean lastResultEmpty = true;
    private boolean showLoadingForFirstPage = false;
    protected PtrLoaderListFooterView mFooterView;

    public T getRealContentView() {
        return realContentView;
    }

    public BaseLoadMoreContainer(Context context) {
        super(context);
    }

    public BaseLoadMoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadMoreContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseLoadMoreContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child must be fetched first, because setLoadMoreView only attaches the footer once
        // realContentView is non-null.
        realContentView = retrieveRealContentView();
        setupRealContentView();
    }

    private void setupRealContentView() {
        // A footer stored earlier is passed in again, now with the child present, so it is
        // attached and gets its click listener. It is the same object, so nothing is removed.
        if (mFooterView != null) {
            setLoadMoreView(mFooterView);
        }
        initRealContentView(this.realContentView);
    }

    public void tryToPerformLoadMore() {
        if (loading) {
            return;
        }
        // && binds tighter than ||. With hasMore false, lastResultEmpty true and
        // showLoadingForFirstPage true, the load still runs.
        if (hasMore || lastResultEmpty && showLoadingForFirstPage) {

            // Set before either handler is called, so a call made again from inside a handler
            // returns at the check above.
            loading = true;
            if (uiHandler != null) {
                uiHandler.onLoading(this);
            }
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    protected final void onReachBottom() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else {
            if (hasMore) {
                // With auto loading off, this only tells the UI a load is waiting. Nothing starts
                // until tryToPerformLoadMore is called, for example by a footer click.
                uiHandler.onWaitToLoadMore(this);
            }
        }
    }

    protected abstract void initRealContentView(T realContentView);


    /**
     * Retrieve the real content view
     */
    protected abstract T retrieveRealContentView();

    /**
     * add the given view to the content view as footer
     */
    protected abstract void addFooterView(View view);

    /**
     * remove the given view from the content view as footer
     */
    protected abstract void removeFooterView( View view);


    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        // may be called before the content view has been retrieved
        if (realContentView==null) {
            // The view must be a PtrLoaderListFooterView, or the cast throws ClassCastException.
            mFooterView = (PtrLoaderListFooterView) view;
        }else {
            if (mFooterView != null && mFooterView != view) {
                removeFooterView(mFooterView);
            }
            mFooterView = (PtrLoaderListFooterView) view;
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only footer state 1 starts a load. The other states only log.
                    if (mFooterView.getFootViewShowWitch() == 1) {
                        tryToPerformLoadMore();
                        Debug.i("iLoadMoreContainerBase","tryToPerformLoadMore");
                    } else if (mFooterView.getFootViewShowWitch() == 2) {
                        Debug.i("iLoadMoreContainerBase","---SHOW_EMPTY_ERROR_VIEW---");
                    } else {
                        Debug.i("iLoadMoreContainerBase","---SHOW_NO_MORE_VIEW---");
                    }
                }
            });
            addFooterView(view);
        }

    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loadError = false;
        this.lastResultEmpty = emptyResult;
        this.loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    /**
     * Unlike the two-argument form, this keeps the current hasMore.
     */
    public void loadMoreFinish(boolean emptyResult) {
        this.loadError = false;
        this.lastResultEmpty = emptyResult;
        this.loading = false;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        this.loading = false;
        // Stops scroll-triggered loads until the next loadMoreFinish.
        this.loadError = true;
        if (uiHandler != null) {
            uiHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * Only updates the footer. No loading flags change.
     */
    public void refreshError(int errorState, String errorMessage) {
        if (mFooterView != null) {
            mFooterView.onRefreshError(errorState, errorMessage);
        }

    }

    public void hideBottom() {
        if (mFooterView != null) {
            mFooterView.hideContainer();
        }
    }

    public View getFooterView(){
        return mFooterView;
    }
}
