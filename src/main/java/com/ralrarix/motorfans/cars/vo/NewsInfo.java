/*
 * Holds one news or forum entry as parsed by Gson, with its ids, title, image list, author fields,
 * counters and content; field names follow the JSON keys as they stand.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsInfo {
    @SerializedName("jumpType")
    public String jumpType;
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("relatedid")
    public int relatedid;
    @SerializedName("image")
    public List<String> image;
    @SerializedName("autherid")
    public int autherid;
    /**
     * Kept as a plain int as received; no conversion is applied here.
     */
    @SerializedName("dateline")
    public int dateline;
    @SerializedName("replycnt")
    public int replycnt;
    @SerializedName("viewcnt")
    public int viewcnt;
    @SerializedName("digest")
    public int digest;
    @SerializedName("forumname")
    public String forumname;
    @SerializedName("infotype")
    public String infotype;
    @SerializedName("praisecnt")
    public int praisecnt;
    @SerializedName("content")
    public String content;
    /**
     * The element type is left open, so Gson builds each element as its own generic representation
     * of the JSON value.
     */
    @SerializedName("authers")
    public List<?> authers;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherimg")
    public String autherimg;
}
