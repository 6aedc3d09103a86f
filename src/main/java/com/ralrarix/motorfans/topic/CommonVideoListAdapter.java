/*
 * Binds each video item of a label's list to a row view. A recycled IVideoView row is reused, and
 * a new one is created only when none is passed in.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.IVideoView;
import com.ralrarix.motorfans.entity.LableListVideoEntity;

/**
 * Shows each video entity of a label in an IVideoView.
 */
public class CommonVideoListAdapter extends BasePtrLoadMoreListAdapter<LableListVideoEntity.VideoEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can only be an IVideoView, since this adapter creates no other view. It
        // is not rebuilt, only given the new item through setData.
        if (convertView == null) {
            convertView = new IVideoView(parent.getContext());
        }
        ((IVideoView) convertView).setData(getItem(position));
        return convertView;
    }
}
