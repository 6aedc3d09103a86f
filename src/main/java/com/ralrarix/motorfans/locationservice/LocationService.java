/*
 * Runs as a bound, sticky Android service that records a ride from continuous one-second location
 * fixes. Clients send ACTION_* codes through the Messenger, and the handler pauses, resumes, ends
 * or discards the current ride, or replies with the RideData and recent fixes. Each fix passes the
 * filters in onLocationUpdate, then processLocation updates distance, brake count, acceleration
 * time, max speed and height on rideData and queues a LocationData point. saveRideProgress writes
 * queued points and the ride row through LitePal on every eleventh update and when the ride ends.
 * While started, the service also loops an audio asset and runs in the foreground.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.util.Check;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LocationService extends Service {

    /////////////////////////////////// 常量区
    private final String tag = "LocationService";
    /**
     * In km/h; both the speed the SDK reports and the speed derived from distance over time are
     * rejected above this.
     */
    private final int maxValidSpeed = 400;
    /**
     * Meters of reported accuracy; fixes less precise than this are dropped.
     */
    private final int maxAccuracy = 120;
    private final double msToKmh = 3.6D;
    /**
     * Together with trimCount this bounds locationHistory: once it holds more than 15 fixes, the
     * oldest 5 are removed.
     */
    private final int maxHistorySize = 10;
    /**
     * In m/s²; a speed drop steeper than this starts one brake event.
     */
    private final float brakeDecelThreshold = 2.8F;
    private final int trimCount = 5;
    private final double unusedThreshold = 12.0D;
    /**
     * Message.what codes handled by the messenger; each reply carries the same code back.
     */
    public static final int ACTION_GET = 0;
    public static final int ACTION_GO = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_STOP = 3;
    public static final int ACTION_KILL = 4;
    /**
     * Bundle keys for the RideData and the recent-fix list in the ACTION_GET reply.
     */
    public static final String KEY_RIDE = "r";
    public static final String KEY_MAP = "m";
    private static final int notificationId = 1888;

    /**
     * Counts location callbacks since the last periodic save, including null, failed and filtered
     * ones.
     */
    private int updateCount;

    /**
     * Recent raw fixes for the caller's map; cleared after every ACTION_GET reply, so each reply
     * holds only fixes since the previous request.
     */
    private ArrayList<AMapLocation> locationHistory;
    /**
     * Points accepted but not yet written; saveRideProgress saves and then clears them.
     */
    private List<LocationData> pendingPoints;

    /**
     * Set by pauseRide and cleared by the next stored point, which is thereby flagged as the first
     * after a pause.
     */
    private boolean pauseMarked;
    private RideData rideData;
    /**
     * Latest fix under 5 m/s, the starting point for timing acceleration up to 100 km/h.
     */
    private AMapLocation lowSpeedLocation;
    /**
     * Last accepted fix, the base for distance, deceleration and the duplicate-coordinate check.
     */
    private AMapLocation lastLocation;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through messages handled below.
        return messenger.getBinder();
    }

    @SuppressLint("HandlerLeak")
    Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /*根据传递过来的识别码进行操作*/
            Message m = Message.obtain(null, msg.what);//限制码
            switch (msg.what) {
                case ACTION_GO:
                    resumeRide();
                    break;
                case ACTION_PAUSE:
                    pauseRide();
                    break;
                case ACTION_STOP:
                    endRide();
                    break;
                case ACTION_KILL:
                    discardRide();
                    break;
                case ACTION_GET:
                    m.setData(packRideBundle());
                    break;
            }
            //回复消息
            try {
                // The reply goes out after the action and before the history is cleared or the
                // service stops; the bundle holds its own list copy, so the clear below does not
                // empty it.
                msg.replyTo.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            switch (msg.what) {
                case ACTION_GET:
                    if (locationHistory != null) {
                        locationHistory.clear();
                    }
                    break;
                case ACTION_STOP:
                case ACTION_KILL:
                    // Stopping follows the reply, so the caller is answered before onDestroy
                    // releases the location client.
                    stopSelf();
            }
        }
    });

    private Bundle packRideBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIDE, rideData);
        // Copies the history so the later clear in handleMessage leaves the sent list intact.
        bundle.putParcelableArrayList(KEY_MAP, locationHistory == null ? null : new ArrayList<>(locationHistory));
        return bundle;
    }

    private long pauseStartTime;
    private boolean paused;

    /**
     * Adds the pause length in whole seconds to rideData.pauseTime and ignores pauses of one
     * second or less; resuming 4500 ms after pauseRide adds 4.
     */
    private void resumeRide() {
        paused = false;
        if (pauseStartTime > 0) {
            long pauseTime = System.currentTimeMillis() - pauseStartTime;
            if (pauseTime > 1000L) {
                rideData.pauseTime += pauseTime / 1000L;
            }
            // Reset so another ACTION_GO without a new pause adds nothing.
            pauseStartTime = 0L;
        }
    }

    /**
     * While paused, locationListener drops every fix; lastLocation stays at the last pre-pause
     * fix, so the first distance after resuming spans the whole gap.
     */
    private void pauseRide() {
        pauseStartTime = System.currentTimeMillis();
        paused = true;

        pauseMarked = true;
    }

    private void discardRide() {
        stopLocating();
        // Points are matched by the ride's startTime before the ride row itself is deleted.
        DataSupport.deleteAll(LocationData.class, "rideid = ?", String.valueOf(rideData.startTime));
        rideData.delete();
    }

    private void endRide() {
        stopLocating();
        // The state is set before saving so saveRideProgress applies its end-of-ride rule and
        // stores the ended state.
        rideData.isEnd = RideData.RideState.STATE_END;
        saveRideProgress();
    }

    /////////////////////////// 定位 ///////////////////////////////////////
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with the same notification id as the outer service, then
            // immediately leaves it and stops itself.
            startForeground(notificationId, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Below API 18 only the outer service goes foreground; from 18 on, GrayInnerService is started
     * first with the same notification id.
     */
    public void upPriority() {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(notificationId, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(notificationId, new Notification());
        }
    }

    private boolean isSpecialBrand() {
        // True on two device brands, matched case-insensitively; music start and stop are skipped
        // on them.
        return ("Xiaomi".equalsIgnoreCase(Build.BRAND) || "OnePlus".equalsIgnoreCase(Build.BRAND));
    }

    private MediaPlayer mediaPlayer;

    private void startRideMusic() {
        if (isSpecialBrand()) {//小米，一加不允许
            return;
        }
        // The first call builds and prepares the player; later calls only restart it if it is not
        // playing.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor fileDescriptor = getAssets().openFd("ride.mp3");
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken the file region.
                fileDescriptor.close();
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();//这个监听器一定要设置之后才start
                    }
                });
                // Returns at once; playback begins in onPrepared, which is why the listener is set
                // first.
                mediaPlayer.prepareAsync();// prepare
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void stopRideMusic() {
        if (isSpecialBrand()) {//小米，一加不允许
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled after release so the next startRideMusic builds a fresh player.
            mediaPlayer = null;
        }
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    public void onCreate() {
        L.i(tag, "======= onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("test", Build.BRAND+"|||"+ Build.DEVICE+"|||"+Build.FINGERPRINT+"|||"+Build.MANUFACTURER+"|||"+Build.MODEL+"|||"+Build.PRODUCT+"|||"+Build.TAGS);
        startRideMusic();
        upPriority();
        // Passing false resumes the last stored ride if it is still riding, otherwise a new one is
        // created.
        startLocating(false);
        // START_STICKY asks the system to restart the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        L.i(tag, "======= onDestroy");
        stopRideMusic();
        stopLocating();
        if (locationClient != null) {
            // The client is destroyed only here; stopLocating elsewhere just halts updates so
            // startLocating can reuse it.
            locationClient.onDestroy();
            locationClient = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * 开始定位
     */
    void startLocating(boolean once) {
        // Halts any running updates before loading the ride and reapplying options, so a repeated
        // start does not keep the old request.
        stopLocating();
        loadOrCreateRide(once);
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(1000);
        //设置是否开启缓存,默认为true
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    private void createNewRide() {
        rideData = new RideData();
        // Saving gives the new ride a LitePal row, and its startTime, set to the current time,
        // becomes the key for its points.
        rideData.save();
        lastLocation = null;
        pauseStartTime = 0L;
        // Both lists exist here because loadOrCreateRide calls initLists first.
        locationHistory.clear();
        pendingPoints.clear();
    }

    private void initLists() {
        if (pendingPoints == null)
            pendingPoints = new ArrayList<>();
        if (locationHistory == null)
            locationHistory = new ArrayList<>();
    }

    /**
     * Acts only when no ride is in memory; goLast true always creates a new ride, false resumes
     * the latest stored ride if it is still riding.
     */
    private void loadOrCreateRide(boolean goLast) {
        initLists();
        if (rideData == null) {
            if (goLast) {
                createNewRide();
            } else {
                RideData lastRide = DataSupport.findLast(RideData.class);
                if (lastRide != null && lastRide.isEnd == RideData.RideState.STATE_RIDING) {
                    rideData = lastRide;
                } else {
                    createNewRide();
                }
            }
        }
    }

    /**
     * 停止定位
     */
    void stopLocating() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    private LatLng toLatLng(AMapLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    private void addToHistory(AMapLocation location) {//1s一条 取10s的数据
        // The trim runs only when the list holds more than 15 fixes; at 16 the first 5 go and the
        // new fix makes 12, so the size cycles between 12 and 16.
        if (locationHistory.size() - maxHistorySize - trimCount > 0) {
            locationHistory.subList(0, trimCount).clear();
        }
        locationHistory.add(location);
    }

    private void processLocation(AMapLocation location) {
        if (lastLocation != null) {//第二个点
            // Seconds between the two fixes' timestamps.
            float timeGap = (location.getTime() - lastLocation.getTime()) / 1000F;
            float distance = AMapUtils.calculateLineDistance(toLatLng(lastLocation), toLatLng(location));
            // A jump implying more than 400 km/h is dropped whole: no distance, no history, and
            // lastLocation is not advanced.
            float speed = distance / timeGap;//已经过滤过一次， not>maxSpeed， so speed may > maxSpeed for little
            double speedKmh = speed * msToKmh;
            if (speedKmh > maxValidSpeed) {
                return;
            }
            rideData.distance += distance;
            // A drop from 20 m/s to 16 m/s within 1 s is 4 m/s², above 2.8, so brakeCount rises
            // once; further drops count again only after speed stops falling and braking is reset.
            if (location.getSpeed() < lastLocation.getSpeed()) {
                float decel = (lastLocation.getSpeed() - location.getSpeed()) / timeGap;
                if (!braking && decel > brakeDecelThreshold) {
                    braking = true;
                    rideData.brakeCount++;
                }
            } else {
                braking = false;
            }
        }
        double speedKmh = location.getSpeed() * msToKmh;
        // If speed reached 110 km/h 8 s after the last fix under 5 m/s, ts = 8 − (110 − 100) / 20
        // = 7.5; the linear correction applies only between 100 and 120 km/h, and gaps of 2 s or
        // less or 21 s or more are ignored.
        if (lowSpeedLocation != null && speedKmh >= 100) {
            long time = location.getTime() - lowSpeedLocation.getTime();
            if (time < 21000L && time > 2000L) {
                double ts = time / 1000.0D;
                if (speedKmh > 100.0D && speedKmh < 120.0D) {
                    ts -= (speedKmh - 100.0D) / 20.0D;
                }

                // Keeps the shortest time of at least 2 s; the initial 0 is below 2, so the first
                // measurement always replaces it.
                if (rideData.accelerateTime < 2.0D || rideData.accelerateTime > ts) {
                    rideData.accelerateTime = ts;
                }
            }
            // Cleared whether or not a time was kept, so each low-speed start is timed at most
            // once.
            lowSpeedLocation = null;
        }
        if (location.getSpeed() * msToKmh > rideData.maxSpeed) {
            rideData.maxSpeed = location.getSpeed() * msToKmh;
        }
        if (location.getAltitude() > rideData.maxHeight) {
            rideData.maxHeight = location.getAltitude();
        }
        // Milliseconds since the ride began, including paused time; pauseTime is subtracted only
        // when the average is computed.
        rideData.continueTime = location.getTime() - rideData.startTime;
        lastLocation = location;
        addToHistory(location);
        pendingPoints.add(new LocationData(location, rideData.startTime, pauseMarked));
        pauseMarked = false;
    }

    private boolean braking;

    private void saveRideProgress() {
        if (!Check.isListNullOrEmpty(pendingPoints)) {
            // Taken from the last queued point's time before the list is cleared.
            rideData.continueTime = pendingPoints.get(pendingPoints.size() - 1).time - rideData.startTime;
            DataSupport.saveAll(pendingPoints);
            pendingPoints.clear();
        }
        // continueTime is in ms and pauseTime in seconds; 600 s of riding with 3000 m gives 5 m/s,
        // stored as 18 km/h.
        long pureTime = rideData.continueTime / 1000L - rideData.pauseTime;
        if (pureTime > 0) {
            rideData.averageSpeed = rideData.distance / pureTime * msToKmh;
        }
        if (rideData.isEnd == RideData.RideState.STATE_END) {
            // Only for an ended ride, the maximum speed is raised to at least the average.
            if (rideData.maxSpeed < rideData.averageSpeed) {
                rideData.maxSpeed = rideData.averageSpeed;
            }
        }
        // Updates the row whose starttime matches, rather than inserting a new one.
        rideData.updateAll("starttime = ?", String.valueOf(rideData.startTime));
    }

    /**
     * 定位监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (!paused) {
                onLocationUpdate(aMapLocation);
            }
        }
    };

    private void onLocationUpdate(AMapLocation aMapLocation) {
        // Saves on the eleventh callback and resets, counting every callback including rejected
        // ones.
        updateCount++;
        if (updateCount > 10) {
            saveRideProgress();
            updateCount = 0;
        }

        // Only fixes with error code 0 reach the filters and processing.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容。
            L.i(tag, "location data = " + aMapLocation.toStr(1));
            L.i(tag, "location GpsAccuracyStatus = " + aMapLocation.getGpsAccuracyStatus());
                if (aMapLocation.getAccuracy() > maxAccuracy) { //有异常数据 过滤  精度大于120
                    L.i(tag, "getAccuracy === " + aMapLocation.getAccuracy());
                    return;
                }
                if (aMapLocation.getSpeed() * 3.6F > maxValidSpeed) { //超过400的速度 过滤
                    L.i(tag, "getAccuracy === " + aMapLocation.getAccuracy());
                    return;
                }
                // A fix at exactly the previous coordinates adds nothing and is skipped.
                if (lastLocation != null && lastLocation.getLatitude() == aMapLocation.getLatitude() && lastLocation.getLongitude() == aMapLocation.getLongitude()) {
                    return;
                }
                // Under 5 m/s (18 km/h) is the standstill reference for the 0–100 timing in
                // processLocation.
                if (aMapLocation.getSpeed() < 5) {
                    lowSpeedLocation = aMapLocation;
                }
                processLocation(aMapLocation);
        } else if (aMapLocation == null) {
            L.i(tag, "aMapLocation is null");
        } else {
            L.i(tag, "aMapLocation error:" + aMapLocation.getErrorCode() + "---info:" + aMapLocation.getErrorInfo());
        }

    }

}
