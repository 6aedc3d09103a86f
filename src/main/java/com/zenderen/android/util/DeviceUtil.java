package com.zenderen.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The phone's IMEI; without READ_PHONE_STATE or a phone, the device id EncryptHelper derives,
     * and "" when that fails too.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no permission or no telephony service
        }
        if (TextUtils.isEmpty(imei)) {
            imei = EncryptHelper.getDeviceId(context);
        }
        return imei == null ? "" : imei;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * MIUI's major version from "ro.miui.ui.version.name" ("V8" gives 8), -1 off MIUI.
     */
    public static int getMiuiVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (Exception e) {
            return -1;
        }
    }
}
