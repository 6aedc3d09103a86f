package com.ralrarix.motorfans.common.domain.executor;

/**
 * Posts work to the UI thread.
 */
public interface MainThread {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);
}
