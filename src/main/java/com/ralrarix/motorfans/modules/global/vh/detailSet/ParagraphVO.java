package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A paragraph heading of an article; the hint shows while it is empty in the editor.
 */
public interface ParagraphVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getTitle();

    String getHint();
}
