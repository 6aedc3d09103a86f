/*
 * Binds each news item of a label's list to a row view. A recycled INewsView row is reused, and a
 * new one is created only when none is passed in.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.INewsView;
import com.ralrarix.motorfans.entity.LableListNewsEntity;

/**
 * Shows each news entity of a label in an INewsView.
 */
public class CommonNewsListAdapter extends BasePtrLoadMoreListAdapter<LableListNewsEntity.NewsEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can only be an INewsView, since this adapter creates no other view. It is
        // not rebuilt, only given the new item through setData.
        if (convertView == null) {
            convertView = new INewsView(parent.getContext(), parent);
        }
        ((INewsView) convertView).setData(getItem(position));
        return convertView;
    }
}
