/*
 * Records app events and sends each one straight to the log endpoint, saving it to the local
 * database when sending fails. getInstance lazily creates the shared header template and the
 * disposable tracker, so it must run before updateLog touches them. updateLog stamps an event with
 * user, time, key/value content and the template's network and location. uploadEvent then wraps
 * the event in a one-event envelope and posts it on an I/O thread. Events saved after a failure
 * are left for the stored-log service to resend.
 */
package com.ralrarix.motorfans.modules.log;

import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.log.entity.LogResult;
import com.ralrarix.motorfans.modules.log.entity.MotorEventEntity;
import com.ralrarix.motorfans.modules.log.entity.MotorLogEntity;
import com.ralrarix.motorfans.modules.log.entity.MotorLogTempEntity;
import com.ralrarix.motorfans.modules.log.http.MotorLogApi;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MotorLogManager {

    private static final String TAG = "MotorLogManager";

    /**
     * Created eagerly at class load; the static fields below are filled on the first getInstance
     * call instead.
     */
    private static MotorLogManager INSTANCE = new MotorLogManager();

    /**
     * Shared header template built once, so device, network and ip reflect the moment of first
     * use; updateLog refills location only while lat is empty.
     */
    private static MotorLogTempEntity logTemp;

    /**
     * Tracks each upload subscription so that disposeRequests can cancel any that are still
     * running.
     */
    private static RxDisposableHelper disposableHelper;

    public static MotorLogManager getInstance() {
        if (logTemp == null) {
            logTemp = new MotorLogTempEntity();
        }
        if (disposableHelper == null) {
            disposableHelper = new RxDisposableHelper();
        }
        return INSTANCE;
    }

    /**
     * Sends an event with no content; it delegates while holding the same lock, which is allowed
     * because Java monitors are reentrant.
     */
    public synchronized  void updateLog(String eventId) {
        updateLog(eventId,null,null);
    }

    /**
     * Pairs keys[i] with values[i], so keys {"page"} with values {"home"} gives eventcontent
     * {"page":"home"}; if either array is null, the content stays null.
     */
    public synchronized void updateLog(String eventId, String[] keys, String[] values) {

        // Mismatched lengths would misalign the pairs, so the event is logged and dropped.
        if (keys != null && values != null
                && keys.length != values.length) {
            L.d("doUpdateLog keys and values length error" + keys.length + ", " + values.length);
            return;
        }

        //位置信息未完全采集
        if (TextUtils.isEmpty(logTemp.lat)
                && LocationManager.getInstance().getLatestLatLngFromCache() != null) {
            logTemp.lat = String.valueOf(LocationManager.getInstance().getLatestLatLngFromCache().latitude);
            logTemp.lon = String.valueOf(LocationManager.getInstance().getLatestLatLngFromCache().longitude);
            logTemp.address = LocationManager.getInstance().getLastestAddrFromCache();
            logTemp.areacode = LocationManager.getInstance().getLastestCityCodeFromCache();
        }

        // A failure while building the event, for example from JSONObject.put, is only printed,
        // and the event is neither sent nor saved.
        try {
            //****************************** 事件相关参数
            MotorEventEntity event = new MotorEventEntity();
            event.copy(logTemp);
            // uid stays null for a uid of 0 or below.
            if (MyApplication.userInfo.getUid() > 0) {
                event.uid = String.valueOf(MyApplication.userInfo.getUid());
            }
            event.eventid = eventId;
            // Milliseconds since the epoch at the time of the call.
            event.begintime = new Date().getTime();
            if (keys != null && values != null) {
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < keys.length; i++) {
                    jsonObject.put(keys[i],values[i]);
                }
                event.eventcontent = jsonObject.toString();
            }
            uploadEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a single event; the envelope header comes from logTemp, while the event carries its
     * own copy of location and network.
     */
    private void uploadEvent(final MotorEventEntity event) {

        MotorLogEntity logEntity = new MotorLogEntity();
        logEntity.copy(logTemp);
        ArrayList<MotorEventEntity> logs = new ArrayList<>();
        logs.add(event);
        logEntity.logs = logs;
        L.d(TAG,logEntity.toString());

        // There is no observeOn, so the callbacks below also run on the I/O scheduler.
        Disposable disposable = MotorLogApi.Factory.getInstance()
                .updateLogs(Config.URL_LOG_UPDATE, GsonUtil.toJson(logEntity), Config.LOG_APP_NAME)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleResult((LogResult) o);
                    }

                    /**
                     * 处理结果
                     * @param result
                     */
                    public void handleResult(LogResult result) {
                        L.d(TAG,"=== onNext === " + result);
                        // Any code other than "0" counts as a failure, and the event is written to
                        // the local table for a later resend.
                        if (!result.code.equals("0")) {
                            //请求失败本地缓存
                            event.save();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d(TAG,"=== onError ===");
                        //请求失败本地缓存
                        event.save();
                    }

                    @Override
                    public void onComplete() {
                        L.d(TAG,"=== onComplete === ");
                    }
                });
        // Kept so that disposeRequests can cancel the request.
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Builds the same kind of envelope as uploadEvent, but for a whole list of events.
     */
    private MotorLogEntity buildLogEntity(ArrayList<MotorEventEntity> logs) {
        MotorLogEntity logEntity = new MotorLogEntity();
        logEntity.copy(logTemp);
        logEntity.logs = logs;
        return logEntity;
    }

    /**
     * The null check covers the case where getInstance has not yet created the helper.
     */
    private void disposeRequests() {
        if (disposableHelper != null) {
            disposableHelper.dispose();
        }
    }
}
