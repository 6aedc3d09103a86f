/*
 * One delete-request item, built from a notification's id, category and action as strings; a list
 * of these is sent as JSON.
 */
package com.ralrarix.motorfans.message.entity;

import android.support.annotation.Keep;

@Keep
public class PostMessageEntity {
   public String id ;
   public String category ;
   public String action ;

    public PostMessageEntity(String id, String category, String action) {
        this.id = id;
        this.category = category;
        this.action = action;
    }
}
