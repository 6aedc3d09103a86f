/*
 * Response wrapper for forum board selection. The result holds the user's chosen boards as a flat
 * list and all boards grouped under parent entries with sublists.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ForumSelectEntity extends SimpleResult {
    /** 返回版块列表，scrible 是选中的 */
    public DataBean data;


    public static class DataBean implements Serializable {

        /**
         * Selected boards use the same shape as group children, so they can be matched against
         * shared entries by forumid.
         */
        public List<SharedBean.SublistBean> scrible;
        public List<SharedBean> shared;

        public static class SharedBean implements Serializable {

            public String forumname;
            public String forumimg;
            public int forumid;
            /**
             * Typed as Object, so Gson accepts any JSON shape for this key without a type error.
             */
            public Object sort;
            public List<SublistBean> sublist;

            public static class SublistBean implements Serializable {

                public String forumname;
                public String forumimg;
                public int forumid;
            }
        }
    }
}
