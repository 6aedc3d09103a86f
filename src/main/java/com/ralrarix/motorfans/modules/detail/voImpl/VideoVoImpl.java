/*
 * Video block of article content. It exposes the cover image, video link, description, numeric id
 * and a formatted duration, all from fields inherited from ContentBean.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;

public class VideoVoImpl extends ContentBean implements VideoVO {

    private static final long serialVersionUID = 5422395713621511713L;

    @Override
    public String getCoverUrl() {
        return this.img;
    }

    @Override
    public String getVideoUrl() {
        return this.link;
    }

    @Override
    public String getDuration() {
        // A null or empty duration shows 暂无. Otherwise the string is parsed as a long, so a
        // non-numeric value throws NumberFormatException before CommonUtil formats it.
        return TextUtils.isEmpty(duration) ? "暂无" : CommonUtil.parseDuration(Long.parseLong(duration));
    }

    @Override
    public int getVideoId() {
        // The id is stored as a string and converted through CommonUtil.toInt.
        return CommonUtil.toInt(this.id);
    }

    @Override
    public String getDesc() {
        return this.content;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

}
