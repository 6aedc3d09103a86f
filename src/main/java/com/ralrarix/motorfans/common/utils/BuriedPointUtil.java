/*
 * The overloads without a uid use the logged-in user's, or 0. All of them pass the event id as
 * text into one private upData. It copies the device fields from MyApplication.buriedPoint, stamps
 * the platform, OS release and current time in milliseconds, and sends a one-element JSON list. On
 * error that point is appended to the stored list by keepPending. The list overload resends a
 * stored batch and empties the store on success.
 */
package com.ralrarix.motorfans.common.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.BuriedPointEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends buried points (track events) to the log action of the API. Points that fail to send are
 * kept as a JSON array under "BURIED_POINT" in the preferences; SplashActivity resends them.
 */
public class BuriedPointUtil {

    private static final String KEY_PENDING = "BURIED_POINT";

    /**
     * Events with no entity send realityId and reaTypeId as empty strings.
     */
    public static void upData(int eventId) {
        upData(eventId, uid(), "", "");
    }

    public static void upData(int eventId, String realityId, String reaTypeId) {
        upData(eventId, uid(), realityId, reaTypeId);
    }

    /**
     * Lets a caller give the uid instead of using the logged-in user's.
     */
    public static void upData(int eventId, int uid, String realityId, String reaTypeId) {
        upData(String.valueOf(eventId), uid, realityId, reaTypeId);
    }

    public static void upData(String eventId, String realityId, String reaTypeId) {
        upData(eventId, uid(), realityId, reaTypeId);
    }

    /** Resends points stored after an earlier failure; the store is cleared once they arrive. */
    public static void upData(List<BuriedPointEntity> points) {
        WebApi.BuriedPoint(Utility.toJson(points), new MyCallBack() {
            @Override
            public void onSuccess(String msg) {
                // The store is emptied by writing an empty string, which keepPending reads as no
                // pending points.
                SharePrefrenceUtil.getInstance().keep(KEY_PENDING, "");
            }
        });
    }

    private static void upData(String eventId, int uid, String realityId, String reaTypeId) {
        final BuriedPointEntity point = new BuriedPointEntity();
        BuriedPointEntity device = MyApplication.buriedPoint;
        // If the app has not filled buriedPoint yet, the device fields stay unset and the point is
        // still sent.
        if (device != null) {
            point.client = device.client;
            point.pkg = device.pkg;
            point.deviceId = device.deviceId;
            point.model = device.model;
            point.netEnv = device.netEnv;
            point.lon = device.lon;
            point.lat = device.lat;
            point.location = device.location;
        }
        point.plantform = "android";
        point.os = Build.VERSION.RELEASE;
        point.actTime = String.valueOf(System.currentTimeMillis());
        point.uid = uid;
        point.eventId = eventId;
        point.realityId = realityId;
        point.reaTypeId = reaTypeId;
        WebApi.BuriedPoint(Utility.toJson(Collections.singletonList(point)), new MyCallBack() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Only failed points are stored; a success leaves the store untouched.
                keepPending(point);
            }
        });
    }

    /**
     * Synchronized so two failures that arrive together read, append and write the stored list one
     * after the other, and neither addition overwrites the other.
     */
    private static synchronized void keepPending(BuriedPointEntity point) {
        String saved = SharePrefrenceUtil.getInstance().read(KEY_PENDING, "");
        List<BuriedPointEntity> pending = null;
        if (!TextUtils.isEmpty(saved)) {
            pending = Utility.getGson().fromJson(saved, new TypeToken<ArrayList<BuriedPointEntity>>() {
            }.getType());
        }
        // An empty store, or JSON that parses to null, starts a new list.
        if (pending == null) pending = new ArrayList<>();
        pending.add(point);
        SharePrefrenceUtil.getInstance().keep(KEY_PENDING, Utility.toJson(pending));
    }

    /**
     * 0 stands for no logged-in user.
     */
    private static int uid() {
        return MyApplication.userInfo == null ? 0 : MyApplication.userInfo.getUid();
    }
}
