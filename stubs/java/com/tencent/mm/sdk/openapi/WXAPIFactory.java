// Stand-in for the WeChat SDK: WeChat counts as installed. A sign-in request is answered at once, through the app's .wxapi.WXEntryActivity as WeChat answers, with a code for the WeChat account named by the system property "wxapi.account" (default "wechat-user"); the server stand-in turns the code into that account's openid, unionid and profile. A pay request is answered unpaid (ERR_COMM) through .wxapi.WXPayEntryActivity. A share request is answered as shared (ERR_OK, type 2) through .wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.concurrent.atomic.AtomicInteger;

public final class WXAPIFactory {
    private static final String EXTRA_ERR = "wxapi_stand_in_err";
    private static final String EXTRA_TYPE = "wxapi_stand_in_type";
    private static final String EXTRA_TRANSACTION = "wxapi_stand_in_transaction";
    private static final String EXTRA_AUTH_CODE = "wxapi_stand_in_auth_code";
    /** The system property naming the WeChat account signed in on this device. */
    public static final String ACCOUNT_PROPERTY = "wxapi.account";
    private static final AtomicInteger CODES = new AtomicInteger();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            if (intent != null && intent.hasExtra(EXTRA_AUTH_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                resp = auth;
            } else if (intent != null && intent.hasExtra(EXTRA_TYPE)) {
                final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_COMM);
            } else {
                return false;
            }
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            String entry;
            if (req instanceof PayReq) {
                entry = ".wxapi.WXPayEntryActivity";
                answer.putExtra(EXTRA_TYPE, 5).putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_COMM);
            } else if (req instanceof SendAuth.Req) {
                entry = ".wxapi.WXEntryActivity";
                // The code names the account and is new for each request, as WeChat's one-time codes are.
                answer.putExtra(EXTRA_AUTH_CODE, System.getProperty(ACCOUNT_PROPERTY, "wechat-user") + "." + CODES.incrementAndGet());
            } else if (req instanceof SendMessageToWX.Req) {
                entry = ".wxapi.WXEntryActivity";
                answer.putExtra(EXTRA_TYPE, 2).putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
            } else {
                return false;
            }
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
                    if (activity.name.endsWith(entry)) {
                        context.startActivity(answer.setClassName(context, activity.name)
                                .putExtra(EXTRA_TRANSACTION, req.transaction)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }
    }
}
