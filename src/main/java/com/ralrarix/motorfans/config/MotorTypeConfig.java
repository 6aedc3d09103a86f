/*
 * Constants for routing and list markers. The int tags 0 to 4 mark a list item as none, essence,
 * hot, recommended or pinned. The string constants name route targets such as "moment_detail" or
 * "shop_detail", and a few id-type markers such as "pid", "vpid", "pinfo" and "momentcontent".
 * Three SOURCE-retention annotations constrain these values for lint. CacheSectionType lists no
 * values, so it constrains nothing. PublishType's StringDef admits only a subset of the routes,
 * and it can name MOTOR_BANNER_DETAIL even though that constant is declared below it.
 * MOTOR_OPINION and the deprecated MOTOR_OPINION_DETAIL carry the same text.
 */
package com.ralrarix.motorfans.config;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地址跳转sdk相关 配置类
 */
public class MotorTypeConfig {

    /**
     * 什么都没有 0
     */
    public final static int MOTOR_LIST_TAG_NONE = 0;
    /**
     * 精华 1
     */
    public final static int     MOTOR_LIST_TAG_JING = 1;
    /**
     * 热门 2
     */
    public final static int     MOTOR_LIST_TAG_RE   = 2;
    /**
     * 荐 3
     */
    public final static int     MOTOR_LIST_TAG_JIAN = 3;
    /**
     * 顶 4
     */
    public final static int     MOTOR_LIST_TAG_DING = 4;

    @IntDef(value = {MOTOR_LIST_TAG_NONE, MOTOR_LIST_TAG_JING, MOTOR_LIST_TAG_DING, MOTOR_LIST_TAG_JIAN, MOTOR_LIST_TAG_RE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SectionType {
    }

    /**
     * 动态详情route固定值moment_detail
     */
    public static final String MOTOR_MOMENT = "moment_detail";
    /**
     * 视频详情
     */
    public static final String MOTOR_VIDEO = "video_detail";
    /**
     * 旅程详情
     */
    public static final String MOTOR_TRAVEL = "travel_detail";
    /**
     * 车的配置
     */
    public static final String MOTOR_CAR_DETAIL = "car_detail";
    /**
     * 问答详情
     */
    public static final String MOTOR_ESSAY_DETAIL = "essay_detail";
    /**
     * 回复问答
     */
    public static final String MOTOR_ESSAY_REPLAY_OPERATE = "essaypid";
    /**
     * 话题列表
     */
    public static final String MOTOR_TOPIC = "topic_detail";
    /**
     * 回复帖子
     */
    public static final String MOTOR_THREAD = "thread";
    /**
     * 游记详情
     */
    public static final String MOTOR_ROUTE_DETAIL = "route_detail";
    /**
     * route 投诉
     */
    public static final String MOTOR_REPORT_DETAIL = "report_detail";
    /**
     * 投诉页面
     */
    public static final String MOTOR_FEEDBACK_DETAIL = "feedback_detail";
    /**
     * 骑士详情页面
     */
    public static final String MOTOR_RIDING_DETAIL = "riding_detail";
    /**
     * 开始所有者
     */
    public static final String MOTOR_START_RIDING = "start_riding";
    /**
     * 资讯新版id 配合MOTOR_PID
     */
    public static final String MOTOR_INFO_NEW = "news";
    /**
     * 资讯旧版id配合MOTOR_PID
     */
    public static final String MOTOR_INFO_OLD = "info";
    /**
     * 资讯新型连接 配合MOTOR_PID
     */
    public static final String MOTOR_INFO_DETAIL = "info_detail";
    /**
     * 非所有人信息
     */
    public static final String MOTOR_FOLLOW_DETAIL = "follow_detail";
    /**
     * 短问题
     */
    public static final String MOTOR_SHORT_TOPIC = "short_topic";
    /**
     * 观点
     */
    public static final String MOTOR_OPINION = "opinion_detail";
    /**
     * 观点详情 旧版 请使用 article协议 此处为兼容
     */
    @Deprecated
    public static final String MOTOR_OPINION_DETAIL = "opinion_detail";

    /**
     * 文章
     */
    public static final String MOTOR_INFO = "news_info";
    /**
     * 问题问自己
     */
    public static final String MOTOR_ASK_SELF = "ask_self";
    /**
     * 世面详情
     */
    public static final String MOTOR_THREAD_DETAIL = "thread_detail";
    /**
     * sdk 配合MOTOR_PID
     */
    @SuppressWarnings("unused")
    public static final String MOTOR_PID = "pid";

    /**
     * sdk 配合MOTOR_PID
     */
    @SuppressWarnings("unused")
    public static final String MOTOR_MOMENT_CONTENTPID = "momentcontentpid";


    /**
     * 旅行商详情
     */
    public static final String MOTOR_MERCHANT_DETAIL = "merchant_detail";

    /**
     * 4S店详情
     */
    public static final String MOTOR_AGENCY = "shop_detail";

    /**
     * 厂商详情
     */
    public static final String MOTOR_BRAND_DETAIL = "brand_detail";

    /**
     * 用户详情
     */
    public static final String MOTOR_USER_DETAIL = "user_detail";

    /**
     * 个人详情
     */
    public static final String MOTOR_PERSON_DETAIL = "person_detail";

    /**
     * 资讯文章
     */
    public static final String MOTOR_NEWS_PID = "pnews";

    /**
     * 图文资讯
     */
    public static final String MOTOR_PICNEWS_DETAIL = "picnews_detail";

    /**
     * 资讯文章
     */
    public static final String MOTOR_NEWS_DETAIL = "news_detail";

    /**
     * 腾讯视频
     */
    public static final String MOTOR_TENCENT_VIDEO = "tencent_video";

    /**
     * 组队详情
     */
    public static final String MOTOR_CHAT = "chat_detail";

    /**
     * 任务详情
     */
    public static final String MOTOR_TASK_DETAIL = "task_detail";

    /**
     * 前往登录页面
     */
    public static final String MOTOR_PHONE_LOGIN = "phone_login";

    /**
     * 前往忘记密码页面
     */
    public static final String MOTOR_FORGET_PASSWORD = "forget_password";

    /**
     * 打开游记列表
     */
    public static final String MOTOR_POST_THREAD = "post_thread";

    /**
     * 链接类型
     */
    public static final String MOTOR_LINK = "link";

    /**
     * 论坛版块列表
     */
    public static final String MOTOR_FORUM = "forum_detail";

    /**
     * 图文时刻id标记
     */
    public static final String MOTOR_IDTYPE_MOMENT = "momentcontent";

    /**
     * 资讯id标记
     */
    public static final String MOTOR_INFO_PID = "pinfo";

    /**
     * 视频id标记
     */
    public static final String MOTOR_VIDEO_PID = "vpid";

    /**
     * 点赞传类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheSectionType {
    }

    /**
     * 不同布局类型
     */
    @StringDef(value = {MOTOR_MOMENT, MOTOR_TRAVEL, MOTOR_MERCHANT_DETAIL, MOTOR_PICNEWS_DETAIL,
            MOTOR_TENCENT_VIDEO, MOTOR_CHAT, MOTOR_TASK_DETAIL, MOTOR_PHONE_LOGIN, MOTOR_FORGET_PASSWORD,
            MOTOR_AGENCY,MOTOR_POST_THREAD,MOTOR_LINK,MOTOR_FORUM,MOTOR_VIDEO,MOTOR_ROUTE_DETAIL,MOTOR_BANNER_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PublishType {
    }


    /**
     * banner详情
     */
    public static final String MOTOR_BANNER_DETAIL = "banner_detail";
}
