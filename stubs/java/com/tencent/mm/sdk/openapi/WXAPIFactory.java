// Stand-in for the WeChat SDK: WeChat is never installed here, so sign-in and share stop at the app's install check; a pay request is answered at once, unpaid (ERR_COMM), through the app's .wxapi.WXPayEntryActivity, the way WeChat answers.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private static final String EXTRA_PAY_ERR = "wxapi_stand_in_pay_err";
    private static final String EXTRA_TRANSACTION = "wxapi_stand_in_transaction";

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
            if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR)) {
                return false;
            }
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return 5;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
                    if (activity.name.endsWith(".wxapi.WXPayEntryActivity")) {
                        context.startActivity(new Intent().setClassName(context, activity.name)
                                .putExtra(EXTRA_PAY_ERR, BaseResp.ErrCode.ERR_COMM)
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
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }
    }
}
