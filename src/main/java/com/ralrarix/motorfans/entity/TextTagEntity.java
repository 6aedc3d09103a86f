/*
 * Represents one tagged piece of text, such as a link to a thread, topic, news item or video, with
 * the type constants naming the kind. getTopicString turns linking tags into an inline
 * [topic]...[/topic] marker, while plain content and image tags yield nothing. The constructors
 * fill different subsets of the fields.
 */
package com.ralrarix.motorfans.entity;

import android.text.TextUtils;

public class TextTagEntity {
    public String content;
    public String type;
    public String relateid;
    public String id;
    public String image;
    public String origContent;//原始数据

    /**
     * A type value outside the commented groups below; getTopicString wraps it like any other
     * non-content, non-image type.
     */
    public static final String SHORT_TOPIC = "short_topic";
    //类型
    //帖子
    public static final String THREAD_DETAIL = "thread_detail";
    //话题
    public static final String TOPIC_DETAIL = "topic_detail";
    //新闻
    public static final String NEWS_DETAIL = "news_detail";
    //厂商资讯详情
    public static final String INFO_DETAIL = "info_detail";
    //精彩活动
    public static final String ACTIVITY = "activity";
    //视频
    public static final String VIDEO_DETAIL = "video_detail";
    //视频发表
    public static final String MEDIA = "media";
    //游记
    public static final String TRAVEL_DETAIL = "travel_detail";
    //原创
    public static final String OPINION_DETAIL = "opinion_detail";
    //论坛
    public static final String FORUM_DETAIL = "forum_detail";
    //帖子/说两句
    public static final String MOMENT_DETAIL = "moment_detail";

    //内容
    public static final String CONTENT = "content";
    //图片
    public static final String IMG = "img";
    //链接
    public static final String LINK = "link";

    public TextTagEntity(String id, String type, String content) {
        this.content = content;
        this.type = type;
        this.id = id;
    }

    public TextTagEntity(String id, String type, String content, String origContent) {
        this.content = content;
        this.type = type;
        this.id = id;
        this.origContent = origContent;
    }

    /**
     * Argument order differs from the other constructors: content comes before type here, so
     * swapping the two compiles but stores each value in the wrong field.
     */
    public TextTagEntity(String id, String content, String type, String relateid, String image, String origContent) {
        this.content = content;
        this.type = type;
        this.id = id;
        this.relateid = relateid;
        this.image = image;
        this.origContent = origContent;
    }
    public TextTagEntity(){
        
    }

    /**
     * origContent is left out of this string.
     */
    @Override
    public String toString() {
        return "TextTagEntity{" +
                "content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", relateid='" + relateid + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    /**
     * A null or empty type, CONTENT and IMG give ""; any other type, even one not listed above, is
     * wrapped, e.g. type thread_detail, id 12, content abc gives
     * [topic]thread_detail@12@abc[/topic]. A null id or content appears as the text null.
     */
    public String getTopicString() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (CONTENT.equals(type) || IMG.equals(type)) {
            return "";
        }
        return "[topic]" + type + "@" + id + "@" + content + "[/topic]";
    }
}
