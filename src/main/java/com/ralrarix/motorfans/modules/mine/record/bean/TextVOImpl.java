/*
 * Adapts a post record into a text-only card view object; PostRecordItemBean.transform uses it
 * when the record has neither a video flag of 1 nor images, and it reports the record-type string
 * given at construction.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.record.TextCardVO;

public class TextVOImpl extends PostRecordItemBean implements TextCardVO {
    private final String voType;

    public TextVOImpl(PostRecordItemBean postRecordItemBean, String voType) {
        super(postRecordItemBean);
        this.voType = voType;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    @Override
    protected String getReplyDisplayStr() {
        return RecordType.TYPE_QUESTION.equals(voType) ? " 参与" : " 回复";
    }

    @Override
    public String getVoType() {
        return voType;
    }

    @Override
    public String getUniqueId() {
        // Keyed by the numeric record id, so the same record yields the same id whatever card type
        // wraps it.
        return String.valueOf(getId());
    }
}
