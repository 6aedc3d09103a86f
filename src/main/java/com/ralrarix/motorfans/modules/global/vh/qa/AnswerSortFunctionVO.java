/*
 * Holds the answer count and the sort-type code for the sort row, and turns the code into the
 * label text that row shows. setToViewHolder hands this object to whichever holder the adapter
 * supplies, and that holder then reads getCount and getDisplayOrder.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class AnswerSortFunctionVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    private String order = "1"; //回答排序类型，1精选排序，3最新排序
    private int count;

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Codes "1" and "3" map to their own labels. Any other value falls back to the generic label,
     * including null, because the literal is the receiver of equals.
     */
    public String getDisplayOrder(){
        if ("1".equals(order)) {
            return "精选排序";
        } else if ("3".equals(order)) {
            return "最新排序";
        } else {
            return "其他排序";
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
