/*
 * Moment post record mapped by Gson, holding the author, content, images, an optional link bean,
 * counts, follow state and a list of reply previews.
 */
package com.ralrarix.motorfans.entity.base;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

public class MomentItemEntity {
    @SerializedName("auther") public String auther;
    @SerializedName("autherid") public int autherid;
    /**
     * Keys here use camel case (autherImg, relatedId, praiseCount) unlike the lower-case keys in
     * ItemEntityDTO, and Gson compares key names case-sensitively, so each annotation must match
     * its key's exact case.
     */
    @SerializedName("autherImg") public String autherImg;
    @SerializedName("category") public String category;
    @SerializedName("content") public String content;
    @SerializedName("dateline") public int dateline;//帖子创建时间
    @SerializedName("hot") public String hot;
    @SerializedName("id") public int id;
    @SerializedName("imgs") public List<ImageEntity> imgs;
    @SerializedName("link") public ContentBean link;
    @SerializedName("location") public String location;
    /**
     * praise and gender are strings here, while the counts are ints.
     */
    @SerializedName("praise") public String praise;
    @SerializedName("relatedId") public int relatedId;
    @SerializedName("type") public String type;
    @SerializedName("gender") public String gender;//性别
    @SerializedName("followType") public String followType;
    @SerializedName("praiseCount") public int praiseCount;
    @SerializedName("replyCount") public int replyCount;
    @SerializedName("replyContentList") public List<MotionEntity.ReplyContent> replyContentList;
}
