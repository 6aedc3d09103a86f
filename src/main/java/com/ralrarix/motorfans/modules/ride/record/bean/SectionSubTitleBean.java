/*
 * Carries a fixed section title for the trace record list and binds itself to a
 * TraceRecordAdapter.SubTitleHolder by passing itself to that holder's setData.
 */
package com.ralrarix.motorfans.modules.ride.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.ride.record.TraceRecordAdapter;

public class SectionSubTitleBean implements DataSet.Data<SectionSubTitleBean, TraceRecordAdapter.SubTitleHolder>{
	/**
	 * Final and assigned only in the constructor, so the title cannot change after the item is
	 * created; a null title is not rejected.
	 */
	private final String titleName;

	public SectionSubTitleBean(String titleName) {
		this.titleName = titleName;
	}

	@Override
	public void setToViewHolder(TraceRecordAdapter.SubTitleHolder viewHolder) {
		viewHolder.setData(this);
	}

	public String getTitleName() {
		return titleName;
	}
}
