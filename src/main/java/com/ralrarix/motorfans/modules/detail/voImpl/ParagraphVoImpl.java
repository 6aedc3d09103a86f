/*
 * Paragraph heading block of article content. Its title is the inherited content text and its hint
 * comes from string resources.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;

/**
 * 段落
 */

public class ParagraphVoImpl extends ContentBean implements ParagraphVO {
    public ParagraphVoImpl() {
        // Tags new paragraph items as type "4".
        this.type = "4";
    }

    @Override
    public String getTitle() {
        return this.content;
    }

    @Override
    public String getHint() {
        // The hint is looked up from resources on every call, so the application instance must
        // already exist.
        return MyApplication.getInstance().getString(R.string.mf_hint_paragraph);
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
