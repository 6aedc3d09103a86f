/*
 * Bundles a refresh flag and a cover image string into one event object.
 */
package com.ralrarix.motorfans.event.note;

public class NoteCoverEvent {

    public boolean refresh ;

    public String coverImg;

    public NoteCoverEvent(boolean refresh, String coverImg) {
        this.refresh = refresh;
        this.coverImg = coverImg;
    }
}
