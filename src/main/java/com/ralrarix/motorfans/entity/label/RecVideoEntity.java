/*
 * Response model for recommended videos under a label, with fields bound to JSON keys through
 * Gson's SerializedName. Each Video carries its forum, author details, counters, timestamp, jump
 * target and body text. It also carries two image lists: plain strings under image and ImageEntity
 * objects under img.
 */
package com.ralrarix.motorfans.entity.label;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

/**
 * 标签-推荐视频列表数据
 */
public class RecVideoEntity extends SimpleResult {
    public List<Video> data;

    public static class Video {
        /**
         * authers : []
         * forumname : 测试转载
         * infotype : apptravel
         * digest : 3
         * title : 测试转载
         * praisecnt : 0
         * replycnt : 0
         * viewcnt : 3
         * id : 1000315
         * relatedid : 3520
         * jumpType : 1
         */

        @SerializedName("authers")
        public List<Object> authers;
        /**
         * The list's element type is Object, so Gson fills it with its own generic values, such as
         * maps for JSON objects.
         */
        @SerializedName("forumname")
        public String forumname;
        @SerializedName("infotype")
        public String infotype;
        /**
         * The author id, image and name fields do not appear in the sample, so they stay at their
         * defaults when a response leaves them out.
         */
        @SerializedName("autherid")
        public int autherid;
        /**
         * Read as an int; the sample gives 3.
         */
        @SerializedName("digest")
        public int digest;
        @SerializedName("title")
        public String title;
        @SerializedName("autherimg")
        public String autherimg;
        @SerializedName("praisecnt")
        public int praisecnt;
        @SerializedName("replycnt")
        public int replycnt;
        @SerializedName("viewcnt")
        public int viewcnt;
        @SerializedName("auther")
        public String auther;
        /**
         * Held as an int here, while RecNewsEntity holds its dateline as a long.
         */
        @SerializedName("dateline")
        public int dateline;
        @SerializedName("id")
        public int id;
        @SerializedName("relatedid")
        public int relatedid;
        /**
         * Declared as a String, so a numeric sample value such as 1 is read in as its text.
         */
        @SerializedName("jumpType")
        public String jumpType;
        @SerializedName("image")
        public List<String> image;
        /**
         * Kept apart from image: that list holds plain strings, while this one holds ImageEntity
         * objects.
         */
        @SerializedName("img")
        public List<ImageEntity> img;
        @SerializedName("content")
        public String content;
    }
}
