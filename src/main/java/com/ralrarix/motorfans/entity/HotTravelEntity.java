/*
 * Response shape with hot travel records under data. Each record has author, subject, content, an
 * int dateline, and counts for views, replies and praise. Its img list holds
 * ForumEntityv.ForumBean.ImageEntity objects.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotTravelEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {
        public List<ForumEntityv.ForumBean.ImageEntity> img;
        public int dateline;
        public String subject;
        public String auther;
        public String autherimg;
        public String content;
        public int id;

        public int viewcnt;
        public int replycnt;
        public int autherid;
        public int praiseCounts;


        public static class ImageEntity {
            public String imgOrgUrl;
            public String imgUrl;
        }
    }
}
