// Stand-in for Alibaba Cloud push: a pushed message (none arrive here).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String title;

    public String getTitle() {
        return title;
    }
}
