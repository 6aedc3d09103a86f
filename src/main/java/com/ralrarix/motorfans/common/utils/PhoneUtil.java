/*
 * Static helpers that each read an Android system service or Build field when called and return a
 * device, app or connectivity description as a string or boolean. Nothing is cached or shared
 * between calls, so they can be used in any order. The identifier lookup falls back from telephony
 * to the secure-settings ID and then to a timestamp. The two network helpers branch the same way
 * but return different labels.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

/**
 * 获取手机信息
 */
public class PhoneUtil {
    /**
     * 获得设备唯一IMEI号
     *
     * @param context Context
     * @return IMEI
     */
    public static String getImei(Context context) {
        // The device ID is tried first, then ANDROID_ID, then a generated value, so the method
        // returns a non-null string.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        if (imei == null) {
            imei = Settings.Secure.getString
                    (context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
        }
        if (imei == null) {
            // This last fallback changes on every call; a millisecond value of 1000 gives
            // "IMEI1000", so it is not stable across calls.
            imei = "IMEI" + System.currentTimeMillis();
        }
        return imei;
    }

    /**
     * 获取应用版本名称，清单文件中配置的
     *
     * @param context Context
     * @return 应用版本名称
     */
    public static String getAppVersionName(Context context) {
        // Starting from an empty string means a caught exception, such as the package not being
        // found, still returns "" rather than null.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName is normalised to "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取手机Android 版本
     *
     * @return Android 版本
     */
    public static String getSysVersion() {
        // Returns the integer SDK level with a label, not the release name; getH5SysVersion
        // returns the release string instead.
        return "Android 版本：" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSysMODEL() {
        // A manufacturer "X" and a model "Y" give "X : Y".
        return Build.MANUFACTURER + " : " + Build.MODEL;
    }

    /**
     * 手机联网类型，无网络，数据，wifi
     *
     * @param context Context
     * @return 网络类型
     */
    public static String GetNetype(Context context) {
        String strNetworkType = "没有网络";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which leaves the default "no network" label.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // For mobile connections the system's subtype name is returned as is, so the label
                // depends on the radio technology.
                strNetworkType = networkInfo.getSubtypeName();
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI网络";
            } else {
                // Any connection other than mobile or Wi-Fi is reported as no network.
                strNetworkType = "没有网络";
            }
        }
        return strNetworkType;
    }

    /**
     * 这里是传给h5结果需要英文
     */
    public static String GetH5Netype(Context context) {
        // Uses the same branching as GetNetype but with English labels; mobile connections still
        // return the system subtype name.
        String strNetworkType = "none";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                strNetworkType = networkInfo.getSubtypeName();
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "wifi";
            } else {
                strNetworkType = "none";
            }
        }
        return strNetworkType;
    }

    /**
     * 获取系统版本
     */
    public static String getH5SysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断GPS是否开启
     *
     * @return GPS开启时为true
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Only the GPS provider is checked, so network-based location being on does not count.
        if (gps) {
            return true;
        }
        return false;
    }
    //这个方法是用来判断我们的服务是否运行的
    public static boolean isServiceRunning (Context context,String serviceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 200 running services are examined; a matching service beyond that limit is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(200);
        if (runningService.size() <= 0) {
            return false;
        } else {
            for (int i=0;i<runningService.size();i++){
                // serviceName must be the fully qualified class name, because it is compared
                // exactly with getClassName.
                if (runningService.get(i).service.getClassName().equals(serviceName)){
                    return true;
                } else{
                    continue;
                }
            }
        }
        return false;
    }
}
