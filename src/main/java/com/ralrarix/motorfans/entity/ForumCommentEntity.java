/*
 * Response wrapper for a single forum reply, with its author, text, time, like state and image
 * list.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class ForumCommentEntity extends SimpleResult {
    public DataBean data;

    public static class DataBean {

        public int praisecnt;
        /**
         * 回复者的头像url
         */
        public String autherimg;
        public String message;
        public String dateline;
        /**
         * 回复人昵称
         */
        public String author;
        /**
         * 是否点过赞（0=否，1=是）
         */
        public int praise;
        /**
         * 回复的pid
         */
        public int pid;
        /**
         * Attached images for this reply.
         */
        public List<String> img;
    }

}
