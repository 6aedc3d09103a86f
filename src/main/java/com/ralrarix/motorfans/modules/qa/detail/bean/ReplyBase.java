/*
 * Holds the reply fields that Gson fills from JSON, each public field bound to the key in its
 * SerializedName. Subclasses read these fields directly to build their display values.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

class ReplyBase {

    @SerializedName("duration")
    public String duration;

    @SerializedName("images")
    public List<ImageEntity> images;

    @SerializedName("viewcnt")
    public int viewcnt;

    @SerializedName("link")
    public String link;

    @SerializedName("id")
    public String id;

    @SerializedName("videoFlag")
    public int videoFlag;

    @SerializedName("type")
    public String type;

    @SerializedName("user")
    public AuthorEntity user;

    @SerializedName("content")
    public String content;


    @SerializedName("imgNum")
    public int imgNum;


    @SerializedName("relatedid")
    public String relatedid;


    /**
     * Prints every field in single quotes under the label Response; images and user appear through
     * their own toString.
     */
    @Override
    public String toString() {
        return "Response{" +
                "duration = '" + duration + '\'' +
                ",images = '" + images + '\'' +
                ",viewcnt = '" + viewcnt + '\'' +
                ",link = '" + link + '\'' +
                ",id = '" + id + '\'' +
                ",videoFlag = '" + videoFlag + '\'' +
                ",type = '" + type + '\'' +
                ",user = '" + user + '\'' +
                ",content = '" + content + '\'' +
                ",imgNum = '" + imgNum + '\'' +
                ",relatedid = '" + relatedid + '\'' +
                "}";
    }
}
