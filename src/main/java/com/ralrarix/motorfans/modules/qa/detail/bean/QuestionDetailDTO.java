/*
 * Holds the question-detail response as Gson maps it from JSON, one field per key named in its
 * SerializedName annotation, with plain getters and setters. QuestionPageWholeVO reads it to build
 * the cover, title, author info bar and content blocks. Keys absent from the JSON leave numbers at
 * 0 and strings and lists at null. QuestionPageWholeVO checks cover, title, content and link
 * before using them.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 问答详情
 */

public class QuestionDetailDTO {

    /**
     * Publish time, held as an int while updateTime is a long. QuestionDetailInfoVOImpl treats
     * both as seconds, multiplies them by 1000, and labels the info bar with whichever is strictly
     * later.
     */
    @SerializedName("dateline")
    private int dateline;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("gender")
    private int gender;
    @SerializedName("followType")
    private int followType;
    /**
     * Key and field are both spelled autherImg. QuestionPageWholeVO passes this value on as the
     * author's avatar URL.
     */
    @SerializedName("autherImg")
    private String autherImg;
    /**
     * Link blocks, kept apart from content in the JSON. QuestionPageWholeVO appends them after the
     * content blocks, and reads them only when content is non-null.
     */
    @SerializedName("link")
    private List<QDetailContentBean> link;
    @SerializedName("mid")
    private int mid;
    @SerializedName("type")
    private String type;
    /**
     * Body blocks in display order; each block's type string decides which card transform turns it
     * into.
     */
    @SerializedName("content")
    private List<QDetailContentBean> content;
    @SerializedName("praise")
    private int praise;
    @SerializedName("praisecnt")
    private int praisecnt;
    @SerializedName("relatedid")
    private int relatedid;
    /**
     * The JSON key is autherid while the field is autherId. The SerializedName value, not the
     * field name, must match the server.
     */
    @SerializedName("autherid")
    private int autherId;
    @SerializedName("auther")
    private String auther;
    @SerializedName("location")
    private String location;
    @SerializedName("dynamicNum")
    private int dynamicNum;
    @SerializedName("id")
    private int id;
    @SerializedName("replycnt")
    private int replycnt;
    @SerializedName("cover")
    private String cover;
    /**
     * Filled from the JSON key fav. Only the annotation value ties it to the server, so the field
     * and its accessors can carry the different name collect.
     */
    @SerializedName("fav")
    private int collect;
    @SerializedName("title")
    private String title;
    /**
     * A raw count; QuestionDetailInfoVOImpl formats it for display through
     * Transformation.getViewCount.
     */
    @SerializedName("viewCnt")
    private int viewCnt;

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public int getDateline() {
        return dateline;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getFollowType() {
        return followType;
    }

    public void setAutherImg(String autherImg) {
        this.autherImg = autherImg;
    }

    public String getAutherImg() {
        return autherImg;
    }

    public void setLink(List<QDetailContentBean> link) {
        this.link = link;
    }

    public List<QDetailContentBean> getLink() {
        return link;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getMid() {
        return mid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(List<QDetailContentBean> content) {
        this.content = content;
    }

    public List<QDetailContentBean> getContent() {
        return content;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    public int getPraisecnt() {
        return praisecnt;
    }

    public void setRelatedid(int relatedid) {
        this.relatedid = relatedid;
    }

    public int getRelatedid() {
        return relatedid;
    }

    public void setAutherId(int autherId) {
        this.autherId = autherId;
    }

    public int getAutherId() {
        return autherId;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getAuther() {
        return auther;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setReplycnt(int replycnt) {
        this.replycnt = replycnt;
    }

    public int getReplycnt() {
        return replycnt;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollect() {
        return collect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints every field, nesting the toString output of each QDetailContentBean in link and
     * content.
     */
    @Override
    public String toString() {
        return "QuestionDetailDTO{" +
                "dateline=" + dateline +
                ", updateTime=" + updateTime +
                ", gender=" + gender +
                ", followType=" + followType +
                ", autherImg='" + autherImg + '\'' +
                ", link=" + link +
                ", mid=" + mid +
                ", type='" + type + '\'' +
                ", content=" + content +
                ", praise=" + praise +
                ", praisecnt=" + praisecnt +
                ", relatedid=" + relatedid +
                ", autherId=" + autherId +
                ", auther='" + auther + '\'' +
                ", location='" + location + '\'' +
                ", dynamicNum=" + dynamicNum +
                ", id=" + id +
                ", replycnt=" + replycnt +
                ", cover='" + cover + '\'' +
                ", collect=" + collect +
                ", title='" + title + '\'' +
                ", viewCnt=" + viewCnt +
                '}';
    }


}
