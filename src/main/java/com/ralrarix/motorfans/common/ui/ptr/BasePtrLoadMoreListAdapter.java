/*
 * Collects the pages a pull-to-refresh, load-more list receives. appendData adds each page to the
 * end of one list, clearData empties it, and getCount, getItem and getData read from it. Each
 * change calls notifyDataSetChanged. Subclasses draw the rows.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the pull-to-refresh, load-more list fragments: keeps the loaded pages in
 * one list; subclasses draw the rows.
 */
public abstract class BasePtrLoadMoreListAdapter<T> extends BaseAdapter implements PtrLoadMoreListAdapterAction<T> {

    protected List<T> mDataList = new ArrayList<>();

    @Override
    public void appendData(List<T> data) {
        // A null page adds nothing but still notifies the list.
        if (data != null) mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }
}
