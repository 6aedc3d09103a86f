/*
 * View-model for the "add" cell in the edit list, carrying only whether that cell is expanded.
 * Like the other VOs, it binds by passing itself to the view holder. The view holder then reads
 * the flag through isExpand().
 */
package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class AddVOImpl implements AddVO {
    /**
     * Starts from the constructor argument and can be flipped later through setExpand.
     */
    private boolean expanded;

    public AddVOImpl(boolean isExpand){
        this.expanded=isExpand;
    }

    @Override
    public boolean isExpand() {
        return expanded;
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        // Hands this object to the holder as its data, so the holder decides how to render it.
        viewHolder.setData(this);
    }
}
