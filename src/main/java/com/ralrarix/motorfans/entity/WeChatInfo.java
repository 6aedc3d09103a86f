/*
 * Holds a WeChat user profile read-only: every field has a getter but no setter, so the values
 * stay as they were when the object was filled.
 */
package com.ralrarix.motorfans.entity;

/**
 * Profile from WeChat's sns/userinfo. sex: 0 unknown, 1 male, 2 female.
 */
public class WeChatInfo {

    private String openid;
    private String nickname;
    /**
     * sex is an int here, while UserInfoEntity keeps gender as a String, so copying one into the
     * other needs a conversion.
     */
    private int sex;
    private String province;
    private String city;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getcity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
