package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A picture of an article, with an optional caption.
 */
public interface ImageVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getImageUrl();

    String getDesc();
}
