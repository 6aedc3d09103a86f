/*
 * Page and action identifiers for home-screen tracking events, with a StringDef annotation
 * limiting annotated parameters to these constants.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.StringDef;

public interface IHomeEvent {

    @StringDef({EVENT_HOME, EVENT_SEARCH, EVENT_NEWS, EVENT_TAG, EVENT_ICON_HOME})
    @interface HomeEvent {}


    /**
     * 首页-聚合页
     */
    String EVENT_HOME = "P_10065";

    /**
     * 首页-聚合页-搜索图标
     */
    String EVENT_SEARCH = "A_100650013";

    /**
     * 首页-聚合页-资讯图标
     */
    String EVENT_NEWS = "A_100650014";

    /**
     * 标签点击 首页-聚合页-标签点击
     */
    String EVENT_TAG = "A_100650378";

    /**
     * 小图标点击 首页-聚合页-小图标点击
     */
    String EVENT_ICON_HOME = "A_100650098";


}
