/*
 * Gson-mapped record of one guest (id, time text, gender code, signature, avatar and name) that
 * also reports its gender through GenderTag. Gender is kept as the raw integer from JSON, and both
 * isFemale and getGenderTag read it.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.GenderTag;

public class GuestBean implements GenderTag{
    @SerializedName("uid") private int uid;
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getUid() {
        return uid;
    }
    @SerializedName("dateline") private String dateline;
    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
    public String getDateline() {
        return dateline;
    }
    /**
     * Raw gender code from the "gender" key, which is 0 when the key is absent.
     */
    @SerializedName("gender") private int gender;
    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }
    @SerializedName("signature") private String signature;
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getSignature() {
        return signature;
    }
    @SerializedName("avatar") private String avatar;
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }
    @SerializedName("username") private String username;
    public void setUsername(String username) {
        this.username = username;
    }
    public String getUsername() {
        return username;
    }
    @Override
    public String toString(){
        return "GuestBean{" +
                "uid = '"+uid+'\''+
                ",dateline = '"+dateline+'\''+
                ",gender = '"+gender+'\''+
                ",signature = '"+signature+'\''+
                ",avatar = '"+avatar+'\''+
                ",username = '"+username+'\''+
                "}";
    }

    /**
     * True only when the code is exactly 2.
     */
    public boolean isFemale(){
        return gender == 2;
    }

    /**
     * Passes 1 and 2 through unchanged and folds any other code, such as 0, 3 or a negative value,
     * into 0.
     */
    @Override
    public int getGenderTag() {
        switch (gender) {
            case 1: return 1;
            case 2: return 2;
        }
        return 0;
    }
}
