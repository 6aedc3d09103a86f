/*
 * Holds the event ids for the recommendation page as pairs: an older numeric id and a matching id
 * with the A_ prefix. The topic event has only the prefixed form. Each family is listed in a
 * StringDef annotation, so a parameter marked with it accepts only those constants.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.support.annotation.StringDef;

/**
 * Buried Point:
 * Old and new event Id
 * <p>
 */

public interface IRecommendEvent {
    // Banner
    String EVENT_RECOMMEND_BANNER = "100002";
    String JDD_EVENT_RECOMMEND_BANNER = "A_100290437";

    // Recommend
    String EVENT_RECOMMEND = "109001";
    String JDD_EVENT_RECOMMEND_RECOMMEND = "A_100290439";

    //Details
    String EVENT_RECOMMEND_CONTENT = "109002";
    String JDD_EVENT_RECOMMEND_DETAIL = "A_100290440";

    // Topic
    String JDD_EVENT_RECOMMEND_TOPIC = "A_100290438";

    // Advertising
    String EVENT_RECOMMEND_AD = "100006";
    String JDD_EVENT_RECOMMEND_AD = "A_10031000653";

    // Video
    String EVENT_RECOMMEND_VIDEO = "100050";
    String JDD_EVENT_RECOMMEND_VIDEO = "A_10029000637";

    /**
     * Lists the five older ids; there is no older topic id.
     */
    @StringDef({
            EVENT_RECOMMEND_BANNER,
            EVENT_RECOMMEND,
            EVENT_RECOMMEND_CONTENT,
            EVENT_RECOMMEND_AD,
            EVENT_RECOMMEND_VIDEO
    })
    @interface RecommendEvent {

    }

    /**
     * Lists all six prefixed ids, topic included.
     */
    @StringDef({
            JDD_EVENT_RECOMMEND_BANNER,
            JDD_EVENT_RECOMMEND_RECOMMEND,
            JDD_EVENT_RECOMMEND_DETAIL,
            JDD_EVENT_RECOMMEND_TOPIC,
            JDD_EVENT_RECOMMEND_AD,
            JDD_EVENT_RECOMMEND_VIDEO
    })
    @interface RecommendJddEvent {

    }
}
