/*
 * Read-only contract for a link card's data: its type, title, image URL and link.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface LinkVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getType();

    String getTitle();

    String getImageUrl();

    String getLink();
}
