/*
 * Data item for the empty-comment row, holding the text to show. A null desc leaves the row's
 * current text.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class EmptyCommentVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>{
    public String desc;
    public EmptyCommentVO(String desc){
        this.desc=desc;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
