/*
 * Provides a title row's text and a hint text; TitleVH reads the title.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface TitleVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getTitle();

    String getHintText();
}
