/*
 * Adapts a DataSetLM to a RecyclerView and keeps the load-more footer in step with the loading
 * container. View types, holder creation, binding and item count all come from the data set. The
 * constructor registers the adapter as an observer, so every data change re-caches the count and
 * refreshes the whole list. Load callbacks set loadState and push a matching footer state and
 * message into the data set, whose notifyChanged calls back into onDataSetChanged. canLoading and
 * hasReachEnd are the two answers the container reads back.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.util.Log;
import android.view.ViewGroup;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

/**
 * Description:  支持加载更多RvAdapter
 */
public class LoadMoreRvAdapter extends RvAdapter implements DataSet.DataObserver, ILoadMoreAdapter {

    private final DataSetLM dataSet;
    /**
     * Cached copy of dataSet.getCount(), set in the constructor and in onDataSetChanged, and read
     * only by onViewAttachedToWindow.
     */
    private int totalCount = 0;
    private boolean reachedEnd = false;

    public LoadMoreRvAdapter(DataSetLM dataSet) {
        super(dataSet);
        this.dataSet = dataSet;
        totalCount = dataSet.getCount();
        // Registration is held through a weak reference, so the data set does not keep this
        // adapter alive.
        dataSet.addDataObserver(this);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        dataSet.getItem(position).setToViewHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getAdapterPosition();
        // With totalCount 10, attaching the holder at position 9 gives 9 + 1 >= 10 and sets
        // reachedEnd; position 8 clears it. For a ListDataSetLM the count includes a displayed
        // footer.
        if (pos + 1 >= totalCount) {
            reachedEnd = true;
        } else {
            reachedEnd = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    /*************************************** LoadMoreView ******************************************/

    @ILoadMoreAdapter.State
    private int loadState = 3;

    @Override
    public void onLoading(LoadMoreContainer container) {
        loadState = 1;
        // setFooterData notifies observers, which reaches onDataSetChanged here, so the footer
        // change is drawn without a separate notify.
        dataSet.setFooterData(loadState, "努力加载中...");
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer loadMoreContainer) {

    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // With hasMore false the footer moves to state 2 with a message; otherwise state 3 with an
        // empty message, which FooterData.shouldDisplay treats as hidden.
        if (!hasMore) {
            loadState = 2;
            dataSet.setFooterData(2, "没有更多了");
        } else {
            loadState = 3;
            dataSet.setFooterData(3, "");
        }
    }

    /**
     * @see DataSetLM#setFooterData(int, String)
     */
    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        loadState = 4;
        dataSet.setFooterData(loadState, errorMessage);
    }

    @Override
    public boolean hasReachEnd() {
        Log.d("lmsg", "be asked reachEnd:" + reachedEnd);
        return reachedEnd;
    }

    @Override
    public boolean canLoading() {
        // Loading is allowed only in state 3, the initial value. After onLoading (1), a final page
        // (2) or an error (4) it stays blocked until onLoadFinish reports hasMore.
        return loadState == 3;
    }

    @Override
    public void onDataSetChanged() {
        // The cached count must be refreshed before notifying, because attach callbacks that
        // follow compare positions against it.
        totalCount = dataSet.getCount();
        super.notifyDataSetChanged();
    }
}
