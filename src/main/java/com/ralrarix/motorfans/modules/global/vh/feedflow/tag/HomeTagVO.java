/*
 * Data contract for the tag strip card: the category and the ordered tag list that HomeTagVH
 * shows. A tag's index in this list becomes the position passed on click.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import java.util.List;

public interface HomeTagVO extends DataSet.Data<HomeTagVO, AbsViewHolder<HomeTagVO>> {
    CategoryEntity getCategoryEntity();

    List<HomeTagTypesEntity> getHomeTagList();

    String getRelatedid();
}
