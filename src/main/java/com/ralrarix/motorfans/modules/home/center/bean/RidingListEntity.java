/*
 * Groups riding users into all-time, monthly and weekly lists, with one entry type that reports
 * gender as a numeric tag through GenderTag.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.GenderTag;

import java.util.List;

/**
 * 同骑
 */
@Keep
public class RidingListEntity {
    public List<RidingEntity> allList;
    public List<RidingEntity> monthList;
    public List<RidingEntity> weekList;

    /**
     * Being a non-static inner class, each instance needs an enclosing RidingListEntity to be
     * created.
     */
    public class RidingEntity implements GenderTag {

        public String avatar;
        public String city;
        public String distance;
        public String province;
        public String gender;
        public int uid;
        public String username;

        @Override
        public String toString() {
            return "RidingEntity{" +
                    "avatar='" + avatar + '\'' +
                    ", city='" + city + '\'' +
                    ", distance='" + distance + '\'' +
                    ", province='" + province + '\'' +
                    ", gender='" + gender + '\'' +
                    ", uid=" + uid +
                    ", username='" + username + '\'' +
                    '}';
        }

        @Override
        public int getGenderTag() {
            // Maps the string gender to a tag: "1" gives 1, "2" gives 2, and null or any other
            // text gives 0.
            return "1".equals(gender) ? 1 : "2".equals(gender) ? 2 : 0;
        }
    }
}
