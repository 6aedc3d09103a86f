/*
 * Recycler adapter on BaseRecyclerViewAdapter whose onBind leaves the holder unchanged for every
 * position and data item.
 */
package com.ralrarix.motorfans.modules.detail.adapter;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;

public class CommentListAdapter extends BaseRecyclerViewAdapter {

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, Object data) {

    }

}
