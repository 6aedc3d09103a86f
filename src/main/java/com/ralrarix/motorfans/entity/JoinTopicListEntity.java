/*
 * Response shape listing posts that joined a topic. Each DataBean carries the author, content,
 * counts, the id and title of its topic, and images.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class JoinTopicListEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int viewcnt;
        public int dateline;
        public String auther;
        public String autherimg;
        public int praisecnt;
        public int autherid;
        public String content;
        public int replycnt;
        /**
         * 话题ID
         */
        public int topicId;

        /**
         * 发起话题所带的标题
         */
        public String topicTitle;
        

        public int knockcnt;
        /**
         * Images arrive as objects with original and display URLs in image, and as plain URL
         * strings in imgs.
         */
        public List<ImageEntity> image;
        public List<String> imgs;

        public static class ImageEntity{
            public String imgOrgUrl;
            public String imgUrl;
        }
    }
}
