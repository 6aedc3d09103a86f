/*
 * Recycler adapter that shows each topic DTO as a topic card. onCreateViewHolder builds a
 * full-width card of wrapped height for each row, and onBind turns the DTO into the card's view
 * object through apply before handing it over.
 */
package com.ralrarix.motorfans.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.common.ui.widget.HomeListTopicView;
import com.ralrarix.motorfans.forum.dto.MyTopicDto;

public class MyTopicAdapter extends BaseRecyclerViewAdapter<MyTopicDto> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeListTopicView postV = new HomeListTopicView(parent.getContext());
        postV.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseRecyclerViewHolder(postV);
    }


    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, MyTopicDto myTopicDto) {
        // A fresh view object is built on every bind; nothing is cached between binds.
        HomeListTopicView.TopicVo topicVo = myTopicDto.apply();
        ((HomeListTopicView) (holder.getConvertView())).setData(topicVo);
    }
}
