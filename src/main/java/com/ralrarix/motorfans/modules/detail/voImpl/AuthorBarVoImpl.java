/*
 * Author bar view object that holds the author's profile, view count, publish and update times and
 * follow state. It formats the count and the date into display strings for the view holder.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AuthorBarVO;
import com.ralrarix.motorfans.util.Transformation;

import java.io.Serializable;

public class AuthorBarVoImpl implements AuthorBarVO, Serializable {
    private static final long serialVersionUID = -3761362540019427258L;

    public int id;
    public String name;
    public String headIcon;
    public int gender;
    public int viewCount;
    public long dateline;   //发表时间
    public long updateTime; //更新时间
    /*关注状态*/
    public int followStatus;

    @Override
    public int getAuthorId() {
        return id;
    }

    @Override
    public String getGender() {
        // Returns the numeric gender code as text, so 1 becomes "1".
        return gender + "";
    }

    @Override
    public String getAuthorName() {
        return name;
    }

    @Override
    public String getAuthorIcon() {
        return headIcon;
    }

    @Override
    public String getViewCount() {
        // A view count of 0 or 1 yields an empty string. Larger counts are rendered by
        // Transformation and suffixed with 浏览.
        return viewCount <= 1 ? "" : Transformation.getViewCount(viewCount) + "浏览";
    }

    @Override
    public String getPublishDate() {
        // The update time is shown only when it is strictly later than the publish time. For
        // example, dateline 100 and updateTime 200 give 更新于 with 200000, while equal values fall
        // back to 发表于 with the dateline.
        String showText = updateTime > dateline ? "更新于" : "发表于";
        // Both fields are multiplied by 1000 before formatting, which treats the stored times as
        // seconds.
        long atTime = updateTime > dateline ? updateTime * 1000 : dateline * 1000;
        return showText + TimeFormatChain.getDefaultHandler().format(atTime);
    }

    @Override
    public int getFollowStatus() {
        return followStatus;
    }


    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
