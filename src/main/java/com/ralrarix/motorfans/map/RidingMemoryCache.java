/*
 * Keeps the live state of one ride in memory and exchanges Messenger messages with
 * LocationService. checkNeedStartRiding can restore an unfinished ride from the LitePal database,
 * then starts and binds the service. Once connected, it requests data at once and starts a
 * one-second timer. Each tick counts time, asks for fresh data and, every 600 ticks, uploads the
 * position. Replies arrive on the main thread in messageHandler: code 0 carries data, 1 and 2
 * resume and pause, and 3 and 4 end the ride through release. release unbinds, stops the timer and
 * drops the singleton, so the next getInstance call builds a fresh cache.
 */
package com.ralrarix.motorfans.map;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.LocationService;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.mine.SingletonPositionShare;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

/**
 * 缓存骑行中需要的数据状态
 * 1.在骑行中的时候定义成计时器，每秒+1
 * 2.从数据库中恢复骑行时，用 rideData.continueTime - rideData.pauseTime 算出间隔秒数
 * 3.骑行结束时解绑service
 */

public class RidingMemoryCache {

    private static final String TAG = "RidingMemoryCache";

    /**
     * The shared instance; release sets it back to null, so objects obtained before release keep
     * their old state while getInstance hands out a new one.
     */
    private static RidingMemoryCache instance;

    /**
     * 当前是否正在骑行，
     */
    boolean riding;

    /**
     * 是否暂停中
     */
    private boolean paused;

    /**
     * The one-second interval subscription; startDataTimer treats null or disposed as "no timer
     * running" and only then starts one, so a second connect does not double-count seconds.
     */
    private Disposable timerDisposable;
    private ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected and cleared on disconnect; while it is null, sendMessage drops
     * every command.
     */
    private Messenger serviceMessenger;
    //用于接收来自服务的消息
    private Messenger replyMessenger;
    //骑行缓存数据
    private RideData currentRide;
    //定时器统计时间
    private int elapsedSeconds;
    private RidingStateListener listener;
    /**
     * Type codes sent with uploadLocation: 0 when release ends the ride, 1 for the periodic upload
     * in the timer.
     */
    private final byte uploadTypeStop = 0;
    private final byte uploadTypeTimer = 1;

    /**
     * Bound to the main looper, so service replies run on the same thread as the timer observer,
     * which also observes on the main thread; paused and analysing are only read and written
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Debug.i(TAG, "messenger reply msg.what = " + msg.what);
            // The codes match those sendMessage sends: 0 data, 1 go, 2 pause, 3 stop, 4 kill.
            switch (msg.what) {
                case 0: // 定位数据
                    analysisLocationData(msg.getData());
                    break;
                case 1: // 继续
                    paused = false;
                    if (listener != null)
                        listener.onRidingGo();
                    break;
                case 2: // 暂停
                    paused = true;
                    if (listener != null)
                        listener.onRidingPause();
                    break;
                case 3: // 结束
                    // The listener is told before release, because release clears listener and the
                    // singleton.
                    if (listener != null)
                        listener.onRidingStop(currentRide.startTime);
                    release();
                    break;
                case 4: // 被杀死
                    if (listener != null) {
                        listener.onRidingKill();
                    }
                    release();
                    break;
            }
        }
    };

    /**
     * The latest list of fixes from the service's reply, handed unchanged to onRidingGet.
     */
    private ArrayList<AMapLocation> locations;
    private RidingMemoryCache() {
    }

    /**
     * Lazy, synchronized creation, so two threads calling at once still share one cache.
     */
    public static synchronized RidingMemoryCache getInstance() {
        if (instance == null) {
            instance = new RidingMemoryCache();
        }
        return instance;
    }

