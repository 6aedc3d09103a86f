/*
 * Binds each topic item of a label's list to a row view. A recycled ITopicView row is reused, and
 * a new one is created only when none is passed in.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.ITopicView;
import com.ralrarix.motorfans.entity.LableListTopicEntity;

/**
 * Shows each topic entity of a label in an ITopicView.
 */
public class CommonTopicListAdapter extends BasePtrLoadMoreListAdapter<LableListTopicEntity.TopicEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can only be an ITopicView, since this adapter creates no other view. It
        // is not rebuilt, only given the new item through setData.
        if (convertView == null) {
            convertView = new ITopicView(parent.getContext());
        }
        ((ITopicView) convertView).setData(getItem(position));
        return convertView;
    }
}
