/*
 * Holds the string keys for tracking events on the riding home page and the moment feed, plus two
 * tag values for the riding button. Two source-only annotations let lint limit String parameters
 * to these sets. EVENT_HOME_CENTER is not part of the EventType set.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MomentLogConfig {

    public static final String EVENT_NEAR_USERS = "A_300840199";// 骑行首页 附近的车友点击
    public static final String EVENT_RANKING = "A_300840198";// 骑行首页 红黑榜点击
    public static final String EVENT_RIDING_BUTTON = "A_300840197";// 骑行首页 骑行按钮点击
    public static final String EVENT_RIDING_CONTAINER = "A_300840196";// 骑行首页 骑行容器点击
    public static final String EVENT_TOP_MAP = "A_300840195";// 骑行首页 骑行总地图点击
    public static final String EVENT_SELECT_ADDR = "A_300840194";// 骑行首页 切换地址点击
    public static final String EVENT_HOME_ICON = "A_300840193";// 骑行首页 我的骑行点击
    public static final String EVENT_SOS = "A_300840204";//骑行首页已加入骑行 SOS点击
    public static final String EVENT_NEAR_RECOMMEND = "A_300840203";//骑行首页附近车友推荐点击
    public static final String EVENT_MAP_CATEGERY = "A_300840202";//骑行首页附近车友标签点击
    public static final String EVENT_BIG_MAP = "A_300840201";//首页大地图点击
    public static final String EVENT_NEAR_ACT = "A_300840200";//骑行首页 骑行动态点击
    public static final String EVENT_PRAISE = "A_300840207";//动态点赞点击
    public static final String EVENT_UN_PRAISE = "A_300840208";//动态取消点赞点击
    public static final String EVENT_MOMENT = "A_300840205";//动态点击
    public static final String EVENT_MOMENT_ITEM = "A_300840206";//动态图片或内容点击
    public static final String EVENT_RIDING_FRIEND = "A_300840209";//骑行伙伴印象 点击


    //埋点进入骑行活动中心 P_30084
    public static final String EVENT_HOME_CENTER = "P_30084";


    /**
     * Lint checks a String annotated with EventType against the listed A_ keys only; with SOURCE
     * retention the annotation is gone at runtime, so nothing is checked when the app runs.
     */
    @StringDef({EVENT_NEAR_USERS, EVENT_RANKING, EVENT_RIDING_BUTTON, EVENT_RIDING_CONTAINER,
            EVENT_TOP_MAP, EVENT_SELECT_ADDR, EVENT_HOME_ICON,EVENT_SOS,EVENT_NEAR_RECOMMEND,
            EVENT_MAP_CATEGERY,EVENT_BIG_MAP,EVENT_NEAR_ACT,EVENT_PRAISE,EVENT_UN_PRAISE,
            EVENT_MOMENT,EVENT_MOMENT_ITEM,EVENT_RIDING_FRIEND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    /**
     * Tag values are kept as strings so they can be checked through RidingBtnTag below.
     */
    public static final String TAG_START_RIDING_BUTTON = "1";

    public static final String TAG_IN_RIDING_BUTTON = "2";

    /**
     * As with EventType, this is a compile-time check only, and any other string still passes at
     * runtime.
     */
    @StringDef({TAG_IN_RIDING_BUTTON, TAG_START_RIDING_BUTTON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RidingBtnTag {
    }
}
