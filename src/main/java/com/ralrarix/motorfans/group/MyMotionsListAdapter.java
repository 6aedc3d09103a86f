/*
 * Draws each moment of a paged list in a MyMotionsItemView, reusing recycled rows when it can.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.MyMotionEntity;

/**
 * Timeline rows of one user's moments, each drawn by a {@link MyMotionsItemView}.
 */
class MyMotionsListAdapter extends BasePtrLoadMoreListAdapter<MyMotionEntity.MyMotion> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a MyMotionsItemView; any other
        // convertView is ignored and a new view is built.
        MyMotionsItemView itemView = convertView instanceof MyMotionsItemView
                ? (MyMotionsItemView) convertView : new MyMotionsItemView(parent.getContext());
        itemView.setData(getItem(position));
        return itemView;
    }
}
