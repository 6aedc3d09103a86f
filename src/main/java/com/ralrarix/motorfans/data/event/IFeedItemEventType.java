package com.ralrarix.motorfans.data.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Which FeedItemEvent names a feed click is recorded with: 0 advertising, 2 item, 3 video.
 */
public interface IFeedItemEventType {

    @IntDef({0, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventType {
    }
}
