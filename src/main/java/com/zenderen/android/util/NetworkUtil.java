/*
 * Answers questions about the device's network through the system ConnectivityManager, which each
 * method fetches fresh from a Context instead of caching. Some checks look only at the active
 * network, while isConnectedOrConnecting, isWifiAvailable and isMobileAvailable scan every entry
 * of getAllNetworkInfo. isAvailable combines the per-type scans with a reflective mobile-data
 * check, and printNetworkInfo only writes the same information to the log. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 检测网络情况
 */
public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getSimpleName();

    private NetworkUtil() {
        // cannot instantiation for util class.
    }

    /**
     * Codes returned by getNetworkType(Context): NONE when there is no active network, otherwise
     * MOBILE, WIFI or OTHER by the active network's type.
     */
    public static final int NONE = 0;

    public static final int MOBILE = 1;

    public static final int WIFI = 2;

    public static final int OTHER = 3;

    public static ConnectivityManager getConnManager(Context context) {
        return ((ConnectivityManager)
                (context.getSystemService(Context.CONNECTIVITY_SERVICE)));
    }

    /**
     * 检测网络状况
     */
    public static boolean isConnected(Context context) {
        // Only the active network counts; a null result (no default network) yields false.
        NetworkInfo info = getConnManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnectedOrConnecting(Context context) {
        // Unlike isConnected, every known network is checked and one still connecting counts; a
        // null array or no match gives false.
        NetworkInfo[] infos = getConnManager(context).getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getConnManager(context).getActiveNetworkInfo();
        int type = NONE;

        if (info != null) {
            // For example an active network of type ConnectivityManager.TYPE_ETHERNET falls to the
            // default branch and yields OTHER (3); with no active network the result stays NONE
            // (0).
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    type = MOBILE;
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    type = WIFI;
                    break;

                default:
                    type = OTHER;
                    break;
            }
        }

        return type;
    }

    /**
     * Same mapping as getNetworkType(Context) but returns a label, takes its Context from
     * ApplicationContext.getApplicationContext(), and gives "Unknow" when there is no active
     * network.
     */
    public static String getNetworkType() {
        ConnectivityManager connMgr =
                (ConnectivityManager) ApplicationContext.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        String netType = "Unknow";

        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    netType = "mobile";
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    netType = "wifi";
                    break;

                default:
                    netType = "other";
                    break;
            }
        }
        return netType;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getConnManager(context).getActiveNetworkInfo();

        // All three must hold: an active network exists, its type is Wi-Fi, and it is connected
        // rather than only connecting.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getConnManager(context).getActiveNetworkInfo();

        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.isConnected();
    }

    /**
     * 检测网络可用状况
     */
    public static boolean isAvailable(Context context) {
        // Wi-Fi availability alone is enough; mobile counts only when it is available and mobile
        // data is on. By short-circuiting, the reflective isMobileEnabled call runs only when
        // Wi-Fi is unavailable and mobile is available.
        return (isWifiAvailable(context)
                || (isMobileAvailable(context) && isMobileEnabled(context)));
    }

    /**
     * 用于判断当前网络是否可用
     */
    public static boolean netIsAvailable(Context context) {
        /**获取manager*/
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );
        /**获取NetworkInfo对象*/
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        //判断NetworkInfo对象是否为空
        if (null != networkInfo){
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 检测wifi网络可用情况
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo[] infos = getConnManager(context).getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                // Only the first Wi-Fi entry decides the result, even if a later Wi-Fi entry
                // differs; the mobile check below works the same way.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return info.isAvailable();
                }
            }
        }

        return false;
    }

    /**
     * 检测移动网络可用状况
     */
    public static boolean isMobileAvailable(Context context) {
        NetworkInfo[] infos = getConnManager(context).getAllNetworkInfo();

        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return info.isAvailable();
                }
            }
        }

        return false;
    }

    /**
     * 检测移动数据是否开启，无法判断时视为开启
     */
    public static boolean isMobileEnabled(Context context) {
        // Starts true so that any failure below leaves mobile data treated as enabled.
        boolean isMobileEnabled = true;
        Method getMobileDataEnabledMethod;

        try {
            // The method is looked up by name and made accessible; if it is missing or the call
            // throws, the exception is caught and printed.
            getMobileDataEnabledMethod =
                    ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // A null return fails on unboxing inside the try, which is also caught, keeping the
            // default true.
            isMobileEnabled  =
                    (Boolean)getMobileDataEnabledMethod.invoke(getConnManager(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMobileEnabled;
    }

    /**
     * print network info to log.
     */
    public static boolean printNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context. getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null manager skips all logging.
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            Log.i(TAG, "-------------$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-------------");
            Log.i(TAG, "getActiveNetworkInfo: " + info);
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                // Each entry's availability, connected and connected-or-connecting states are
                // logged with its index, then the entry itself.
                for (int i = 0; i < infos.length; i++) {
                    Log.i(TAG,"NetworkInfo[" + i + "]isAvailable : " + infos[i].isAvailable());
                    Log.i(TAG,"NetworkInfo[" + i + "]isConnected : " + infos[i].isConnected());
                    Log.i(TAG, "NetworkInfo[" + i + "]isConnectedOrConnecting : "
                            + infos[i].isConnectedOrConnecting());
                    Log.i(TAG, "NetworkInfo[" + i + "]: " + infos[i]);
                }
                Log.i(TAG, "\n");
            } else {
                Log.i(TAG, "getAllNetworkInfo is null");
            }
        }
        // Every path returns false; the only output is the log.
        return false;
    }

}
