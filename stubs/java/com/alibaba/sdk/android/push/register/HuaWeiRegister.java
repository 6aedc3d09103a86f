// Stand-in for Alibaba Cloud push's Huawei channel: registers nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}
