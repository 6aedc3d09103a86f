/*
 * Helpers for map screens. getSpeedColor maps an average speed to a color resource in 20 km/h
 * bands. setMapStyle copies a bundled style asset to a file once, then points the AMap instance at
 * that file and turns custom styling on. getMapRuler turns a pixel length and a meters-per-pixel
 * coefficient into a rounded scale label.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 地图工具类
 */
public class MapUtil {


    /**
     * 在20公里/小时中间分组
     */
    private static final int DEFAULT_VALUE = 2;

    /**
     * 获取配速颜色
     *  每20公里/小时中间分组
     */
    public static int getSpeedColor(Context context ,double averageSpeed){

        // Each threshold is n × 10 × DEFAULT_VALUE, which is 20n. For 45, the checks against 20
        // and 40 fail and the check against 60 passes, giving car_60. Negative speeds take the
        // first band. Speeds of 300 or more, and NaN, fall to the final else and get car_20 as
        // well.
        int speedColor;

        //车的时速
        if (averageSpeed < (1 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_20);
        } else if (averageSpeed < (2 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_40);
        } else if (averageSpeed < (3 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_60);
        } else if (averageSpeed < (4 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_80);
        } else if (averageSpeed < (5 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_100);
        } else if (averageSpeed < (6 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_120);
        } else if (averageSpeed < (7 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_140);
        } else if (averageSpeed < (8 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_160);
        } else if (averageSpeed < (9 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_180);
        } else if (averageSpeed < (10 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_200);
        } else if (averageSpeed < (11 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_220);
        } else if (averageSpeed < (12 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_240);
        } else if (averageSpeed < (13 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_260);
        } else if (averageSpeed < (14 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_280);
        } else if (averageSpeed < (15 * 10 * DEFAULT_VALUE)) {
            speedColor = context.getResources().getColor(R.color.car_380);
        } else {
            speedColor = context.getResources().getColor(R.color.car_20);
        }

        return speedColor;

    }


    /**
     * 配置
     * @param mAMap
     * @param mContext
     */
    public static void setMapStyle(AMap mAMap, Context mContext) {

        // The asset is copied only when this file does not exist yet; later calls reuse the copy.
        String path = FileUtils.getProjectFilePath() + File.separator + "map_data2";
        File file = new File(path);
        boolean exist = file.exists();
        if (!exist) {
            boolean parentExist = file.getParentFile().exists();
            if (!parentExist) {
                file.getParentFile().mkdirs();
            }
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                inputStream = mContext.getAssets().open("gaode_map_style.data");
                byte[] bytes = new byte[1024];
                int len;
                fos = new FileOutputStream(new File(path));
                // Copies the asset in 1 KB chunks until read returns -1.
                while (true) {
                    len = inputStream.read(bytes);
                    if (len == -1) {
                        break;
                    }
                    fos.write(bytes, 0, len);
                }
                fos.flush();
                inputStream.close();
                fos.close();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
                closeQuietly(fos);
                // The partly written file is deleted so the next call copies it again. Otherwise
                // the exists check would accept a truncated file. The stream is closed first so
                // the file is no longer held open.
                file.delete();
            } finally {
                // The streams are closed again here to cover the success path and early failures.
                // closeQuietly skips null and ignores errors from a second close.
                closeQuietly(inputStream);
                closeQuietly(fos);
            }
        }
        mAMap.setCustomMapStylePath(path);
        mAMap.setMapCustomEnable(true);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getMapRuler(float pCoeff, int pixels){
        // The length is truncated to whole meters, then rounded down to its leading digit's unit.
        // For example, 50 pixels at 7.4 gives 370, shown as "300m". 1500 is shown as "1km", and
        // 999 as "900m".
        int meter = (int)(pixels * pCoeff);
        String rulerText;
        if(meter < 10){
            rulerText = meter + "m";
        }else if (meter < 100){
            meter = (meter / 10) * 10;
            rulerText = meter + "m";
        }else if (meter < 1000){
            meter = (meter / 100) * 100;
            rulerText = meter + "m";
        }else{
            meter /= 1000;
            rulerText = meter + "km";
        }
        return rulerText;
    }
}
