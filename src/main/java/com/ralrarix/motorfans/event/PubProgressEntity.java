/*
 * Progress event for publishing, holding a current progress value and a type that should be one of
 * the PROGRESS_ constants.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 临时类，发图文发布调度
 */
public class PubProgressEntity extends SimpleResult {

    /**
     * Both defaults are overwritten by the only constructor.
     */
    public int currentProgress = 0;

    public int type = 0;

    public PubProgressEntity(int currentProgress, @ProgressType int type) {
        this.currentProgress = currentProgress;
        this.type = type;
    }


    /**
     * Has class retention and no members, so it marks the constructor parameter without limiting
     * it; the PROGRESS_ constants below name the codes.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface ProgressType {
    }

    public static final int PROGRESS_MOMENT = 0;  // 新鲜事
    public static final int PROGRESS_FORUM = 1;   // 图文编辑
    public static final int PROGRESS_FORUM_DETAIL = 2;   // 图文编辑
    public static final int PROGRESS_TOPIC = 3;   // 话题编辑
    public static final int PROGRESS_TRAVEL_ROUTE = 4;   // 速记编辑
}
