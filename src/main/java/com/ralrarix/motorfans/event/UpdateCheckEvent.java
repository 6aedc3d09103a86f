package com.ralrarix.motorfans.event;

/**
 * Posted when a version check has ended, whatever its result.
 */
public class UpdateCheckEvent {
}
