package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * The question itself.
 */
public interface QuestionDetailTitleVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    CharSequence getQuestion();
}
