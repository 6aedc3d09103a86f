/*
 * Base type holding the dateline, in seconds, that TimelineSection reads to group items by date.
 */
package com.ralrarix.motorfans.forum.adapter;

public class DateSection {
    public String dateline;
}
