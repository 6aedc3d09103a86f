/*
 * Wraps a whole recommend list as one view object, so the list binds to a single view holder as
 * one item.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.home.vh.RecommendVO;

import java.util.List;

/**
 * 推荐列表
 */
public class RecommendListEntity implements RecommendVO {

    /**
     * Keeps a reference to the given list, so later changes to that list show through
     * getRecommendList.
     */
    public RecommendListEntity(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Leaves recommendList null, so getRecommendList returns null until the field is set.
     */
    public RecommendListEntity() {
    }

    public List<RecommendEntity> recommendList;

    /**
     * Passes the wrapper itself rather than the list; the holder reaches the entries through
     * getRecommendList.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }


}
