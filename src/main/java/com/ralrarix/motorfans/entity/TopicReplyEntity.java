/*
 * Reply list response for a topic: each DataBean carries the reply's author, content, int
 * dateline, index, and a praise flag and count.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class TopicReplyEntity extends SimpleResult {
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
    }
}
