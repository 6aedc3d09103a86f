/*
 * Callback for a click on a list item's root view, passing that view and its adapter position.
 */
package com.ralrarix.motorfans.common;

import android.view.View;

/**
 * 根View的点击监听器
 * 点击：帖子、下拉刷新获取到的数据，其中有一个子Item是需要点击监听操作的
 *
 */
public interface RootViewClickListener {
    void onAdapterItemClick(View rootView, int position);
}
