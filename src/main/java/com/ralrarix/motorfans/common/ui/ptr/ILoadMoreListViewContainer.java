/*
 * A load-more container backed by a ListView: it takes its first child as the list and adds or
 * removes footers on it, so the layout must put the ListView at child index 0.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ILoadMoreListViewContainer extends ILoadMoreContainerBase {
    private ListView listView;

    public ILoadMoreListViewContainer(Context context) {
        super(context);
    }

    public ILoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected AbsListView retrieveAbsListView() {
        listView = (ListView) getChildAt(0);
        return listView;
    }
}
