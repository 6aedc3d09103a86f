package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortTopicDetailHeadEntity extends SimpleResult {


    /**
     * {
     * "follow_type": 0,      // 粉丝关注类型, 0-未关注, 1-已关注
     * "dynamic": 2,   // 动态数
     * "fans": 3,     // 粉丝数
     * "link": [],
     * "view": 0,  // 查看数
     * "gender": "1",  //主持人性别
     * "autherid"   // 主持人id
     * }
     */

    public Head data;

    public static class Head {

        /**
         * 0 means not followed and 1 means followed, per the sample above. Read from followType
         * or, as in the sample, follow_type.
         */
        @SerializedName(value = "followType", alternate = {"follow_type"})
        public int followType;

        public String background;
        public String intro;
        public String title;
        public int id;
        public String logo;
        /**
         * A string such as "1", not an int.
         */
        public String gender;
        /**
         * The host's id, per the sample above.
         */
        public int autherid;

        public int fans;
        public int dynamic;
        public int view;
        /**
         * Can be an empty list; the sample shows [].
         */
        public List<ContentBean> link;
    }
}
