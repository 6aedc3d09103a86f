/*
 * Carries the tracking event names for one home feed item. Old-style and newer (jdd) names exist
 * for the item click, video and advertising events, plus a tag name. The fields are plain mutable
 * strings with no checks, and each stays null until set. @Keep tells the shrinker not to remove or
 * rename the class.
 */
package com.ralrarix.motorfans.data.event;

import android.support.annotation.Keep;

/**
 * 首页信息流埋点事件参数
 */
@Keep
public class FeedItemEvent {

    /**
     * 旧版事件
     */
    private String oldItemEvent;
    /**
     * Old-style event name for the video case, paired with jddVideoEvent.
     */
    private String oldVideoEvent;
    /**
     * Old-style event name for the advertising case, paired with jddAdvertisingEvent.
     */
    private String oldAdvertisingEvent;

    /**
     * 新版埋点参数
     */
    private String tagName;
    /**
     * Newer event name for the item click, the counterpart of oldItemEvent.
     */
    private String jddItemEvent;
    private String jddVideoEvent;
    private String jddAdvertisingEvent;

    public String getOldItemEvent() {
        return oldItemEvent;
    }

    public void setOldItemEvent(String oldItemEvent) {
        this.oldItemEvent = oldItemEvent;
    }

    public String getOldVideoEvent() {
        return oldVideoEvent;
    }

    public void setOldVideoEvent(String oldVideoEvent) {
        this.oldVideoEvent = oldVideoEvent;
    }

    public String getJddItemEvent() {
        return jddItemEvent;
    }

    public void setJddItemEvent(String jddItemEvent) {
        this.jddItemEvent = jddItemEvent;
    }

    public String getJddVideoEvent() {
        return jddVideoEvent;
    }

    public void setJddVideoEvent(String jddVideoEvent) {
        this.jddVideoEvent = jddVideoEvent;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getOldAdvertisingEvent() {
        return oldAdvertisingEvent;
    }

    public void setOldAdvertisingEvent(String oldAdvertisingEvent) {
        this.oldAdvertisingEvent = oldAdvertisingEvent;
    }

    public String getJddAdvertisingEvent() {
        return jddAdvertisingEvent;
    }

    public void setJddAdvertisingEvent(String jddAdvertisingEvent) {
        this.jddAdvertisingEvent = jddAdvertisingEvent;
    }
}
