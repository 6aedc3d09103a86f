package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * The add-tools row of the rich publish list; expanded shows the tools, collapsed their toggle.
 */
public interface AddVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    boolean isExpand();
}
