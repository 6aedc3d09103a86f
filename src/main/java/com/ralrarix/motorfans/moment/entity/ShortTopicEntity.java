/*
 * Holds one short topic as Gson maps it from the JSON keys named in each field's annotation, with
 * the publisher nested as an AuthorEntity and the participants as a list of TopicFansEntity. The
 * accessors only read and write fields and make no checks, so any key missing from the JSON leaves
 * its number at 0 and its object or list null.
 */
package com.ralrarix.motorfans.moment.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import java.util.List;

public class ShortTopicEntity {
    /**
     * Raw string taken from the background key; nothing here parses or validates it.
     */
    @SerializedName("background")
    private String background;
    /** 动态数 */
    @SerializedName("dynamic")
    private int dynamic;
    /** 参与数 */
    @SerializedName("fans")
    private int fans;
    /** 话题id */
    @SerializedName("id")
    private int id;
    /** 话题logo */
    @SerializedName("logo")
    private String logo;
    @SerializedName("title")
    private String title;
    /** 话题发布者信息 */
    @SerializedName("userInfo")
    private AuthorEntity userInfo;
    /** 浏览数 */
    @SerializedName("view")
    private int view;
    /**
     * Participants from the shortTopicFans key; this is null, not an empty list, when the key is
     * absent.
     */
    @SerializedName("shortTopicFans")
    private List<TopicFansEntity> shortTopicFans;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AuthorEntity userInfo) {
        this.userInfo = userInfo;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public List<TopicFansEntity> getShortTopicFans() {
        // Returns the stored list itself, so changes the caller makes show in this entity.
        return shortTopicFans;
    }

    public void setShortTopicFans(List<TopicFansEntity> shortTopicFans) {
        this.shortTopicFans = shortTopicFans;
    }
}
