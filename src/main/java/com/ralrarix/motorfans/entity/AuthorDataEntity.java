/*
 * Response wrapper for an author profile. Data nests the user Info and the Count statistics. Info
 * turns its integer gender into the shared GenderTag constants, so UI code can treat it like any
 * other GenderTag source.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 作者数据体
 */
@Keep
public class AuthorDataEntity extends SimpleResult {
    public Data data;

    /**
     * Groups the profile and the counters returned together.
     */
    public static class Data implements Serializable {
        public Info user;
        public Count cnts;
    }

    /**
     * Profile fields plus follow statistics; implements GenderTag so GenderTag.Helper can style
     * it.
     */
    public static class Info implements Serializable, GenderTag {
        public String avatar;
        public int autherid;
        public String auther;
        /** Gender : 0 未填写 1 男 2 女 */
        public int gender;
        public int medals;
        public int medalRedHot;
        public int followees; // 关注的 人数
        public int followers; // 粉丝数

        /**
         * Follow relationship of the viewer to this author.
         */
        public int followType;
        public String brief;

        @Override
        public int getGenderTag() {

            // Starts at 0, the same value as GENDER_UNKNOWN_INT. Any gender other than 1 or 2
            // therefore reports unknown; for example, gender 0 returns 0 and gender 2 returns
            // GENDER_FEMALE_INT.
            @GenderInt int tag = 0;
            switch (gender) {
                case 1:
                    tag = GenderTag.GENDER_MALE_INT;
                    break;
                case 2:
                    tag = GenderTag.GENDER_FEMALE_INT;
                    break;
            }

            return tag;
        }
    }

    /**
     * Counts of the author's threads, travel entries and moments.
     */
    public static class Count implements Serializable {
        public int threadCnt;
        public int travelCnt;
        public int monentsCnt;
    }
}
