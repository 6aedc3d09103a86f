package com.ralrarix.motorfans.modules.global;

import com.zenderen.base.LoadMoreLayout;

/**
 * Retry action for a failed page load; the failing request hands in the page it asked for.
 */
public interface OnRetryClickListener extends LoadMoreLayout.OnRetryClickListener {
    void setPage(int page);
}
