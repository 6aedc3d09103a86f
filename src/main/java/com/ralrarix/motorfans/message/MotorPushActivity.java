/*
 * A screen with no layout that turns a JSON string into navigation. newInstance puts the string in
 * an extra and starts the activity. onCreate parses the extra into a ContentBean and hands it to
 * IntentUtil.toIntent to open the matching screen. The activity finishes itself whether or not the
 * extra is present.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.IntentUtil;

public class MotorPushActivity extends AppCompatActivity{

    public static final String TAG = "MotorPushActivity";
    public static final String INTENT_MAP_NAME = "extraMap";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an activity, such as
     * a receiver or the application.
     */
    public static void newInstance(Context context, String contentBean){
        Intent intent = new Intent(context,MotorPushActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_MAP_NAME,contentBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentExtra();
    }

    private void handleIntentExtra(){
        if (getIntent() != null){
            String bean = getIntent().getStringExtra(INTENT_MAP_NAME);
            Log.d(TAG,String.valueOf(bean));
            // A null or empty extra skips parsing and only closes the activity.
            if (!TextUtils.isEmpty(bean)) {
                ContentBean contentBean = GsonUtil.fromJson(bean,ContentBean.class);
                IntentUtil.toIntent(this,contentBean);
                finish();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }
}
