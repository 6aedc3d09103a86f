/*
 * Supplies the title and info text for a text record card, plus the id and type used to open its
 * detail.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface TextCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,RecordIdentity{
    CharSequence getInfo();
    CharSequence getTitle();
}
