/*
 * Resends events that were saved locally after failed uploads, in batches of up to ten.
 * startUpdateLogService queues an intent, and onHandleIntent runs uploadStoredLogs on the
 * IntentService worker thread. uploadStoredLogs reads a batch and hands it to uploadLogs, which
 * blocks until the request finishes. On code "0", uploadLogs deletes the sent rows and reads the
 * next batch, so the loop continues until the table is empty or a request fails.
 */
package com.ralrarix.motorfans.modules.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.modules.log.entity.LogResult;
import com.ralrarix.motorfans.modules.log.entity.MotorEventEntity;
import com.ralrarix.motorfans.modules.log.entity.MotorLogEntity;
import com.ralrarix.motorfans.modules.log.entity.MotorLogTempEntity;
import com.ralrarix.motorfans.modules.log.http.MotorLogApi;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UpdateLogService extends IntentService {
    private final static String ACTION_UPDATE_LOG = "action_update_log";
    private final static String TAG = "UpdateLogService";

    /**
     * Rows per request: for example, 25 stored events go out as 10, 10 and 5, and the following
     * empty read stops the service.
     */
    private final static int MAX_BATCH_SIZE = 10;

    public static void startUpdateLogService(Context ctx) {

        Intent intent = new Intent(ctx,UpdateLogService.class);
        intent.setAction(ACTION_UPDATE_LOG);
        ctx.startService(intent);
    }


    public UpdateLogService() {
        super("UpdateLogService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents with any other action, or a null intent, are ignored.
        if (intent!=null && ACTION_UPDATE_LOG.equals(intent.getAction())){
            uploadStoredLogs();
        }
    }

    private void uploadStoredLogs(){

        // No ordering is given, so the database decides which rows come first.
        List<MotorEventEntity> entities = DataSupport.select().limit(MAX_BATCH_SIZE).find(MotorEventEntity.class);
        if (null == entities || entities.size()==0) {
            this.stopSelf();
        }else {
            uploadLogs(new ArrayList<>(entities));
        }

    }

    private void uploadLogs(final ArrayList<MotorEventEntity> logs){
        MotorLogEntity logEntity = new MotorLogEntity();
        // The header is built fresh at upload time, so its device fields reflect the present,
        // while each stored event keeps the network and location from when it was recorded.
        logEntity.copy(new MotorLogTempEntity());

        logEntity.logs = logs;
        MotorLogApi.Factory.getInstance()
                .updateLogs(Config.URL_LOG_UPDATE, GsonUtil.toJson(logEntity), Config.LOG_APP_NAME)
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(new DisposableSubscriber() {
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
                        if (result.code.equals("0")) {
                                //请求成功清除本地缓存
                                for (MotorEventEntity log : logs) {
                                    // Rows are deleted only after a success reply, so a batch that
                                    // fails stays stored for the next run.
                                    log.delete();
                                }
                                //延续链路
                            uploadStoredLogs();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request ends the loop, and the remaining rows are left for a
                        // later run.
                        L.d(TAG,"=== onError ===");
                    }

                    @Override
                    public void onComplete() {
                        L.d(TAG,"=== onComplete === ");
                    }
                });
    }
}
