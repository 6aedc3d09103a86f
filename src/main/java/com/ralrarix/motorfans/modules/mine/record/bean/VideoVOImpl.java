/*
 * Adapts a post record into a video card view object, which PostRecordItemBean.transform chooses
 * whenever the video flag is 1. It reports the record-type string given at construction, takes the
 * first image as the video cover and formats the duration field for display.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.record.VideoCardVO;

import java.util.List;

public class VideoVOImpl extends PostRecordItemBean implements VideoCardVO {
    private final String voType;

    public VideoVOImpl(PostRecordItemBean postRecordItemBean, String voType) {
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
    public String getVideoCover() {
        List<ImageEntity> entityList = getImg();
        // As with the image card cover, a null or empty list or a null first entry gives a null
        // cover.
        if (entityList != null && !entityList.isEmpty() && entityList.get(0) != null) {
            return entityList.get(0).getImgUrl();
        }
        return null;
    }

    @Override
    public String getDuration() {
        // An empty or null duration shows as an empty string; any other value must parse as a
        // long, or Long.parseLong throws NumberFormatException.
        return TextUtils.isEmpty(duration) ? "" : CommonUtil.parseDuration(Long.parseLong(duration));
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(getId());
    }
}
