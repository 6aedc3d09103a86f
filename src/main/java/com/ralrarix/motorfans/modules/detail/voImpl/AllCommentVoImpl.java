/*
 * Marker view object for the "view all answers" row. It holds no data and binds by handing itself
 * to a view holder.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AllCommentVO;

/**
 * 查看全部回答 VOImpl
 */

public class AllCommentVoImpl implements AllCommentVO {
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
