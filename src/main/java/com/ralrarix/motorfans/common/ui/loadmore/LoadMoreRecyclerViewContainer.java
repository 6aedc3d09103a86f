/*
 * Connects the container to a RecyclerView, which must be the first child. The bottom is detected
 * by asking an ILoadMoreAdapter once scrolling goes idle. That adapter also acts as the UI handler
 * and can only be set through setLoadMoreAdapter. loadFinish turns a loaded page into the flags
 * passed to loadMoreFinish.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zentavan.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.common.utils.Debug;

import java.util.List;

public class LoadMoreRecyclerViewContainer extends BaseLoadMoreContainer<RecyclerView> {


    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initRealContentView(RecyclerView realContentView) {
        realContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing happens until setLoadMoreAdapter has been called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreAdapter != null) {

                    // Both checks must pass. onReachBottom then still applies the error and
                    // auto-load checks.
                    if( loadMoreAdapter.hasReachEnd() && loadMoreAdapter.canLoading()) {
                        onReachBottom();
                        Debug.i("iLoadMoreContainerBase","onReachBottom");
                    }else {
                        Debug.i("iLoadMoreContainerBase","onReachBottom none---");
                    }

                }
            }
        });
    }

    /**
     * RecyclerView has no footer API, so this does nothing. setLoadMoreView still stores the
     * footer and sets its click listener.
     */
    @Override
    protected void addFooterView(View view) {

    }

    @Override
    protected void removeFooterView(View view) {

    }

    @Override
    protected RecyclerView retrieveRealContentView() {
        return  (RecyclerView) this.getChildAt(0);
    }

    /**
     * Left empty so the base handler always stays the same object as loadMoreAdapter.
     */
    @Override
    @Deprecated
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {

    }


    private ILoadMoreAdapter loadMoreAdapter;
    public void setLoadMoreAdapter(ILoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
        // The super call goes past the empty override above.
        super.setLoadMoreUIHandler(loadMoreAdapter);
    }


    /**
     * With pageSize 20: null or empty data gives (true, false), 12 items give (false, false), and
     * 20 items give (false, true). With pageSize 0, any non-empty list reports more pages.
     */
    public static void loadFinish(LoadMoreRecyclerViewContainer rvContainer , List data ,int pageSize ) {
        if (data == null || data.isEmpty()) {
            rvContainer.loadMoreFinish(true, false);
        } else {
            if (data.size() < pageSize) {
                rvContainer.loadMoreFinish(false, false);
            } else {
                rvContainer.loadMoreFinish(false, true);
            }

        }
    }
}
