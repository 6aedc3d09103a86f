package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * A page of comments on a moment, article or route.
 */
public class CommentEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public int autherid;
        public String auther;
        public String autherimg;
        /** 女：2，男：1 */
        public int gender;
        public String content;
        /** the quoted comment, "[auther]id#name[/auther]content", empty when none */
        public String title;
        /** seconds since the epoch */
        public int dateline;
        public int praisecnt;
        /** 0:未点赞 1：点赞 */
        public int praise;
        public int routeid;
        /** 2: a title row showing itemTitile, 1: a divider row, otherwise a comment */
        public int itemType;
        public String itemTitile;
    }
}
