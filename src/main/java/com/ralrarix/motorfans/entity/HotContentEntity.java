/*
 * Response shape for a hot-content page. data is a single DataBean that groups four lists: videos,
 * articles, topics and travels, each with its own record type.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotContentEntity extends SimpleResult {

    public DataBean data;

    public static class DataBean {
        /**
         * Reuses the media record type from HomeListv3Entity, so changing that class also changes
         * how these videos are read.
         */
        public List<HomeListv3Entity.DataBean.MediaBean> videos;

        public List<ArticlesBean> articles;

        public List<TopicsBean> topics;

        public List<TravelsBean> travels;


        public static class ArticlesBean {
            public int dateline;
            public List<String> imgs;
            public int id;
            public String content;
            public int views;
        }

        public static class TopicsBean {
            public int id;
            public List<String> imgs;
            public String content;
            public int participate;
        }

        public static class TravelsBean {
            public int id;
            /**
             * Travel images are objects with an original URL and a display URL, while articles and
             * topics carry plain URL strings in imgs.
             */
            public List<ImageEntity> img;
            public int dateline;
            public String subject;
            public String auther;
            public String autherimg;
            public String content;

            public static class ImageEntity{
                public String imgOrgUrl;
                public String imgUrl;
            }
        }
    }
}
