/*
 * Describes one notification: who acted, the action code, the target's ids, type and category, its
 * text and image lists, a read status, and flags for list selection. The notify fragment and
 * adapter read action, subjectType, category and replyId to build the row's label and to pick
 * where a tap goes.
 */
package com.ralrarix.motorfans.message.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.message.NewType;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageNotifyEntity implements NewType, Serializable {

    public String avatar;
    public String nickname;
    @MessageActionType
    public int action; //动作

    public long dateline;
    public String subject;
    public int id;
    public int subjectId;
    public int subjectExtraId;

    /**
     * subjectType:1  评论
     */
    @MessageSubjectType
    public int subjectType;

    public String category; //essay_detail 文章  topic_detail 问题  opinion_detail 观点  thread_detail 帖子  moment_detail 动态
    public String content; //谈及的评论


    public List<ImageEntity> subImgs;//  作为主题的图片集合
    public List<ImageEntity> conImgs;// 作为评论的图片集合

    public int gender;
    /**
     * A value of 0 is drawn as unread and makes a tap send a has-read request; notifyHasRead sets
     * it to 1 once the server answers.
     */
    @NewViewedType
    public int status ;
    public String replyId;

    public boolean isEdit;
    public boolean isChecked;
    public int type;
    public int from;
    public int to;
}
