/*
 * Video detail response: one DataBean with the video's text, URL, counts, favorite and praise
 * flags, images and labels. auther and author are separate fields, so each is read independently.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class VideoDetailEntity extends SimpleResult {

    public DataBean data;

    /**
     * DataBean itself does not implement Serializable, while its nested LabListBean does.
     */
    public static class DataBean {
        public int id;
        public String title;
        public String content;
        public String auther;
        public String author;
        public String url;
        public String pic;
        public int replycnt;
        public int viewcnt;
        public int praisecnt;
        public int fav;
        public int praise;
        public String createdate;
        public List<ImageEntity> image;
        public List<LabListBean> labels;

        public static class LabListBean implements Serializable {
            public int id;
            public String name;

        }
    }
}
