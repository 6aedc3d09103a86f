// Stand-in for the AMap location SDK (a device): delivers, on the main thread, the position that the start or a test sets with setPosition (a copy stamped with the current time), once or every interval; with no position set it delivers an error location (errorCode 12).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation position;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The device's position from now on (null: no fix). Its lat/lon, speed, accuracy and address fields are reported. */
    public static void setPosition(AMapLocation location) {
        position = location;
    }

    private static AMapLocation currentFix() {
        AMapLocation set = position;
        if (set == null) {
            return AMapLocation.error(12, "no position available");
        }
        AMapLocation fix = new AMapLocation(set);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
