/*
 * Marker type for the end-of-list row. It adds no methods beyond the data-to-holder binding.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface EndVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
}
