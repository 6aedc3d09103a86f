package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.home.RecommendEntity;

import java.util.List;

/**
 * Data of the recommendation row: the cards it shows side by side.
 */
public interface RecommendVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    List<RecommendEntity> getRecommendList();
}
