/*
 * Gson-mapped topic record from the my-topics endpoint. It inherits dateline, so TimelineSection
 * can group it by date. Its apply method turns it into the view object that HomeListTopicView
 * displays; text fields pass through CommonUtil.isNull, while counts, ids and the image list are
 * copied as they are.
 */
package com.ralrarix.motorfans.forum.dto;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.ITransformer;
import com.ralrarix.motorfans.common.ui.widget.HomeListTopicView;
import com.ralrarix.motorfans.forum.adapter.DateSection;

import java.util.List;

public class MyTopicDto extends DateSection implements ITransformer<HomeListTopicView.TopicVo> {

    @SerializedName("content")
    public String content;
    @SerializedName("topicTitle")
    public String topicTitle;
    @SerializedName("autherimg")
    public String autherimg;
    @SerializedName("gender")
    public int gender;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherid")
    public int autherid;
    @SerializedName("praisecnt")
    public int praisecnt;
    @SerializedName("fav")
    public int fav;
    @SerializedName("viewcnt")
    public int viewcnt;
    @SerializedName("id")
    public int id;
    @SerializedName("topicId")
    public int topicId;
    @SerializedName("replycnt")
    public int replycnt;
    @SerializedName("knockcnt")
    public int knockcnt;
    @SerializedName("image")
    public List<ImageDto> image;
    @SerializedName("imgs")
    public List<String> imgs;

    @Override
    public HomeListTopicView.TopicVo apply() {
        // Only part of the data reaches the view object: fav, knockcnt, replycnt, id, autherid and
        // imgs are not copied, and topicTitle becomes subject.
        HomeListTopicView.TopicVo topicVo = new HomeListTopicView.TopicVo();
        topicVo.content = CommonUtil.isNull(content);
        topicVo.subject = CommonUtil.isNull(topicTitle);
        topicVo.gender = gender;
        topicVo.autherimg = CommonUtil.isNull(autherimg);
        topicVo.praisecnt = praisecnt;
        topicVo.auther = CommonUtil.isNull(auther);
        // The list is assigned by reference, so later changes to it also show in the view object.
        topicVo.imageItems = image;
        topicVo.topicId=topicId;
        topicVo.viewcnt=viewcnt;
        return topicVo;
    }
}
