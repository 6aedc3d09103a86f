// Stand-in for Alibaba Cloud push: a pushed message (handed in through CloudPushService).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String title;

    public CPushMessage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
