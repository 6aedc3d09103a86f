/*
 * Response shape with a label's topic records under data. Here authers uses the package-level
 * Auther type, unlike LabelTopicEntity, which declares its own.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class LableListTopicEntity extends SimpleResult {

    public List<TopicEntity> data;

    public static class TopicEntity implements Serializable{

        public int topicId;//话题id
        public String topicName;
        public int viewCount;
        public String topicDetail;
        public int participateNum;
        public List<Auther> authers;
    }
}
