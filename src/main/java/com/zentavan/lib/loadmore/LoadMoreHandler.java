/*
 * Callback invoked when a list needs its next batch of data.
 */
package com.zentavan.lib.loadmore;

public interface LoadMoreHandler {
    /**
     * 回调接口：当需要加载更多数据时
     *
     * @param loadMoreContainer 用于处理加载数据后的反馈界面
     */
    void onLoadMore(final LoadMoreContainer loadMoreContainer);
}
