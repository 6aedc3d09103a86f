/*
 * Response shape for a user's travel notes. Each MyTravelNote holds text, travel and route ids,
 * counts, the caller's fav and praise values, labels, images and timeline display fields.
 * Coordinates are strings here, unlike MotionEntity's doubles.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTravelNoteEntity extends SimpleResult {

    public List<MyTravelNote> data;

    public static class MyTravelNote implements Serializable {

        public String content;
        /**
         * year and day start as empty strings, not null.
         */
        public String year = "";
        public String day = "";

        public String location;
        public String latitude;

        public List<TravelNoteLabelEntity.TravelNoteLabelBean> selectedLabels;

        /**
         * Both lists start empty rather than null, until parsing or a caller replaces them.
         */
        public List<String> imgsOrg = new ArrayList<>();
        public List<String> imgs = new ArrayList<>();


        public int viewCounts;
        public int praiseCounts;
        public int replyCounts;

        public String auther;
        public int autherid;
        public boolean isLastOne;

        public int travelsId;//游记id
        public int routeId;//路线ID


        public long routeTime;
        public String routeTitle;
        public int fav;
        public int praise;

        public long updateDate;//更新时间

        public String autherimg;
        /**
         * image holds NoteImageBean objects, while imgs and imgsOrg hold plain URL strings.
         */
        public List<NoteImageBean> image;
        public long createDate;

        public String longitude;
        public String time;
        public String labels;
    }

    /**
     * Pair of original and display image URLs used by MyTravelNote.image.
     */
    public static class NoteImageBean implements Serializable {
        public String imgOrgUrl;
        public String imgUrl;
    }
}
