/*
 * Event for a comment click, with its location and a view height set separately.
 */
package com.ralrarix.motorfans.event;

public class ClickCommentEvent {

    public ClickCommentEvent(int location) {
        this.location = location;
    }

    public int location;
    public int viewHeight;
}
