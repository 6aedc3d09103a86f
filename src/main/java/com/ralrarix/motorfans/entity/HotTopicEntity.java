/*
 * Response shape with hot topic records under data. Each record has a topic id, name, detail,
 * image, digest, participant and view counts, and a list of Auther entries.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HotTopicEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean {

        public int topicId;
        public int digest;
        public String topicName;
        public String img;

        public int participateNum;
        public int viewCount;

        public List<Auther> authers;

        public String topicDetail;
    }
}
