/*
 * Immutable event holding a topic id and a status. The constructor's id parameter is stored as
 * topicId and returned by getId.
 */
package com.ralrarix.motorfans.event.travel;

public class FollowShortTopicEvent {

    private final int topicId;

    private final int status;

    public FollowShortTopicEvent(int id, int status) {
        this.topicId = id;
        this.status = status;
    }

    public int getId() {
        return topicId;
    }

    public int getStatus() {
        return status;
    }

}
