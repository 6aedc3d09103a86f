/*
 * Serializable route record with content, times, labels, string coordinates, photo URLs, and the
 * travel it belongs to.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class RouteEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    public String content;
    public long createTime;
    public String labels;
    public String latitude;
    public String location;
    public String longitude;

    /**
     * 带#标签文字
     */
    public String labelsName;
    /**
     * 标签id
     */
    public List<String> labelsId;

    public long routeTime;
    public int routeId;
    public String routeTitle;

    public List<String> photoUrls;
    public int travelsId;
    public String travelsTitle;

}
