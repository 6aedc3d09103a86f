/*
 * Connects the load-more container to a ListView, which must be the first child. Footers are added
 * to and removed from that ListView, and a scroll listener installed on it detects the bottom.
 * That listener replaces any listener already on the ListView, so outside code registers through
 * setOnScrollListener and gets every event forwarded.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrarix.motorfans.common.utils.Debug;

public class LoadMoreListViewContainer extends BaseLoadMoreContainer<AbsListView> {

    private ListView listView;


    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Read on each event, so it may be set before or after the installed listener exists.
     */
    private AbsListView.OnScrollListener scrollListener;


    @Override
    protected void initRealContentView(AbsListView realContentView) {
        realContentView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean atBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
               // Triggers only when scrolling stops at the bottom, a footer exists and the footer
               // shows state 1.
               if (scrollState == SCROLL_STATE_IDLE && atBottom && mFooterView!=null ) {
                    if (mFooterView.getFootViewShowWitch() == 1) {
                        onReachBottom();
                        Debug.i("iLoadMoreContainerBase","onReachBottom");
                    }else {
                        Debug.i("iLoadMoreContainerBase","onReachBottom none---");
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // With first visible 10, 9 visible and 20 in total, 19 >= 19 gives true. The last
                // item need not be fully in view.
                atBottom = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }


    @Override
    protected void addFooterView(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        listView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveRealContentView() {
        // add and remove footer rely on this field being set here. If the first child is missing,
        // getChildAt returns null and initRealContentView then fails. A child that is not a
        // ListView throws ClassCastException.
        this.listView = (ListView) this.getChildAt(0);
        return listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

}
