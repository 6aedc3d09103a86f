/*
 * Response model listing a user's reviews by label type, each with a score.
 */
package com.ralrarix.motorfans.entity.car;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 用户点评列表entity
 */
public class UserPraiseEntity extends SimpleResult {


    public List<Data> data;

    public static class Data {
        /**
         * type : 1
         * score : 80
         * labelIds : 1,2,3
         */
        /**
         * 标签类型
         */
        public int type;
        public int score;
        /**
         * Label ids arrive as one comma-separated string, such as 1,2,3, and not as a list.
         */
        public String labelIds;
    }
}
