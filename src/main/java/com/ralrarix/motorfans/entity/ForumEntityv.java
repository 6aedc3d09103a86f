/*
 * Feed item list for the home page's live and moments tabs. Each ForumBean extends DateSection and
 * adds post counters, author, board, text, a cover image, an image list and labels.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.forum.adapter.DateSection;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 针对首页 直播，动态进行处理
 */

public class ForumEntityv extends SimpleResult {

    public List<ForumBean> data;


    public static class ForumBean extends DateSection implements Serializable{

        public int favcnt;
        public int id;
        public int replycnt;
        /**
         * Pins the JSON key to "subject" for Gson, even if the field is renamed.
         */
        @SerializedName("subject")
        public String subject;
        public String author;
        public int viewcnt;
        public int sharecnt;
        public int fid;
        public int autherid;
        public int praisecnt;
        public String forumname;
        public String forumimg;
        public String auther;
        public String autherimg;
        public String content;
        public Boolean ischeck;
        public int praise;
        /**
         * Pictures are nested ImageEntity pairs here, and cover is one such pair.
         */
        public List<ImageEntity> img;
        public ImageEntity cover;
        public List<TopicHomeEntity.DataBean.LabListBean> labels;

        /**
         * A string gender here, compared against GenderTag's string constants rather than the int
         * ones.
         */
        public String gender;

        public int digest;

        public int relatedid;


        public static class ImageEntity implements Serializable {
            public String imgUrl; //缩略图
            public String imgOrgUrl; //原图
        }
    }
}
