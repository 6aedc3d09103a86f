/*
 * Response model for the feed of followed users, where data holds MotionEntity items. Follower and
 * RecommendTopic are nested models that data does not reference. RecommendTopic holds a topic's
 * counts, text, logo and background, plus its fans as a list of Follower.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 用户关注的新鲜事列表
 */
public class FollowMomentEntity extends SimpleResult {

    public List<MotionEntity> data;

    /**
     * A fan shown on a topic, with image, id, name and signature.
     */
    public static class Follower {
        public String image;
        public int autherid;
        public String autherName;
        public String signature;
    }

    public static class RecommendTopic {

        public int fans;
        public int dynamic;
        public int view;

        @SerializedName("background")
        public String background;
        /**
         * A String here, while Follower declares autherid as an int.
         */
        public String autherid;
        public String intro;
        public String title;
        public int id;
        public String logo;

        /**
         * The topic's fans as Follower entries.
         */
        public List<Follower> shortTopicFans;

    }
}
