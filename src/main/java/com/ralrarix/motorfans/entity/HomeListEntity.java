/*
 * Response shape for a mixed home feed. data holds DataBean records that extend
 * ForumEntity.ForumBean. Each record carries an int type choosing one of eight kinds, numbered
 * from 0, and an optional list of MediaBean items.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class HomeListEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean extends ForumEntity.ForumBean {

        /**
         * 类型
         */
        public static final int TYPE_NEWS = 0x0;//新闻
        public static final int TYPE_BANNER = 0x1;//轮播图
        public static final int TYPE_VIDEO = 0x2;//视频
        public static final int TYPE_FORUM = 0x3;//动态
        public static final int TYPE_TOPIC = 0x4;//话题
        public static final int TYPE_YJ = 0x5;
        public static final int TYPE_zjnv = 0x6;
        public static final int TYPE_OPINION = 0x7;
        /**
         * Equals the highest type constant plus one, since the constants run 0 through 7.
         */
        public static final int TOTAL_TYPE_SIZE = 8;


        public int getType() {
            return type;
        }

        /**
         * Stays TYPE_NEWS, which is 0, when the payload carries no type.
         */
        public int type = TYPE_NEWS;

        public String infotype;

        public List<MediaBean> values;

        public static class MediaBean implements Serializable {

            public String link;
            public int relatedid;
            public String picture;
            public int id;
            public String title;
            public String type;
        }
    }

}
