/*
 * Receives the Alibaba Cloud push SDK callbacks and overrides six of them, which mostly write to
 * the log under the receiver tag. onNotificationOpened is the only one that parses anything. It
 * reads three string fields from the JSON extra into instance fields and logs them. Nothing in
 * this class reads those fields except the log calls.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收阿里云通知推送和消息推送的广播接收器
 * 日志标签为 receiver
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * Set only by onNotificationOpened and kept on this receiver instance between calls, so the
     * values start as null and a failed parse leaves the earlier values in place.
     */
    private String redirectType;
    private String type;
    private String subjectId;

    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

        // A null map is logged as a single message; otherwise each key and value pair is logged on
        // its own line.
        if (extraMap != null) {

            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG, "MESSAGE-0 : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "MESSAGE-1 " + title);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(REC_TAG, "MESSAGE-2 ：   : "
                + title + " : "
                + summary + "  "
                + extraMap
                + " : " + openType
                + " : " + openActivity
                + " : " + openUrl);

    }


    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ：3 "
                + cPushMessage.getTitle()
        );
    }

    @Override
    public void onNotificationOpened(Context context, String title,
                                     String summary, String extraMap) {

        PushServiceFactory.getCloudPushService();

        Log.i(REC_TAG, "MESSAGE-4 ：  : "
                + title + " <<<<<: >>>>"
                + summary + "--- : ---"
                + extraMap);

        // Here extraMap is a JSON string rather than a Map. getString throws JSONException when a
        // key is absent, so with {"redirectType":"1"} only redirectType is updated and type and
        // subjectId keep their previous values.
        try {
            JSONObject jsonObject = new JSONObject(extraMap);
            redirectType = jsonObject.getString("redirectType");
            type = jsonObject.getString("type");
            subjectId = jsonObject.getString("subjectId");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        Log.i(REC_TAG, "MESSAGE-4 ： redirectType---" + redirectType);
        Log.i(REC_TAG, "MESSAGE-4 ： type---" + type);
        Log.i(REC_TAG, "MESSAGE-4 ： ---" + subjectId);

    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "MESSAGE-5 ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "MESSAGE-6 ：  : "
                + title + " : "
                + summary + " : "
                + extraMap);
    }
}
