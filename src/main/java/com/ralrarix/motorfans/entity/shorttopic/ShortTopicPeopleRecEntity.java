package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * Riders recommended to follow, shown as a row of cards in the moment lists. requestTime and
 * followTime are set by the app when the reply arrives.
 */
public class ShortTopicPeopleRecEntity extends SimpleResult {

    public List<People> data;
    public long requestTime;
    public long followTime;

    public static class People {
        public int followId;
        /** a FollowEntity.DataBean FOLLOW_* value */
        public int followType;
        public String name;
        public String avatar;
        /** 女：2，男：1 */
        public int gender;
        public String signature;
        public String recommendLabel;
    }
}
