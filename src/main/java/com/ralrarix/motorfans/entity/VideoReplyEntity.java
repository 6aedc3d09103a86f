/*
 * Video reply list response; each DataBean has the same fields as TopicReplyEntity's plus an int
 * type.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class VideoReplyEntity extends SimpleResult {
    public List<DataBean> data;
    public static class DataBean{
        public int index;
        public int autherid;
        public int gender;
        public String autherimg;
        public String auther;
        public String title;
        public int id;
        public String content;
        public int dateline;
        public int favcnt;
        public int praise;//点赞标志
        public int praisecnt;//点赞数
        /**
         * Starts at 0 on a new instance.
         */
        public int type;
    }
}
