/*
 * Read-only data for the grid card: the shared card fields, an image list of which GridPicCardVH
 * uses the first three, and a search key for highlighting.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * 三小图的数据
 */
public interface GridPicCardVO extends SubPicCardInfo, DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    List<ImageEntity> getImg();
    String getSearchKey();

}
