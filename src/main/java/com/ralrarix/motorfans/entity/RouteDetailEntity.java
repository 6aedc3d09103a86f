/*
 * Response shape for one route detail. data is a RouteDetailBean with author, content, route and
 * travel ids and titles, times, counts, coordinates, labels, a cover image, images, and the
 * caller's fav and praise values.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.io.Serializable;
import java.util.List;

public class RouteDetailEntity extends SimpleResult{

    public RouteDetailBean data;

    public static class RouteDetailBean implements Serializable{

        /**
         * A fixed version id keeps serialized instances readable after compatible field changes.
         */
        private static final long serialVersionUID = 1L;
        public String auther;
        public int autherid;
        public String autherimg;
        public String content;
        public long createDate;
        public int fav;
        public String location;
        /**
         * Coordinates are doubles here, while RouteEntity and MyTravelNote keep them as strings.
         */
        public double latitude;
        public double longitude;
        public int praiseCounts;
        public int replyCounts;
        public int routeId;
        public long routeTime;
        public String routeTitle;
        public int travelsId;
        public String travelsTitle;
        public int viewCounts;

        public List<TravelNoteLabelEntity.TravelNoteLabelBean> selectedLabels;

        public NoteImageBean travelsCover;//游记封面

        /**
         * image holds base ImageEntity objects, while img holds plain URL strings.
         */
        public List<ImageEntity> image;
        public List<String> img;

        public int praise;
    }

    /**
     * A separate type from the other NoteImageBean classes, even though the fields are the same.
     */
    public static class NoteImageBean implements Serializable{

        private static final long serialVersionUID = 1L;

        public String imgOrgUrl;
        public String imgUrl;
    }
}