    /**
     * 骑行状态，程序可能出现销毁了，但是骑行没有关闭
     */
    public void checkNeedStartRiding(){

        // An unfinished ride is the last RideData row with isEnd == 0. Its elapsed time is
        // continueTime in seconds minus pauseTime; for example, a continueTime of 3,600,000 and a
        // pauseTime of 600 give 3600 - 600 = 3000 seconds.
        if (!isRiding()){ //未在骑行时，去取出被挂起的服务数据
            //去数据库取被挂起的服务数据
            RideData tmp = DataSupport.findLast(RideData.class);
            if(tmp!=null && tmp.isEnd == 0){
                //查询是否有定位数据，如果没有定位数据以骑行记录数据不计算
                LocationData locationData = DataSupport.where("rideid = ?",String.valueOf(tmp.startTime))
                        .findFirst(LocationData.class);
                // A ride with no LocationData row whose rideid equals its startTime is deleted
                // instead of resumed.
                if(locationData == null){
                    //删除骑行记录
                    tmp.delete();
                } else {
                    currentRide = tmp;
                    elapsedSeconds = (int) (((tmp.continueTime / 1000) - tmp.pauseTime));
                    riding = true;
                }
            }
        }

        // This runs for a restored ride and for one already in progress, but it starts and binds
        // only when the connection or messenger is missing, so repeated calls do not bind again.
        if (isRiding()) { //只要Riding为true，那么如果连接和服务没有都会创建，
            if (serviceConnection == null || serviceMessenger == null) { //如果连接和服务没有都会创建
                startRiding();
            }
        }

    }

    public boolean isRiding(){
        return riding;
    }

    //是否暂停中
    public boolean isPause() {
        return this.paused;
    }

