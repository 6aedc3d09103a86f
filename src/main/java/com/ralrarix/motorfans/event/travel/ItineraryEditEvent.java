package com.ralrarix.motorfans.event.travel;

/**
 * 修改游记回调
 */
public final class ItineraryEditEvent {
}
