/*
 * Topic post list response: the inherited status plus TopicBean rows carrying author, counts,
 * image lists and the topic each post belongs to.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class TopicEntity extends SimpleResult {
    public List<TopicBean> data;

    public static class TopicBean  implements Serializable{
        /**
         * A fixed serialVersionUID keeps serialized TopicBean data readable after compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;
        public int id;
        public String subject;
        public String content;
        public int autherid;
        public String auther;
        public int gender;
        public String dateline;
        public String autherimg;
        public int replycnt;
        public int praisecnt;
        public int praise;//点赞标志
        public int viewcnt;
        public int knockcnt;
        public int fav;
        /**
         * topic and img are plain string lists, while image holds ImageEntity objects.
         */
        public List<String> topic;
        public List<String> img;
        public List<ImageEntity> image;
        public int topicId;//当前话题的id
        public String topicTitle;//当前话题的名称
    }


}
