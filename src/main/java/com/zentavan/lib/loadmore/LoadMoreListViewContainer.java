/*
 * Gives the shared load-more container a ListView to watch and puts its footer into that
 * ListView's footer list.
 */
package com.zentavan.lib.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * LoadMoreContainerBase around a ListView, which must be its first child (as in
 * ILoadMoreListViewContainer).
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        // Fills the listView field that the footer methods use, so those methods need this to have
        // run first; a first child that is not a ListView throws ClassCastException.
        listView = (ListView) getChildAt(0);
        return listView;
    }

    @Override
    protected void addFooterView(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        listView.removeFooterView(view);
    }
}
