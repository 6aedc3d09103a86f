/*
 * Event carrying a flag for whether forum recommendations should refresh.
 */
package com.ralrarix.motorfans.event;

public class ForumRecommendEvent {
    public ForumRecommendEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean refresh;
}
