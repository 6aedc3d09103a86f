package com.ralrarix.motorfans.event;

/**
 * Posted when a ride has been uploaded: the server's id of the ride and the local record's id.
 */
public class UpRidingEvent {
    public int rideId;
    public long localRidingId;

    public UpRidingEvent(int rideId, long localRidingId) {
        this.rideId = rideId;
        this.localRidingId = localRidingId;
    }
}
