/*
 * Holds the request URLs as static strings. Most join HOST, the API base taken from
 * MotorHttpClient.BASEURL, with an endpoint path, and a few point to static JSON files under
 * OSS_URL. Every field is computed once, when the class is first initialized.
 */
package com.ralrarix.motorfans.http;

public class   HttpHost {
    /**
     * BASEURL is a non-final static, so reading it initializes MotorHttpClient first, which also
     * builds that class's header interceptor from the current user's token. The URL fields below
     * are concatenated at class initialization, so assigning HOST later does not change them.
     */
    public static String HOST = MotorHttpClient.BASEURL;
    public static  String HOST_CCY = "http://10.33.97.157:8080/";
    public static final String OSS_URL = "http://res.cdn-host.example/oss/clientconfig/";
    /**
     * %1$s is filled in with String.format to pick the folder of one share JSON file.
     */
    public static final String URL_ACTIVITY =OSS_URL+"activityShare/%1$s/activityShare.json";
    public static String changePassword = HOST + "uic/info/changePassword";//修改密码
    public static String LOGIN_OTHER = HOST + "uic/account/thirdPartyLogin";//第三方登录
    public static String BIND_PHONE = HOST + "uic/mobile/setupMobile";//绑定手机
    public static String WX_BIND_PHONE = HOST + "uic/mobile/thirdPartyNextMobile";//第三方绑定手机别名
    public static String LOGIN_MOTO = HOST + "uic/account/loginNormal";//登录摩托车
    public static String USER_INFO = HOST + "uic/info/principal";//获取用户信息
    /**
     * Like ALLCAR, this is a file under OSS_URL rather than an API endpoint, so it needs a
     * full-URL helper such as MotorHttpClient.getNotBaseUrl.
     */
    public static String HOTCAR = OSS_URL + "carport/brand/hotlist.json";//获取热门车
    public static String MYCAR = HOST + "carport/favorite/user/goods/list";//获取我收藏的车
    public static String ADCAR = HOST + "carport/goods/promote/list";//获取推广的车
    public static String ALLCAR = OSS_URL + "carport/brand/list.json";//获取所有车
    public static String Myfavorite = HOST + "carport/favorite/user/";//收藏车
    public static String getPassEamil = HOST + "uic/account/email";    //修改密码需要的邮箱号
    public static String modifyPassEamil = HOST + "uic/account/retrieve";    //提交密码
    public static String modifyInfo = HOST + "uic/info/modify";    //修改头像昵称
    public static String setupUsername = HOST + "uic/info/setupUsername";    //设置用户名
    public static String FEEDBACK = HOST + "forum/public/motorotherController.do?action=20081";
    @Deprecated
    public static String setupWechat = HOST + "uic/info/setupWechat";
    public static String UPDATA = HOST + "forum/public/motorotherController.do?action=20082";
    /**
     * Unlike its neighbours this is a relative path without HOST, which is the form
     * MotorHttpClient.get and post expect, since they prepend BASEURL themselves.
     */
    public static String deleteTopic = "forum/public/topicController.do?action=20118";//删除帖子
    public static String ADURL = HOST + "forum/public/forumController.do?action=20121";
    public static String LOGIN_WXLT = HOST + "uic/account/thirdPartyNextAccount";//微信联通登录
    public static String LOGIN_WXPhone = HOST + "uic/mobile/thirdPartyNextMobile";//微信联通登录
    public static String LOGIN_WX_NEW_ACCOUNT = HOST + "uic/mobile/thirdPartyInitial";//微信第三方下发token
}
