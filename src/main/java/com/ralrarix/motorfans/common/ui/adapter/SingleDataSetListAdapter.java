/*
 * Holds one item list for a ListView or GridView: getCount, getItem and getItemId read that list,
 * while updateData and clearData change it and then call notifyDataSetChanged so the view redraws.
 * Subclasses supply getView.
 */
package com.ralrarix.motorfans.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over one list of items; subclasses draw the rows.
 */
public abstract class SingleDataSetListAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public SingleDataSetListAdapter(List<T> data, Context context) {
        // A null list becomes an empty one, so getCount never meets null. A non-null list is kept
        // as passed, not copied, so clearData also empties the caller's list.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getmData() {
        return mData;
    }

    /** Shows the given items instead of the current ones. */
    public void updateData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
