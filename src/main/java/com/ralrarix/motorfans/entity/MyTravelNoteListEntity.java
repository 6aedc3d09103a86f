/*
 * Response shape that lists a user's travel notes in summary: title, cover image, counts, route
 * count, creation time and images.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTravelNoteListEntity extends SimpleResult {

    public List<MyTravelNoteListBean> data;

    public static class MyTravelNoteListBean implements Serializable {


        public long createDate;
        public int viewCounts;
        public int replyCounts;

        public String travelsTitle;
        public NoteImageBean travelsCover;


        public boolean needShow;
        public int routeNum;

        /**
         * Both lists start empty rather than null.
         */
        public List<String> imgs = new ArrayList<>();
        public List<String> imgsOrg = new ArrayList<>();

        public int travelsId;//游记id
        public List<NoteImageBean> image;
    }

    /**
     * A separate type from the NoteImageBean in MyTravelNoteEntity, even though the fields match,
     * so the two are not interchangeable.
     */
    public static class NoteImageBean implements Serializable {
        public String imgOrgUrl;
        public String imgUrl;
    }
}
