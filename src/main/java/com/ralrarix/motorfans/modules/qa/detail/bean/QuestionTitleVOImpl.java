/*
 * Wraps a question's title string as a list item for the question detail screen, handing it out
 * through getQuestion and binding the whole object to a view holder.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVO;

public class QuestionTitleVOImpl implements QuestionDetailTitleVO {

    public QuestionTitleVOImpl(String title) {
        this.title = title;
    }

    public QuestionTitleVOImpl() {
    }

    /**
     * Stays null when the no-argument constructor is used, and getQuestion then returns null.
     */
    private String title;

    @Override
    public CharSequence getQuestion() {
        return this.title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
