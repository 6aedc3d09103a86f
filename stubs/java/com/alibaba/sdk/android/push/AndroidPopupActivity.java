// Stand-in for Alibaba Cloud push: the activity a tapped notification opens (CloudPushService.deliver
// starts it with the push's title, summary and extra map, and it hands them to onSysNoticeOpened).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent push = getIntent();
        if (push.hasExtra(MessageReceiver.EXTRAS)) {
            onSysNoticeOpened(push.getStringExtra(MessageReceiver.TITLE), push.getStringExtra(MessageReceiver.SUMMARY),
                    MessageReceiver.toMap(push.getStringExtra(MessageReceiver.EXTRAS)));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
