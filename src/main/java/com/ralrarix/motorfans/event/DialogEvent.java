/*
 * Event naming a dialog target by its String type, id, username and image URL.
 */
package com.ralrarix.motorfans.event;

public class DialogEvent {
    // 1用户 2标签
    public String type;
    public int id;

    public String username;
    public String imageUrl;

}
