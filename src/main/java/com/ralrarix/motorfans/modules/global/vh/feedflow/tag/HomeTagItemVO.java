/*
 * Data contract for one tag row: the tag entity passed to click listeners, plus the image URL,
 * display name and sort value.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

public interface HomeTagItemVO extends DataSet.Data<HomeTagItemVO, AbsViewHolder<HomeTagItemVO>> {
    HomeTagTypesEntity getHomeTagTypesEntity();

    String getImage();

    String getName();

    String getSort();
}
