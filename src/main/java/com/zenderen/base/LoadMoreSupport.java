/*
 * Drives paging for a RecyclerView: a scroll listener's onReachBottom callback sets the loading
 * flag, asks the OnLoadMoreListener for the next page and shows a LoadMoreLayout footer in a
 * HeaderFooterAdapter. withAdapter must run before the bottom is reached or any footer method is
 * called, because those use the adapter directly; this class never installs the adapter on the
 * view. After a page arrives, the caller reports endLoadMore, setNoMore or showError; the loading
 * and noMore flags gate further loads, and reset clears both. attachedTo keeps one instance per
 * view through a tag, and destroy detaches it.
 */
package com.zenderen.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 *
 * 分页支持对象
 */
public class LoadMoreSupport {
    private static final String TAG = LoadMoreSupport.class.getSimpleName();
    //rv
    private RecyclerView recyclerView;
    //adapter
    private HeaderFooterAdapter adapter;

    //标记正在加载数据
    private boolean loading;
    /**
     * Set only by setNoMore and cleared only by reset; while true, reaching the bottom starts
     * nothing.
     */
    private boolean noMore;
    public boolean isNoMore2Load(){
        return noMore;
    }
    public boolean isLoadingData(){
        return loading;
    }
    //加载更多布局, 滚动到底部时进行动画更新
    private LoadMoreLayout loadMoreLayout;
    //加载数据的监听器
    private OnLoadMoreListener loadMoreListener;
    //滚动到底部监听
    private OnReachBottomListener reachBottomListener = new OnReachBottomListener() {
        // The flag is set before the callback runs, so bottom events arriving while a page loads
        // are ignored until endLoadMore, setNoMore or reset clears it.
        @Override
        public void onReachBottom(RecyclerView recyclerView) {
            //正在加载或没有更多数据
            if (loading || noMore) return;
            //开始加载新的数据
            loading = true;
            Log.d(TAG,"reach bottom: start to loading data");
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            //loadMoreLayout的状态控制  确保加载完数据后 此布局处于最尾一个
            if (loadMoreLayout != null) {
                // A footer not yet in the adapter is added through showLoading; when present, or
                // when getFooterViews returns null, only its state changes and the list scrolls to
                // bring it into view.
                if (adapter.getFooterViews() != null && !adapter.getFooterViews().contains(loadMoreLayout)) {
                    showLoading();
                }
                else {
                    loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING);
                    //作用是如果当前数据尾item不是loadMoreLayout 这跳转
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                }
            }
        }
    };

    /**
     * 由RecyclerView创建一个对象
     */
    public LoadMoreSupport(@NonNull RecyclerView view) {
        // Creating an instance directly on a view that already has one adds a second scroll
        // listener and replaces the tag; attachedTo avoids this.
        recyclerView = view;
        recyclerView.addOnScrollListener(reachBottomListener);
        recyclerView.setTag(R.id.recyclerview_load_more_support, this);
        initLoadMoreLayout();
    }

    //初始化
    private void initLoadMoreLayout() {
        loadMoreLayout = new LoadMoreLayout(this.recyclerView.getContext());
    }

    /**
     * 手动调用一次滚动到底部加载数据
     */
    public void notifyReachBottomManual() {
        // Runs the same guard as a scroll, so nothing happens while loading or after setNoMore.
        if (reachBottomListener != null) {
            reachBottomListener.onReachBottom(recyclerView);
        }
    }

    /**
     * 获取RecyclerView上已有的对象, 没有则新建
     */
    public static LoadMoreSupport attachedTo(RecyclerView recyclerView) {
        // Returns the instance stored under the view's tag, so one RecyclerView has one listener.
        LoadMoreSupport result = (LoadMoreSupport) recyclerView.getTag(R.id.recyclerview_load_more_support);
        if (result == null) {
            result = new LoadMoreSupport(recyclerView);
        }
        return result;
    }

    /** 使用BaseRecyclerViewAdapter */
    public LoadMoreSupport withAdapter(@NonNull BaseRecyclerViewAdapter wrappedAdapter) {
        // Each call wraps the adapter in a new HeaderFooterAdapter and replaces the stored one;
        // getAdapter returns it for the caller to set on the view.
        adapter = new HeaderFooterAdapter(wrappedAdapter);
        return this;
    }

    /** 使用HeaderFooterAdapter */
    public LoadMoreSupport withAdapter(@NonNull HeaderFooterAdapter wrappedAdapter) {
        adapter = wrappedAdapter;
        return this;
    }

    /**
     * 设置Loading, 并滚动到底部, ensure 滚动始终保持Loading动画中
     */
    public void showLoading() {
        loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING);
        adapter.addFooterView(loadMoreLayout);
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    /**
     * 分页数据加载完成
     */
    public void endLoadMore() {
        //结束加载标记
        loading = false;
        if (loadMoreLayout != null){
            // RESET hides the footer's content but leaves it in the adapter, so the next bottom
            // reach takes the branch that only switches its state.
            loadMoreLayout.switchState(LoadMoreLayout.STATE_RESET);
        }
    }

    /**
     * 重置分页.
     */
    public void reset(){
        loading = false;
        noMore = false;
        if (loadMoreLayout != null){
            loadMoreLayout.switchState(LoadMoreLayout.STATE_RESET);
            // Removing the footer makes the next bottom reach re-add it through showLoading.
            adapter.removeFooterView(loadMoreLayout);
        }
    }

    /**
     * 没有更多数据
     */
    public void setNoMore(){
        loading = false;
        noMore = true;
        if (loadMoreLayout != null){
            loadMoreLayout.switchState(LoadMoreLayout.STATE_NO_MORE);
            // The footer is added only when the adapter has no footers at all; with one other
            // footer the count is 1 and the notice is not added.
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * @param showTail 是否在尾部显示无更多数据
     */
    public void setNoMore(boolean showTail){
        loading = false;
        noMore = true;
        if (loadMoreLayout != null){
            if (showTail){
                loadMoreLayout.switchState(LoadMoreLayout.STATE_NO_MORE);
            }
            else{
                // HIDE with needShow false keeps the footer in the list with none of its views
                // shown.
                loadMoreLayout.switchState(LoadMoreLayout.STATE_HIDE, false);
            }
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * 加载更多错误, 缺省重试Listener
     */
    public void showError(){
        showError(null);
    }

    /**
     * @param listener 重试handler
     */
    public void showError(final LoadMoreLayout.OnRetryClickListener listener){
        // The loading flag is left true, so scrolling starts no new load; the retry tap is what
        // resumes paging.
        if (loadMoreLayout != null){
            loadMoreLayout.switchState(LoadMoreLayout.STATE_ERROR);
            if (listener != null) {
                // On a tap the layout switches itself to loading, then this wrapper runs the
                // caller's listener and showLoading; with no listener, any previously set one
                // stays.
                loadMoreLayout.setOnRetryClickListener(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        listener.onRetryClick();
                        showLoading();
                    }
                });
            }
        }
    }

    /**
     * 去除所有的资源
     */
    public void destroy() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(null);
            recyclerView.removeOnScrollListener(reachBottomListener);
            // Clearing the tag makes a later attachedTo create a fresh instance.
            recyclerView.setTag(R.id.recyclerview_load_more_support, null);
        }
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // A null listener is ignored and the previous one is kept.
        if (listener != null) {
            this.loadMoreListener = listener;
        }
    }

    public HeaderFooterAdapter getAdapter(){
        return this.adapter;
    }

    /**
     * A callback interface that must be implemented in order to receive callbacks
     * indicating that load more data.
     */
    public interface OnLoadMoreListener {
        /**
         * Notifies the listener that the scroll has reached an end and you should loading more data.
         */
        void onLoadMore();
    }
}
