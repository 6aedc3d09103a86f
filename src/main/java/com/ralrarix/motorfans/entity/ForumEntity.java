/*
 * Forum post list response. ForumBean holds a post's counters, author, board, text, images and
 * labels, and ForumDetailEntity reuses it for single threads. ImageOrg pairs a thumbnail URL with
 * its original.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖的Bean实体类，
 * 发布一条信息：里面可能带图片，可能带视频
 */

public class ForumEntity extends SimpleResult {

    public List<ForumBean> data;

    /**
     * Serializable with a fixed version, so a bean can be passed between screens or cached.
     */
    public static class ForumBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public int favcnt;
        public int id;

        public int tid;

        public String dateline;
        public int replycnt;
        public String subject;
        public String author;
        public int viewcnt;
        public int sharecnt;
        public String authorimg;
        public int fid;
        public int autherid;
        public int praisecnt;
        public String forumname;
        public String forumimg;
        public String auther;
        public String autherimg;

        /**
         * Besides img and imgThumbs, image and listThumbs also hold picture lists; which one a
         * screen reads depends on the caller.
         */
        public List<String> image;
        /** 开发临时使用数据 */
        public List<String> mOldimg;
        /** 开发临时使用数据 */
        public String mOldContent;

        public List<String> img;//图片缩略图片的集合
        public List<ImageOrg> imgThumbs;

        public List<String> listThumbs;
        public String content; //正文

        public int mastercnt;
        public int gender;

        /**
         * The primitive isCheck and the boxed ischeck are separate fields; ischeck can be null,
         * isCheck cannot.
         */
        public boolean isCheck;//临时缓存用的。与接口无关。

        public int followType;
        public Boolean ischeck;
        public List<TopicHomeEntity.DataBean.LabListBean> labels;
        public int praise;

    }

    /**
     * Keeps the thumbnail and full-size URLs of one picture together.
     */
    public static class ImageOrg implements Serializable{
        public String imgUrl; //缩略图
        public String imgOrgUrl; //原图

    }
}
