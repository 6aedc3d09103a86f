package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Author line of a question: who asked, when, and how often it was viewed.
 */
public interface QuestionDetailInfoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getAuthorName();

    String getAuthorIcon();

    String getViewCount();

    String getPublishDate();

    int getAuthorGender();

    int getAuthorUid();
}
