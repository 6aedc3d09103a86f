/*
 * Home category row stored through LitePal that also acts as a HomeTagVO for the home tag list and
 * passes itself to the view holder. CacheManager fills its homeTagTypes list from tag rows whose
 * typeValue equals relatedid.
 */
package com.ralrarix.motorfans.dbcache.entity;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.tag.HomeTagVO;
import com.ralrarix.motorfans.modules.home.tag.IPublish;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CategoryEntity extends DataSupport implements Serializable,HomeTagVO{

    public int tagid;
    public String tagname;
    public String image;
    public int sort;
    public int eventId;
    public String contentEventId;
    /**
     * Key that CacheManager matches against HomeTagTypesEntity.typeValue to find this category's
     * tags.
     */
    public String relatedid;
    public String version;
    public String type;
    @IPublish.PublishType
    public String publish;
    public List<HomeTagTypesEntity> homeTagTypes;

    @Override
    public List<HomeTagTypesEntity> getHomeTagList() {
        return homeTagTypes;
    }

    @Override
    public String getRelatedid() {
        return relatedid;
    }

    @Override
    public CategoryEntity getCategoryEntity() {
        return this;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<HomeTagVO> viewHolder) {
        viewHolder.setData(this);
    }
}
