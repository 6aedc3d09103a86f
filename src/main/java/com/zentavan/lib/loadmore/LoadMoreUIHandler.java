/*
 * Callbacks that drive a load-more footer's display as a list reaches its end, loads, finishes or
 * fails.
 */
package com.zentavan.lib.loadmore;

public interface LoadMoreUIHandler {
    // ListView滑到底部并释放后调用
    void onLoading(final LoadMoreContainer container);
    void onLoadFinish(final LoadMoreContainer container, boolean empty, boolean hasMore);
    // 加载失败的回调
    void onLoadError(final LoadMoreContainer container, int errorCode, final String errorMessage);
    // ListView滑到底部但未释放时调用
    void onWaitToLoadMore(final LoadMoreContainer loadMoreContainer);
}
