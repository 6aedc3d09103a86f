/*
 * Classifies an app start as cold or hot by the time elapsed since MyApplication.coldRunTime. It
 * records the result twice: once as a log entry through MotorLogManager and once as a point
 * through BuriedPointUtil.
 */
package com.ralrarix.motorfans.common.base;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.Date;

/**
 * 冷热启动埋点
 */

public class MotorRunManager {

    public static String LOG_TAG = "MyApplication";
    //热启动
    static  String hotRunLogId = "S_000000000023";
    //冷启动
    static String coldRunLogId = "S_000000000005";
    /**
     * Each branch sends one log id string and one numeric point id.
     */
    static int hotRunPointId = 100021;
    static int coldRunPointId = 100020;

    public static String APP_RUN_BACK_JDD = "S_000000000004";
    public static String APP_RUN_CLOSE_JDD = "S_000000000024";

    public static int APP_RUN_BACK = 100023;
    public static String APP_RUN_CLOSE = "100022";


    /**
     * Synchronized on the class, so concurrent calls are classified and logged one at a time.
     */
    public static synchronized void doColdOrHotRun() {
        Date date = new Date();
        long c = date.getTime()-MyApplication.coldRunTime;
        L.d(LOG_TAG,"diff"+c);
        // Integer division drops the fraction: 10999 ms gives 10 and counts as cold, while 11000
        // ms gives 11 and counts as hot.
        if (c / 1000 > 10) {
            //热启动
            L.d(LOG_TAG, " ----- 热启动 -------- ");
            MotorLogManager.getInstance().updateLog(hotRunLogId, null, null);
            BuriedPointUtil.upData(hotRunPointId);
        } else {
            //冷启动
            L.d(LOG_TAG, " ----- 冷启动 -------- ");
            MotorLogManager.getInstance().updateLog(coldRunLogId, null, null);
            BuriedPointUtil.upData(coldRunPointId);
        }
    }

}
