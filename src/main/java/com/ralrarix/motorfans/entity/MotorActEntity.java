/*
 * Plain activity record: ids, name, begin time, image and link as strings, plus join, hot and top
 * flags and a status string.
 */
package com.ralrarix.motorfans.entity;

public class MotorActEntity {
    public String activityId;

    public String activityName;

    public String beginTime;

    public String relatedId;

    /**
     * image
     */
    public String img;

    /**
     * link
     */
    public String link;
    public String type;
    public boolean isJoin;
    public boolean isHot;
    public String status;
    public boolean isTop;

}
