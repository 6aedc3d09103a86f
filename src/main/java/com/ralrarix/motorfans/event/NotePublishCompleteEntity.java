/*
 * Event flag for note publishing; complete stays false until set.
 */
package com.ralrarix.motorfans.event;

public class NotePublishCompleteEntity {
    public boolean complete = false;
}
