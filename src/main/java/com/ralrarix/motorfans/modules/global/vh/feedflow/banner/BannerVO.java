/*
 * Data a banner row reads: the page image URLs in display order, and the entity behind each index
 * for its link and type.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import java.util.List;

public interface BannerVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    List<String> getBanners();

    /**
     * The position is an index into getBanners().
     */
    BannerEntity getBannerEntity(int position);
}
