/*
 * Response shape with a label's article records under data, each with forum, author, subject,
 * content, counts and images.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class LableListArticleEntity extends SimpleResult {

    public List<ForumEntity> data;

    /**
     * This nested type shadows the package's ForumEntity, so data holds these records and not the
     * top-level class.
     */
    public static class ForumEntity implements Serializable {

        public String forumname;
        public String auther;
        public int autherid;
        public String autherimg;
        public String subject;

        /**
         * img is a list of image objects, while imgs is a single String.
         */
        public List<ForumEntityv.ForumBean.ImageEntity> img;
        public String imgs;

        public int fid;
        public int id;

        public int viewcnt;
        public int praisecnt;
        public int replycnt;
        public int sharecnt;
        public int praise;
        public int favcnt;

        public int dateline;
        public String content;

        public static class ImageEntity {
            public String imgOrgUrl;
            public String imgUrl;
        }
    }

}
