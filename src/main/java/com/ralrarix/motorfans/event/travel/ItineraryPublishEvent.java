package com.ralrarix.motorfans.event.travel;

/**
 * 发布游记回调
 */
public final class ItineraryPublishEvent {
}
