// Stand-in for Alibaba Cloud push: there is no push channel here, so every call reports failure.
package com.alibaba.sdk.android.push;

import android.content.Context;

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
}
