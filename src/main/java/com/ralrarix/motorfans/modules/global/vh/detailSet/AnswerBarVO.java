/*
 * Data for the answer bar: the count text, plus the question id and title handed to the detail and
 * editor screens.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Description: 分割栏
 */
public interface AnswerBarVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getAllAnswerTitle();

    int getQuestionId();
    String getTitle();

}
