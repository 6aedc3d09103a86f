/*
 * Provides one process-wide MainThread that runs posted Runnables on the Android main looper,
 * either at once or after a delay.
 */
package com.ralrarix.motorfans.common.threading;

import android.os.Handler;
import android.os.Looper;

import com.ralrarix.motorfans.common.domain.executor.MainThread;

public class MainThreadImpl implements MainThread {

    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile MainThread instance;

    /**
     * Bound to the main looper, so Runnables posted from any thread run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadImpl() {
    }

    @Override
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable,delayMillis);
    }

    public static MainThread getInstance() {

        if (instance == null) {
            synchronized (MainThreadImpl.class) {
                if (instance == null) {
                    instance = new MainThreadImpl();
                }
            }
        }

        return instance;
    }
}
