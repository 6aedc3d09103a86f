/*
 * Holds fixed tracking type codes: int codes from 2 to 10 for content kinds, with 1, 7 and 9 not
 * defined here, and one string code for moment details, so the int and string codes cannot be
 * compared with each other.
 */
package com.ralrarix.motorfans.config;

public class BuriedTypeConfig {
    /**
     * 话题
     */
    public static final int TYPE_TOPIC = 2;
    /**
     * 世面
     */
    public static final int TYPE_VIDEO = 3;
    /**
     * 资讯
     */
    public static final int TYPE_INFORMATION = 4;
    /**
     * 车型
     */
    public static final int TYPE_CAR = 5;
    /**
     * 旅程
     */
    public static final int TYPE_TRAVEL = 6;
    /**
     * 浏览
     */
    public static final int TYPE_VIEWS = 8;
    /**
     * 旅程区块
     */
    public static final int TYPE_NEW_INFO = 10;
    /**
     *时刻详情
     */
    public static final String TYPE_MOMENT_DETAIL = "moment_detail";
}
