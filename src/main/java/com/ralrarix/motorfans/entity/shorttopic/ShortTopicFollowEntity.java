package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * A page of the users who follow a short topic.
 */
public class ShortTopicFollowEntity extends SimpleResult {

    public List<User> data;

    public static class User {
        public int autherid;
        public String auther;
        public String autherimg;
    }
}