    /**
     * Pushes the current time and the last cached data at once, so a newly attached screen shows
     * state without waiting for the next tick or reply.
     */
    public void setListener(RidingStateListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.setTime(TimeUtils.secToTime(elapsedSeconds));
            notifyListener();
        }
    }

    /**
     * Clears only when the same object is passed, so an old screen detaching late cannot remove a
     * newer screen's listener.
     */
    public void removeListener(RidingStateListener listener) {
        if (this.listener == listener)
            this.listener = null;
    }

    /**
     * 开启骑行服务
     */
    public void startRidingService() {
        // Starting the service before binding means it stays alive after unbindService, because
        // Android stops only services that were bound and never started.
        Intent startIntent = new Intent(MyApplication.getInstance(), LocationService.class);
        MyApplication.getInstance().startService(startIntent);
    }

    /**
     * 绑定骑行服务，获取实时数据
     */
    public void bindRiding() {
        // riding turns true before the connection exists; if the service later disconnects, riding
        // turns false again.
        riding = true;
        if (replyMessenger == null) {
            replyMessenger = new Messenger(messageHandler);
        }
        // The connection is built once and reused until release sets it to null.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceMessenger = new Messenger(service);
                    // The first data request goes out at once; the timer's first tick comes one
                    // second later.
                    requestLocationData(); //链接上骑行服务第一次立即会请求一次数据
                    startDataTimer();// 开启骑行计时
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.d(TAG, "==== onServiceDisconnected");
                    // The timer is not disposed here; it keeps ticking, but its requests are
                    // dropped until a new messenger exists.
                    riding = false;
                    serviceMessenger = null;
                }
            };
        }
        Intent bindIntent = new Intent(MyApplication.getInstance(),LocationService.class);
        MyApplication.getInstance().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startRiding() {
        startRidingService();
        bindRiding();
    }

    /**
     * Recomputes the time from the wall clock: (now - startTime)/1000 - pauseTime, floored at 0. A
     * ride started 125,000 ms ago with pauseTime 20 gives 105 seconds. Nothing changes while
     * paused or with no ride loaded.
     */
    public void correctTime(){
        if (isRiding() && currentRide != null && !isPause()){
            elapsedSeconds = (int) (((System.currentTimeMillis() - currentRide.startTime)/1000) - currentRide.pauseTime);
            if (elapsedSeconds < 0){
                elapsedSeconds = 0;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadLocation(byte type){
        // Nothing is sent before the first fix arrives; upload failures are ignored by the empty
        // onError.
        if (lastLatLng != null){
            SearchApiManager.getApi().upLoadLocation(lastLatLng.latitude,
                   lastLatLng.longitude,
                    MyApplication.userInfo.getUid(),
                    SingletonPositionShare.getInstance()
                            .getStateForRequest(), type)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * 定时1s请求一次位置数据,开启骑行数据的计时，刷新
     */
    private void startDataTimer() {
        // Guards against a second timer when the service reconnects.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleTick((Long) o);
                        }

                        public void handleTick(Long tick){
                            L.d(TAG, "startGetData : onNext = " + tick);
                            /**未暂停时计时，并请求数据*/
                            if (!paused) {
                                // Seconds count only while a listener is attached; correctTime can
                                // resync elapsedSeconds from startTime afterwards.
                                if (listener != null) {
                                    elapsedSeconds++;
                                    listener.setTime(TimeUtils.secToTime(elapsedSeconds));
                                }
                                requestLocationData();
                            }

                            // interval emits 0 first, so tick % 600 == 0 fires on the first tick
                            // and then every 600 seconds (ticks 0, 600, 1200…), and only for a
                            // logged-in user (uid > 0) with a known position.
                            if (MyApplication.userInfo.getUid() > 0 && lastLatLng != null){ //10分钟上传一次地理位置
                                if (tick%600 == 0) {
                                    uploadLocation(uploadTypeTimer);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Returns 0 when no ride is loaded, so 0 stands for "no ride".
     */
    public long getCurrentRidingStartTime(){
        if (currentRide == null){
            return 0;
        } else {
            return currentRide.startTime;
        }
    }

    /**
     * Values from the latest reply, cached so notifyListener and setListener can resend them at
     * any time.
     */
    private int gpsAccuracy;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String speedText = "0.00";
    private String maxSpeedText = "0.00";
    private String address = "";
    private LatLng lastLatLng;
    /**
     * True only while a reply is being parsed; requestLocationData sends nothing during that time.
     */
    private boolean analysing;
    private void analysisLocationData(Bundle msgData) {
        analysing = true;
        Debug.i(TAG, "====analysisLocationData: " + msgData);
        // Reset first, so a reply without locations reports a speed of "0.00" and not the previous
        // speed.
        speedText = "0.00";
        if (msgData != null) {
            // The bundle needs the app's class loader to unparcel AMapLocation and RideData.
            msgData.setClassLoader(getClass().getClassLoader());
            locations = msgData.getParcelableArrayList("m");
            if (!Check.isListNullOrEmpty(locations)) {
                // Only the last element of the list feeds speed, address and position. Speed is
                // multiplied by 3.6, so 5.0 becomes "18.00".
                AMapLocation location = locations.get(locations.size() - 1);
                gpsAccuracy = location.getGpsAccuracyStatus();
                address = location.getAddress();
                speedText = decimalFormat.format(location.getSpeed() * 3.6);
                lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // A clone is passed, so the position shared with LocationManager is a separate
                // object from lastLatLng.
                LocationManager.getInstance().setLatestLanLngByRiding(lastLatLng.clone());
            }
            // The ride is replaced only when the reply carries one; otherwise the previous
            // RideData and its maxSpeed are kept.
            RideData rideData = msgData.getParcelable("r");
            if (rideData != null) {
                this.currentRide = rideData;
            }
        }
        if (currentRide != null) {
            maxSpeedText = decimalFormat.format(currentRide.maxSpeed);
        }
        notifyListener();
        analysing = false;
    }

    /**
     * Reports a distance of 0 while no ride is loaded.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onRidingGet( speedText,
                    maxSpeedText, locations, currentRide == null ? 0 : currentRide.distance, address,gpsAccuracy);
        }
    }

    private void requestLocationData() {
        if (!analysing)
            sendMessage(0);
    }

    /**
     * replyTo lets the service answer into messageHandler. When not connected the call does
     * nothing, and a RemoteException is only printed.
     */
    private void sendMessage(int what) {
        if (serviceMessenger != null) {
            final Message message = Message.obtain(null, what);
            message.replyTo = replyMessenger;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These commands change no local state; paused and release change only when the service
     * replies with the matching code.
     */
    void sendPause() {
        sendMessage(2);
    }

    void sendGo() {
        sendMessage(1);
    }

    /**
     * 关闭定位请求
     */
    void sendStop() {
        sendMessage(3);
    }

    void sendKill() {
        sendMessage(4);
    }

    /**
     * The stop upload goes first, while lastLatLng is still set. currentRide and paused stay on
     * this object, but getInstance will no longer return it.
     */
    private void release() {
        uploadLocation(uploadTypeStop);
        riding = false;
        if (serviceConnection != null) {
            MyApplication.getInstance().unbindService(serviceConnection);
            serviceConnection = null;
        }
        listener = null;

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        instance = null;
    }

    /**
     * onRidingGet is called for each parsed reply and on setListener; setTime receives the elapsed
     * seconds formatted by TimeUtils.secToTime.
     */
    public interface RidingStateListener {

        void onRidingGet(String speedText, String maxSpeedText, ArrayList<AMapLocation> locations, float sumDistance, String address,int gpsAccuracy);

        void setTime(String s);

        void onRidingStop(long startTime);

        void onRidingPause();

        void onRidingGo();

        void onRidingKill();
    }
}
