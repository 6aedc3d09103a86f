/*
 * Holds one topic participant that Gson maps from the JSON keys in its annotations, each field
 * with a plain getter and setter.
 */
package com.ralrarix.motorfans.moment.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 话题参与人
 */

public class TopicFansEntity {

    @SerializedName("autherName")
    private String autherName;

    /**
     * Stays 0 when the autherid key is missing from the JSON.
     */
    @SerializedName("autherid")
    private int autherid;

    /**
     * Kept as the raw string from JSON; nothing here checks its form.
     */
    @SerializedName("image")
    private String image;

    @SerializedName("signature")
    private String signature;

    public String getAutherName() {
        return autherName;
    }

    public void setAutherName(String autherName) {
        this.autherName = autherName;
    }

    public int getAutherid() {
        return autherid;
    }

    public void setAutherid(int autherid) {
        this.autherid = autherid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
