package com.ralrarix.motorfans.event.medal;

/**
 * Posted when a user acquires a medal.
 */
public class AcquireMedalEvent {
    /** the medal's achvId */
    public int id;
    public int userId;

    public AcquireMedalEvent(int id, int userId) {
        this.id = id;
        this.userId = userId;
    }
}
