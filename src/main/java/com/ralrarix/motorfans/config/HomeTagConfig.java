/*
 * Lowercase string tags for home feed item kinds and their detail pages. Each value is distinct
 * within this class. Several values have the same text as routes in MotorTypeConfig: "news" and
 * "info" match MOTOR_INFO_NEW and MOTOR_INFO_OLD, and "travel_detail", "video_detail" and
 * "info_detail" match MOTOR_TRAVEL, MOTOR_VIDEO and MOTOR_INFO_DETAIL. Changing one of these
 * strings therefore breaks that match unless the other class is changed with it.
 */
package com.ralrarix.motorfans.config;

public class HomeTagConfig {

    /**
     * 新版本资讯
     */
    public static final String TAG_INFO = "info";
    /**
     * 新版本资讯
     */
    public static final String TAG_NEWS = "news";
    /**
     * 广告
     */
    public static final String TAG_ADVERS = "advers";
    /**
     * 活动
     */
    public static final String TAG_ACTIVITY = "activity";
    /**
     * 旅行
     */
    public static final String TAG_APPTRAVEL = "apptravel";
    /**
     * 话题
     */
    public static final String TAG_TOPIC = "topic";
    /**
     * 回复
     */
    public static final String TAG_THREAD = "thread";
    /**
     * 视频
     */
    public static final String TAG_VIDEO = "video";
    /**
     * 标签
     */
    public static final String TAG_TAG = "tag";
    /**
     * 图片新闻
     */
    public static final String TAG_PIC_NEWS = "picnews";
    /**
     * 旅程详情
     */
    public static final String TAG_TRAVEL_DETAIL = "travel_detail";
    /**
     * 视频详情
     */
    public static final String TAG_VIDEO_DETAIL = "video_detail";
    /**
     * 资讯详情
     */
    public static final String TAG_INFO_DETAIL = "info_detail";
}
