/*
 * Carries one immutable tag string, fixed when the event is created.
 */
package com.ralrarix.motorfans.draft;

public class DraftSaveEvent {

    private final String tag;

    public DraftSaveEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
