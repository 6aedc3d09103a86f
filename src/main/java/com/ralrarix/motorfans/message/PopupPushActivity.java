/*
 * The push SDK calls onSysNoticeOpened when a system notification is opened. It converts the extra
 * map into a ContentBean through GsonUtil.fromMap and routes it with IntentUtil.toIntent, the same
 * routing MotorPushActivity uses for a JSON string. The activity finishes on success, on an empty
 * map and on any exception.
 */
package com.ralrarix.motorfans.message;

import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {

        try {
            L.d("PopupPushActivity",extMap.toString());
            if (extMap !=null && extMap.size() > 0) {
                ContentBean contentBean = GsonUtil.fromMap(extMap,ContentBean.class);
                IntentUtil.toIntent(PopupPushActivity.this,contentBean);
                finish();
            }else {
                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
            L.d("PopupPushActivity",e.toString());
            finish();
        }
    }

}
