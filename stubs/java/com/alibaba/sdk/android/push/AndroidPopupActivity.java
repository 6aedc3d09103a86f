// Stand-in for Alibaba Cloud push: the activity a tapped system notification opens (none arrive here).
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
