/*
 * Wraps a topic list as one view object, so the whole list binds to a single view holder.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.home.vh.TopicVO;

import java.util.List;

/**
 * 话题信息
 */
public class TopicRecommendListEntity implements TopicVO {

    public List<TopicEntity> topicList;

    /**
     * Keeps a reference to the given list, not a copy.
     */
    public TopicRecommendListEntity(List<TopicEntity> topicList) {
        this.topicList = topicList;
    }

    /**
     * Leaves topicList null until the field is set.
     */
    public TopicRecommendListEntity() {
    }

    @Override
    public List<TopicEntity> getTopicList() {
        return topicList;
    }

    /**
     * Passes the wrapper itself; the holder reads the topics through getTopicList.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
