/*
 * Gson model of one moment in a feed, with author, location, praise, reply and link data.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

@Keep
public class MomentEntity {
    //动态的描述
    @SerializedName("content")
    public String content;
    public int actTime;
    public int fav;
    //系统插入 用于分享的数据
    public String img;
    //动态id
    @SerializedName("id")
    public int id;
    //系统插入 用于分享的数据,即经度
    public String longitude;
    //系统插入 用于分享的数据，即纬度
    public int latitude;
    //用于显示在列表上的图片，如果有多张默认显示第一张
    @SerializedName("imgs")
    public List<ImageEntity> image;
    //跳转到发帖人的个人信息页面
    @SerializedName("autherid")
    public int autherid;

    //昵称 发布者的昵称
    @SerializedName("auther")
    public String auther;
    //发布者的头像，如果没有就用默认图
    @SerializedName("autherImg")
    public String autherimg;
    //发布时间
    @SerializedName("dateline")
    public int dateline;
    //位置信息，如果有就显示，没有就不显示
    @SerializedName("location")
    public String location;

    //话题类型
    @SerializedName("category")
    public String category;
    //"30"代表话题来自普通帖子 "31"代表话题来自历程
    @SerializedName("type")
    public String type;
    //如果是热门，此处显示1
    @SerializedName("hot")
    public String hot;
    //赞总数量
    @SerializedName("praiseCount")
    public int praisecnt;
    //是否点赞 0代表未点赞 1代表已点赞
    @SerializedName("praise")
    public int praise;
    //回复总数量
    @SerializedName("replyCount")
    public int replycnt;
    //获取该条动态的所有回复
    @SerializedName("replyContentList")
    public List<?> replycontents;
    //来自话题的id
    @SerializedName("relatedId")
    public int relatedid;
    /**
     * Read from the JSON key "gender".
     */
    @SerializedName("gender")
    public String gender;

    //  0为未关注 1为关注
    @SerializedName("followType")
    public String followType;
    /**
     * Parsed into ContentBean objects from the "link" array.
     */
    @SerializedName("link")
    public List<ContentBean> link;
}
