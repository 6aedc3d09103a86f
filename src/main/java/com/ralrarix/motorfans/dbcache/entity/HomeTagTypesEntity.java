/*
 * One tag under a home category, stored through LitePal and shown as a HomeTagItemVO whose getters
 * feed the view holder; CacheManager saves it under its category and reads it back by typeValue.
 */
package com.ralrarix.motorfans.dbcache.entity;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.tag.HomeTagItemVO;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HomeTagTypesEntity extends DataSupport implements Serializable,HomeTagItemVO{
    /**
     * Sort value that CacheManager.getHomeTagTypesByCategoryName filters out with sort != 1.
     */
    public static final int SORT_NEW = 1;

    public String name;
    public String image;
    public int eventId;
    public int contentEventId;
    public int type;
    public int typeValue;   // 与CategoryEntity中的relatedid关联
    public int sort;
    public String categoryName;

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returned as decimal text, e.g. sort 3 gives "3".
     */
    @Override
    public String getSort() {
        return String.valueOf(sort);
    }

    @Override
    public HomeTagTypesEntity getHomeTagTypesEntity() {
        return this;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<HomeTagItemVO> viewHolder) {
        viewHolder.setData(this);
    }
}
