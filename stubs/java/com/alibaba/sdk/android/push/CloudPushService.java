// Stand-in for Alibaba Cloud push: there is no push server here, so registering and binding report
// failure; a push is handed in by deliver (the start's -Dstart.push, or a test), as the service
// would deliver it to this device.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

public class CloudPushService {
    private static final String NOT_AVAILABLE = "push service not available";

    public void register(Context context, CommonCallback callback) {
        callback.onFailed("-1", NOT_AVAILABLE);
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onFailed("-1", NOT_AVAILABLE);
    }

    public void unbindAccount(CommonCallback callback) {
        callback.onFailed("-1", NOT_AVAILABLE);
    }

    /**
     * A notification arrives (the app's receivers get onNotification) and is tapped: they get
     * onNotificationOpened and openActivity opens with it (onSysNoticeOpened); with no
     * openActivity the tap has no action (onNotificationClickedWithNoAction).
     */
    public static void deliver(Context context, String title, String summary, Map<String, String> extras,
                               Class<? extends AndroidPopupActivity> openActivity) {
        String json = new JSONObject(extras).toString();
        context.sendBroadcast(push(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(context.getPackageName()), title, summary, json));
        String tap = openActivity == null ? MessageReceiver.ACTION_NO_ACTION : MessageReceiver.ACTION_OPENED;
        context.sendBroadcast(push(new Intent(tap).setPackage(context.getPackageName()), title, summary, json));
        if (openActivity != null) {
            context.startActivity(push(new Intent(context, openActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), title, summary, json));
        }
    }

    private static Intent push(Intent intent, String title, String summary, String extrasJson) {
        return intent.putExtra(MessageReceiver.TITLE, title).putExtra(MessageReceiver.SUMMARY, summary)
                .putExtra(MessageReceiver.EXTRAS, extrasJson);
    }
}
