/*
 * Runs each interactor on a shared background thread pool and then calls its onFinished, whether
 * run returns or throws, so the interactor's running and canceled flags are cleared afterwards.
 * getInstance builds one instance lazily with double-checked locking, and every caller shares it.
 */
package com.ralrarix.motorfans.common.domain.executor.impl;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background pool: runs each interactor and then marks it finished.
 */
public class ThreadExecutor implements Executor {

    private static volatile ThreadExecutor instance;

    /**
     * Three core threads and an unbounded queue: once three tasks are running, further tasks wait
     * in the queue rather than adding threads.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 120, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private ThreadExecutor() {
    }

    public static Executor getInstance() {
        if (instance == null) {
            synchronized (ThreadExecutor.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) instance = new ThreadExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    interactor.run();
                } finally {
                    interactor.onFinished();
                }
            }
        });
    }
}
