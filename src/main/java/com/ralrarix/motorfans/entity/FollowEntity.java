/*
 * Response wrapper for a list of follow entries, each with an account's name, avatar, signature
 * and relationship state.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class FollowEntity extends SimpleResult {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * The relation codes are not sequential: the "not followed" state is 99, away from 0 and
         * 1.
         */
        public static final int FOLLOW_UNFOLLOW = 99; //未关注
        public static final int FOLLOW_SINGLE = 0;  //单方关注
        public static final int FOLLOW_BOTH = 1;  //相互关注

        public long followId;
        public String type;
        public String name;
        public String avatar;
        public String signature;
        public int mutual;
    }
}
