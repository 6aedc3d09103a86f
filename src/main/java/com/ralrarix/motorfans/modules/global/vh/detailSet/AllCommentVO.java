package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Description: 查看所有评论 - 占位
 */
public interface AllCommentVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
}
