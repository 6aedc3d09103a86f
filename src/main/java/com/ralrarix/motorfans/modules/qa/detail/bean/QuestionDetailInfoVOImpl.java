/*
 * Info-bar item for a question: author name, avatar, uid and gender, a formatted view count, and a
 * date label that reads either publish or update. The values are fixed at construction;
 * QuestionPageWholeVO builds it from the detail response. The item hands itself to a view holder.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.support.annotation.Nullable;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVO;
import com.ralrarix.motorfans.util.Transformation;

/**
 * 问答正文的信息条
 */

public class QuestionDetailInfoVOImpl implements QuestionDetailInfoVO {
    private String authorName;
    @Nullable
    private String authorIcon;
    private int viewCount;
    private long publishTime;
    private int authorGender;

    private int authorUid;

    private long updateTime;

    /**
     * Computed once in the static block, from the year at class-load time, and not refreshed
     * afterwards.
     */
    private static long yearStartMillis;

    static {
        yearStartMillis = TimeUtil.newDateTransformer(
                TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()),0,1
        ).getMillisInLong();
    }

    /**
     * Leaves every field at null or 0.
     */
    public QuestionDetailInfoVOImpl() {
    }

    public QuestionDetailInfoVOImpl(String authorAvatarUrl, String authorName,
                                    int uid, int viewCount, int authorGender,
                                    long publishTime, long updateTime ) {
        this.authorIcon=authorAvatarUrl;
        this.authorName=authorName;
        this.authorUid=uid;
        this.viewCount=viewCount;
        this.authorGender=authorGender;
        this.publishTime=publishTime;
        this.updateTime=updateTime;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getAuthorIcon() {
        return authorIcon;
    }

    @Override
    public String getViewCount() {
        return Transformation.getViewCount(viewCount);
    }

    //更新于 或者 问于
    @Override
    public String getPublishDate() {
        long l;
        String prefix;
        // Times are in seconds and are turned into milliseconds with a long multiply, then
        // formatted by the default TimeFormatChain handler. The update time wins only when it is
        // strictly later. For example, publish 1600 and update 1700 give 更新于 with 1,700,000 ms.
        // Equal times, or an update time of 0 with a positive publish time, give 问于 with the
        // publish time.
        if(updateTime>publishTime){
            prefix="更新于 ";
            l=updateTime*1000L;
        }else{
            prefix="问于 ";
            l=publishTime*1000L;
        }

        String formatDateString= TimeFormatChain.getDefaultHandler().format(l);
        return prefix+formatDateString;
    }

    @Override
    public int getAuthorGender() {
        return authorGender;
    }

    @Override
    public int getAuthorUid() {
        return authorUid;
    }
}
