/*
 * Names the HTTP cache entries for the home recommend screen and the home tag screen. Each
 * StringDef groups the names of one screen, so lint flags a name passed where the other group's
 * annotation is expected.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.StringDef;

public interface ICacheName {

    /**
     * 首页推荐对应的缓存名
     */
    @StringDef({CACHE_HOME_RECOMMEND_BANNER,CACHE_HOME_RECOMMEND_RECOMMEND,CACHE_HOME_RECOMMEND_TOPIC,CACHE_HOME_RECOMMEND_TASK})
    @interface HomeRecommendCache{}
    String CACHE_HOME_RECOMMEND_BANNER      ="cache_home_recommend_banner";
    String CACHE_HOME_RECOMMEND_RECOMMEND   ="cache_home_recommend_recommend";
    String CACHE_HOME_RECOMMEND_TOPIC       ="cache_home_recommend_topic";
    String CACHE_HOME_RECOMMEND_TASK        ="cache_home_recommend_task";


    /**
     * 首页标签对应的缓存名
     */
    @StringDef({CACHE_HOME_TAG_BANNER,CACHE_HOME_TAG_TASK})
    @interface HomeTagCache{}
    /**
     * All six cache names differ, so no two entries from either group share a key.
     */
    String CACHE_HOME_TAG_BANNER            ="cache_home_tag_banner";
    String CACHE_HOME_TAG_TASK              ="cach_home_tag_task";

}
