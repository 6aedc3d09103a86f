/*
 * Serializable data holder for one article or post draft, with text, media URLs, coordinates and
 * author id.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleEntity implements Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    public int tid;
    public long createTime;
    public int id;
    public String title;
    public String content;
    /**
     * Image and video URLs are kept in separate lists.
     */
    public List<String> photoUrls;
    public List<String> videoUrls;
    public String lon;
    public String lat;
    public String forumid;//当前板块id
    public String mytime;//时间戳字符串
    public int aid;//作者ID
}
