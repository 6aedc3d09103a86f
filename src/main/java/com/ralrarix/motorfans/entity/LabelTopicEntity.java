/*
 * Response shape with topic records under data, each with id, name, detail, participant and view
 * counts, and author entries.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class LabelTopicEntity extends SimpleResult {

    public List<ForumBean> data;

    public static class ForumBean implements Serializable {

        public int topicId;
        public int participateNum;
        public int viewCount;
        public String topicName;
        public String topicDetail;
        public List<Auther> authers;


        /**
         * This inner class shadows the package's Auther type, so authers above resolves to this
         * class. Being non-static, each instance belongs to an enclosing ForumBean.
         */
        public class Auther{
            public int autherid;
            public String autherimg;
        }

    }

}
