package com.ralrarix.motorfans.common.base.collapsed;

/**
 * Content that may be shown folded.
 */
public interface Collapsible {

    /** Whether the content is long enough to be folded. */
    boolean supportCollapse();

    boolean isCollapsed();
}
