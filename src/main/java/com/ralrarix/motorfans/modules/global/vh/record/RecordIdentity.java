package com.ralrarix.motorfans.modules.global.vh.record;

/**
 * Identifies a record item for navigation to its detail page.
 */
interface RecordIdentity {
    /**
     * Both values go unchanged to each card's navigate2Detail.
     */
    String getUniqueId();
    String getType();
}
