/*
 * Data holder for one advertisement: its link, picture, type, text, expiry and id.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle.
 */
public class AdEntity implements Serializable {
    public String link;
    public String pic;
    public String type;
    public String content;
    /** 帖子ID或者用户ID */
    public int relatedid;
    public String subject;
    public long expirationTime;
    public int id; // ad Id
}
