package com.zenderen.base;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onReachBottom on each downward scroll that leaves the list unable to scroll further down.
 */
public abstract class OnReachBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onReachBottom(recyclerView);
        }
    }

    public abstract void onReachBottom(RecyclerView recyclerView);
}
