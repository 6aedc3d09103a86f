// Stand-in for Alibaba Cloud push: the receiver apps extend. A push handed to CloudPushService.deliver
// arrives as broadcasts of the actions below (the app's manifest lists them for its receiver);
// onReceive calls the hook each action names.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns each push broadcast into the hook its action names and ignores other actions; the opened
 * and no-action hooks get the extras as raw JSON text, the others as a map.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    static final String ACTION_IN_APP = "com.alibaba.sdk.android.push.NOTIFICATION_IN_APP";
    static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    static final String ACTION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    static final String ACTION_NO_ACTION = "com.alibaba.sdk.android.push.NOTIFICATION_NO_ACTION";
    static final String ACTION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";
    static final String TITLE = "title";
    static final String SUMMARY = "summary";
    /** The extra map as JSON text. */
    static final String EXTRAS = "extraMap";
    static final String MESSAGE_ID = "messageId";
    static final String OPEN_TYPE = "openType";
    static final String OPEN_ACTIVITY = "openActivity";
    static final String OPEN_URL = "openUrl";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(TITLE), summary = intent.getStringExtra(SUMMARY);
        String extras = intent.getStringExtra(EXTRAS);
        switch (String.valueOf(intent.getAction())) {
            case ACTION_NOTIFICATION: onNotification(context, title, summary, toMap(extras)); break;
            case ACTION_IN_APP: onNotificationReceivedInApp(context, title, summary, toMap(extras),
                    intent.getIntExtra(OPEN_TYPE, 0), intent.getStringExtra(OPEN_ACTIVITY), intent.getStringExtra(OPEN_URL)); break;
            // The message built here carries only the title, whereas the push SDK's CPushMessage
            // also carries an id and content.
            case ACTION_MESSAGE: onMessage(context, new CPushMessage(title)); break;
            case ACTION_OPENED: onNotificationOpened(context, title, summary, extras); break;
            case ACTION_NO_ACTION: onNotificationClickedWithNoAction(context, title, summary, extras); break;
            case ACTION_REMOVED: onNotificationRemoved(context, intent.getStringExtra(MESSAGE_ID)); break;
            default:
        }
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
