package com.ralrarix.motorfans.config;

/**
 * 首页操作三机 一键一图一攻略配置
 */
public class HomeRelatedIdConfig {
    /**
     * 话题
     */
    public static final int TYPE_TOPIC = 0;
    /**
     * 旅程
     */
    public static final int TYPE_TRAVEL = 93;
    /**
     * 资讯
     */
    public static final int TPE_NEW = 114;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 115;
    /**
     * 女骑士
     */
    public static final int TYPE_FEMAIL_KNIGHT = 134;
    /**
     * 女性
     */
    public static final int TYPE_FEMALE = 135;
}
