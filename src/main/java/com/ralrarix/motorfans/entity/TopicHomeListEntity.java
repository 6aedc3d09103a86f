/*
 * Topic list response with one DataBean per post: author, gender, counts, an int dateline, and
 * images both as URL strings and as ImageEntity objects.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class TopicHomeListEntity extends SimpleResult {
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public int id;
        public String subject;
        public String content;
        public int autherid;
        public String auther;
        public int gender;
        public int replycnt;
        public int praisecnt;
        public int viewcnt;
        public int knockcnt;
        /**
         * As an int, dateline cannot hold a millisecond timestamp of the current era.
         */
        public int dateline;
        public String autherimg;
        public List<String> imgs;
        public List<ImageEntity> image;
    }
}
