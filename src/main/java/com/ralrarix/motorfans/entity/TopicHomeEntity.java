/*
 * Topic home page response: a single DataBean holding the topic header, its activity labels, an
 * author list and a hot-topic list, plus an author count. The nested beans declared in this file
 * all implement Serializable.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class TopicHomeEntity extends SimpleResult {
    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * authCounts is a separate number from authlist and is not computed from that list here.
         */
        public int authCounts;
        public TopicBean topic;
        public List<LabListBean> labList;
        public List<Auther> authlist;
        public List<HotListBean> hotList;

        //活动标签bean
        public static class LabListBean implements Serializable{
            private static final long serialVersionUID = 1L;
            public int id;
            public String name;
            public String image;
        }

        public static class TopicBean implements Serializable{
            public int id;
            public String detail;
            public String name;
            /**
             * createDate is a long here, unlike the string date fields in several other entities.
             */
            public long createDate;
            public String pic;
            public int ishot;
            public int viewcnt;
            public List<ImageEntity> image;
        }

        public static class HotListBean implements Serializable{
            public int id;
            public String name;
            public long createDate;
            public String detail;
            public String cover;
            public int viewcnt;
            public int ishot;
            public String pic;
        }
    }
}
