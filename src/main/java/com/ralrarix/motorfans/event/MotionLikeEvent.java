/*
 * Event for liking or unliking a moment by id.
 */
package com.ralrarix.motorfans.event;

public class MotionLikeEvent {

    public int motionId;
    public boolean isLike;
    /**
     * The constructor does not set this, so it stays 0 until assigned.
     */
    public int likeFrom;

    public MotionLikeEvent(int motionId, boolean isLike) {
        this.motionId = motionId;
        this.isLike = isLike;
    }
}
