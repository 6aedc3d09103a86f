/*
 * Plain text block of article content. It exposes the body text, a hint and the short topics
 * attached to the text.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;

import java.util.List;

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
public class PlainTextVoImpl extends ContentBean implements PlainTextVO {

    public PlainTextVoImpl() {

        // Tags new text items as type "1".
        this.type = "1";
    }

    //*************** Get ***************//


    @Override
    public String getText() {
        return this.content;
    }

    @Override
    public String getHintText() {
        return this.hintText;
    }

    @Override
    public List<ShortTopicEntity> getShortTopicList() {
        // Returns the inherited list itself, so callers that change it change this item.
        return this.shortTopicList;
    }
    //*************** 业务相关 ***************//


    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
