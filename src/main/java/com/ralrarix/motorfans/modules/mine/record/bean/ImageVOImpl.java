/*
 * Adapts a post record into an image card view object; PostRecordItemBean.transform creates it for
 * records that have images but no video flag of 1. It keeps the record-type string given at
 * construction, which drives the reply label and getVoType, and keys itself by the numeric record
 * id.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.record.ImageCardVO;

import java.util.List;

public class ImageVOImpl extends PostRecordItemBean implements ImageCardVO {
    private final String voType;

    public ImageVOImpl(PostRecordItemBean postRecordItemBean, String voType) {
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
    public String getCoverUrl() {
        List<ImageEntity> entityList = getImg();
        // A null list, an empty list or a null first entry all yield a null cover URL rather than
        // an exception.
        if (entityList != null && !entityList.isEmpty() && entityList.get(0) != null) {
            return entityList.get(0).getImgUrl();
        }
        return null;
    }

    @Override
    public String getImageCount() {
        return imageCount;
    }

    @Override
    public String getVoType() {
        return voType;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(getId());
    }
}
