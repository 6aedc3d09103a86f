/*
 * Response shape with a list of topic id and topic name pairs under data.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

public class HomeListTopicEntity extends SimpleResult {

    public List<Banner> data;

    public static class Banner {

        public int topicId;
        public String topicName;

    }
}
