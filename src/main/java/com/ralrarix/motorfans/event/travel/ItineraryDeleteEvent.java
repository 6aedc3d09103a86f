/*
 * Immutable event holding the id of the deleted itinerary.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * 删除一个游记后的事件
 */
public final class ItineraryDeleteEvent {

    public final int itineraryId;

    public ItineraryDeleteEvent(int itineraryId) {
        this.itineraryId = itineraryId;
    }
}
