package com.ralrarix.motorfans.mine.event;

/**
 * Posted on the default EventBus after the daily energy sign succeeded.
 */
public class SignSuccessEvent {
}
