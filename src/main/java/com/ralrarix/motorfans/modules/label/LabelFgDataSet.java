/*
 * Extends the list data set with fields for topics and banners. The reported count adds extra rows
 * to the list items.
 */
package com.ralrarix.motorfans.modules.label;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.LableListTopicEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class LabelFgDataSet extends DataSet.ListDataSet {

    /**
     * 活动列表
     */
    private List<LableListTopicEntity.TopicEntity> topicList;

    /**
     * 广告banner列表
     */
    @NonNull
    private final List<BannerEntity> bannerList;

    public LabelFgDataSet(){
        bannerList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // One row is added when topicList is set and one is always added, on top of the list
        // items. With 5 items the count is 6 without topics and 7 with them.
        return (topicList == null ? 0 : 1)
                + (1 + super.getCount());
    }

    @Override
    public int getItemViewTypeV2(int pos) {
        return super.getItemViewTypeV2(pos);
    }

}
