package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Cover picture of an article.
 */
public interface CoverVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getImgUrl();
}
