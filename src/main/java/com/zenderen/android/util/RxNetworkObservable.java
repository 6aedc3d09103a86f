/*
 * Turns connectivity-change broadcasts into a Flowable of booleans. Each upstream subscription
 * registers a receiver that emits whether an active network is available and connected, and
 * disposing the subscription unregisters that receiver on the main thread. checkNetWorkConnected
 * builds the shared stream, Flowable.create calls subscribe, and getDispose and isConnected are
 * the helpers subscribe relies on.
 */
package com.zenderen.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * <p>描述：监听网络连接状态的变化</p>
 * <p>
 * distinctUntilChanged 过滤掉重复的事件
 * replay(1).refCount()： 多个订阅公用一个 订阅
 * <p>
 */
public class RxNetworkObservable implements FlowableOnSubscribe<Boolean> {


    /**
     * Registration and unregistration both use this one instance, which is never reassigned after
     * construction.
     */
    private Context context;

    /**
     * Keeps the context as given; checkNetWorkConnected passes the application context.
     */
    public RxNetworkObservable(Context context) {
        this.context = context;
    }

    public static Flowable<Boolean> checkNetWorkConnected(Context context) {
        // The application context keeps the registration from holding an Activity. LATEST keeps
        // only the newest state for slow consumers. replay(1).refCount() makes all subscribers use one
        // receiver, registered on first subscribe and removed when the last one disposes, and
        // gives late subscribers the latest state.
        return Flowable.create(new RxNetworkObservable(context.getApplicationContext()), BackpressureStrategy.LATEST).distinctUntilChanged().replay(1).refCount();
    }

    /**
     * Returns false when there is no active network; otherwise the network must be both available
     * and connected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Wraps the action as a Disposable whose dispose runs it on the main thread: directly if
     * already there, otherwise once through a main-thread worker. Exceptions from the action are
     * printed, not rethrown, and isDisposed always returns false.
     */
    private static Disposable getDispose(final Action action) {
        return new Disposable() {
            @Override
            public void dispose() {
                //判断是否在主线程
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //切换到主线程执行
                    final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                action.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The worker is disposed after its single task so that it does not
                            // stay allocated.
                            worker.dispose();
                        }
                    });
                }
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        };
    }

    /**
     * Registers a fresh receiver for each upstream subscription; with the refCount in
     * checkNetWorkConnected, this runs once per group of active subscribers.
     */
    @Override
    public void subscribe(final FlowableEmitter<Boolean> emitter) throws Exception {

        final BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The connectivity lookup uses the context that the broadcast delivers, not the
                // field.
                emitter.onNext(isConnected(context));
            }
        };

        context.registerReceiver(broadCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // setDisposable ties unregistering to the emitter, so the receiver is removed when the
        // subscription is cancelled.
        emitter.setDisposable(getDispose(new Action() {
            @Override
            public void run() throws Exception {
                context.unregisterReceiver(broadCastReceiver);
            }
        }));
    }
}
