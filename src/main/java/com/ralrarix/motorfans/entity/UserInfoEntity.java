package com.ralrarix.motorfans.entity;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.util.SharePreKey;
import com.ralrarix.motorfans.util.Transformation;

/**
 * The signed-in user, as the server sends it in "data". MyApplication holds one instance;
 * setUserInfo fills it from a login reply and keeps the JSON under SharePreKey.KEY_USER_INFO_JS,
 * which MyApplication restores together with the stored uid and token.
 */
public class UserInfoEntity {

    private int uid;
    private String token;
    private String username;
    private String nickname;
    private String avatar;
    /** "0" unknown, "1" male, "2" female */
    private String gender;
    private String mobile;
    private String email;
    private String wechat;
    private String city;
    private String signature;
    private int state;
    private String createDate;
    /** energy the user can spend */
    private int available;
    private int followees;
    private int followers;
    private int medals;
    private int medalRedHot;
    /** 0 when no password has been set */
    public int passwordFlg;
    /** 1 while a username change is waiting */
    public int usernameStatus;
    private transient String userInfoJsonString;

    /**
     * Replaces the user with the one in json (a login reply's "data", holding uid and token),
     * keeps the json for the next start and hands the token to the http clients.
     */
    public static void setUserInfo(UserInfoEntity userInfo, String json) {
        UserInfoEntity parsed = Utility.getGson().fromJson(json, UserInfoEntity.class);
        copyUserInfo(parsed, userInfo);
        userInfo.uid = parsed.uid;
        userInfo.token = parsed.token;
        userInfo.userInfoJsonString = json;
        SharePrefrenceUtil.getInstance().keep(SharePreKey.KEY_USER_INFO_JS, json);
        MotorHttpClient.changeToken(userInfo.token);
    }

    /**
     * Copies the profile of from into to; uid and token of to stay as they are.
     */
    public static void copyUserInfo(UserInfoEntity from, UserInfoEntity to) {
        to.username = from.username;
        to.nickname = from.nickname;
        to.avatar = from.avatar;
        to.gender = from.gender;
        to.mobile = from.mobile;
        to.email = from.email;
        to.wechat = from.wechat;
        to.city = from.city;
        to.signature = from.signature;
        to.state = from.state;
        to.createDate = from.createDate;
        to.available = from.available;
        to.followees = from.followees;
        to.followers = from.followers;
        to.medals = from.medals;
        to.medalRedHot = from.medalRedHot;
        to.passwordFlg = from.passwordFlg;
        to.usernameStatus = from.usernameStatus;
    }

    /**
     * Logs the user out: the entity goes back to its defaults and the stored uid, token and
     * profile are cleared, so the next start restores nobody.
     */
    public static void clearUserInfo(UserInfoEntity userInfo) {
        copyUserInfo(new UserInfoEntity(), userInfo);
        userInfo.uid = 0;
        userInfo.token = null;
        userInfo.userInfoJsonString = null;
        SharePrefrenceUtil.getInstance().keep("uid", 0);
        SharePrefrenceUtil.getInstance().keep("token", "");
        SharePrefrenceUtil.getInstance().keep(SharePreKey.KEY_USER_INFO_JS, "");
        MotorHttpClient.changeToken(null);
    }

    public static String getDisplayBrief(UserInfoEntity data) {
        return TextUtils.isEmpty(data.signature) ? "这个人很懒，什么都没有写" : data.signature;
    }

    public static String getDisplayFans(UserInfoEntity data) {
        return Transformation.getViewCount(data.followers);
    }

    public static String getDisplayFollow(UserInfoEntity data) {
        return Transformation.getViewCount(data.followees);
    }

    public static String getDisplayMedal(UserInfoEntity data) {
        return Transformation.getViewCount(data.medals);
    }

    public static String getDisplayEnergy(UserInfoEntity data) {
        return Transformation.getViewCount(data.available);
    }

    public static String getDisplayRegisterTime(UserInfoEntity data) {
        return TextUtils.isEmpty(data.createDate) ? "" : data.createDate + "加入";
    }

    public static int getDisplayMedalRedDot(UserInfoEntity data) {
        return data.medalRedHot;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getState() {
        return state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getUserInfoJsonString() {
        return userInfoJsonString;
    }

    public void setUserInfoJsonString(String userInfoJsonString) {
        this.userInfoJsonString = userInfoJsonString;
    }
}
