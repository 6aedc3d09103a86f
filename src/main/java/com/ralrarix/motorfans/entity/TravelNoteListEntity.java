/*
 * Travel note response: one TravelNoteBean with title, cover and counts, whose routes list holds
 * RoutesEntity segments, each with its own images as ImageBean URL pairs.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class TravelNoteListEntity extends SimpleResult {

    public TravelNoteBean data;

    public static class TravelNoteBean implements Serializable{

        /**
         * Identifiers and counts are ints, while createDate here and routeTime below are longs.
         */
        public int travelsId;
        public int autherid;
        public String travelsTitle;
        public String cover;
        public List<RoutesEntity> routes;
        public int viewCounts;
        public long createDate;

    }

    public static class RoutesEntity implements Serializable {

        public int routeId;
        public String routeTitle;
        public String content;
        public List<ImageBean> image;
        public long routeTime;
        public int praiseCounts;
        public int viewCounts;
        /**
         * Starts as false on a new instance until something sets it.
         */
        public boolean needShow;//是否需要show出来

    }

    public static class ImageBean implements Serializable {

        public String imgUrl;
        public String imgOrgUrl;
        
    }

}
