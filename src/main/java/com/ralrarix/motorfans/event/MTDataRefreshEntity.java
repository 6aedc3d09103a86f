/*
 * Event describing a data refresh. It is typed by RefreshType and carries a title, content,
 * message and travel and route identifiers.
 */
package com.ralrarix.motorfans.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTDataRefreshEntity {

    /**
     * Starts as UNKNOWN (0), so an event whose type is never set reads as unknown.
     */
    @RefreshType
    public int type = RefreshType.UNKNOWN;

    public String title;
    public String content;
    @Deprecated
    public int id;

    /**
     * Both flags default to false until a sender sets them.
     */
    public boolean refresh = false;
    public String msg;

    public int itineraryId;
    public int routeID;
    public long routeTime;
    public boolean isDelete = false;

    /**
     * Source retention, so the annotation only marks type for tools; any int can still be stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
        int UNKNOWN = 0;
        int TRAVEL_ITEM_PUBLISH = 1;
        int TRAVEL_ITEM_EDIT_ONLINE = 2;
        @Deprecated int ITINERARY_DELETE_ONLINE = 3;
    }
}
