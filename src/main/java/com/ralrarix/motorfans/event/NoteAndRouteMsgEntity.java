/*
 * Event with content and image URL text; both start empty rather than null.
 */
package com.ralrarix.motorfans.event;

public class NoteAndRouteMsgEntity {

    public String content = "";
    public String imgUrl = "";
}
