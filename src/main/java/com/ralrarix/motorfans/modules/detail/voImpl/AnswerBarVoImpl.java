/*
 * View object for the answer bar above the answer list. It carries the question title, its id and
 * the answer count, and it turns the count into the bar's label.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.annotation.SuppressLint;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AnswerBarVO;

/**
 * 回答Bar实现类
 */

public class AnswerBarVoImpl implements AnswerBarVO {
    public String title;
    public int questionId;
    public int count;

    @SuppressLint("DefaultLocale")
    @Override
    public String getAllAnswerTitle() {
        // A count of 3 gives 查看全部3个回答, while zero or a negative count shows 暂无回答. The %d is
        // formatted with the default locale, which the lint suppression on this method accepts.
        return count > 0 ? String.format("查看全部%d个回答", count) : "暂无回答";
    }

    @Override
    public int getQuestionId() {
        return questionId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
