/*
 * Holds a section heading name and hands itself to whatever holder the list pairs it with.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public class SectionVO implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>{

    public String sectionName;

    public SectionVO(String sectionName){
        this.sectionName = sectionName;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        // Dispatches to the holder's setData, so it must be paired with a holder whose data type
        // accepts a SectionVO, such as SectionVH.
        viewHolder.setData(this);
    }
}
