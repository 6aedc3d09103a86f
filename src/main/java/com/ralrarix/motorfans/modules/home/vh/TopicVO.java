package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.home.TopicEntity;

import java.util.List;

/**
 * Data of the topic row: the topics its text view cycles through.
 */
public interface TopicVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    List<TopicEntity> getTopicList();
}
