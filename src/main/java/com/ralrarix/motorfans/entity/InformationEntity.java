/*
 * Response shape for one article's detail. data is a single InformationBean with the text, author,
 * counts, the caller's praise and fav values, images and labels.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class InformationEntity extends SimpleResult {

    public InformationBean data;

    public static class InformationBean implements Serializable {

        public int aid;//文章的ID

        public String title;

        /**
         * Kept as a String here, while most other records in this package keep dateline as an int.
         */
        public String dateline;
        public String author;
        public int viewcnt;

        public int praisecnt;
        public int commentcnt;
        public int favcnt;
        public int sharecnt;
        public String pic;
        public String content;

        public int praise;
        public int fav;

        /**
         * Images come in two forms: image holds base ImageEntity objects and img holds plain URL
         * strings. Either stays null when the payload leaves it out.
         */
        public List<ImageEntity> image;

        public List<String> img;
        public List<TopicHomeEntity.DataBean.LabListBean> labels;
    }
}
