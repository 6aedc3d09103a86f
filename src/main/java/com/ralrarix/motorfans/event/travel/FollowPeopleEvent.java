/*
 * Immutable event that pairs an author id with a follow type. Both are set once in the constructor
 * and read through getters, and toString prints both values for logging.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * 关注/取消关注人Event
 */
public class FollowPeopleEvent {
    private final int authorId;
    private final int followType;

    public FollowPeopleEvent(int authorId, int followType) {
        this.authorId = authorId;
        this.followType = followType;
    }


    public int getAuthorId() {
        return authorId;
    }

    public int getFollowType() {
        return followType;
    }

    @Override
    public String toString() {
        return "FollowPeopleEvent{" +
                "authorId=" + authorId +
                ", followType=" + followType +
                '}';
    }
}
