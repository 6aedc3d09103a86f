package com.zenderen.android.http;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    /**
     * Subscribes upstream on the io scheduler and delivers on the main thread.
     */
    public static <T> FlowableTransformer<T, T> applyFlowableIo() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Runs the action once on an io worker after the delay; an exception it throws is printed.
     */
    public static Disposable scheduleWorkerIo(final Action action, long delay, TimeUnit unit) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    action.run();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    worker.dispose();
                }
            }
        }, delay, unit);
        return worker;
    }
}
