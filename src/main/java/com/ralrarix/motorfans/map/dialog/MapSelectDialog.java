/*
 * Offers to open an external map app at a named destination. show probes for the Amap and Baidu
 * packages, records each installed one in order, then either toasts a prompt to install one or
 * opens a bottom dialog whose first buttons are labelled with those apps. Tapping a button
 * dispatches on the package name to build that app's URI intent and start it, then dismisses the
 * dialog.
 */
package com.ralrarix.motorfans.map.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.GpsUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSelectDialog {

    /**
     * Final fields with literal initializers are compile-time constants, which is what lets the
     * string switches below use them as case labels.
     */
    private final String AMAP_PACKAGE = "com.autonavi.minimap";
    private final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private final String TENCENT_PACKAGE = "com.tencent.map";

    private Activity activity;
    private String endName;
    private LatLng endPos;
    /**
     * Filled by show; its order decides which dialog button maps to which app.
     */
    private List<String> installedMaps;

    public MapSelectDialog(Activity activity, String endName, LatLng endPos) {
        this.activity = activity;
        this.endName = endName;
        this.endPos = endPos;
        installedMaps = new ArrayList<>();
    }

    public void show() {

        addIfInstalled(AMAP_PACKAGE);
        addIfInstalled(BAIDU_PACKAGE);

        // An empty list means neither probed app is installed, so no dialog is built;
        // showMapChooser relies on at least one entry.
        if (installedMaps.size() > 0) {
            showMapChooser();
        } else {
            OrangeToast.showToast("请先安装高德或者百度地图！");
        }
    }


    private void addIfInstalled(String packageName) {
        if (AppUtil.isAppInstalled(activity, packageName)) {
            installedMaps.add(packageName);
        }
    }

    private void navigateByPackage(String mapAppPackage) {

        switch (mapAppPackage) {
            case AMAP_PACKAGE:
                //高德
                openAmap();
                break;

            case BAIDU_PACKAGE:
                //百度
                openBaiduMap();
                break;

            case TENCENT_PACKAGE:
                //腾讯
                openTencentMap();
                break;
        }
    }


    /**
     * Returns an empty label for any package outside the three constants.
     */
    private String getMapAppName(String mapAppPackage) {
        String map_name = "";

        switch (mapAppPackage) {
            case AMAP_PACKAGE:
                //高德
                map_name = "高德地图";
                break;

            case BAIDU_PACKAGE:
                //百度
                map_name = "百度地图";
                break;

            case TENCENT_PACKAGE:
                //腾讯
                map_name = "腾讯地图";
                break;
        }
        return map_name;
    }

    /*************************************************
     *
     * 打开第三方地图
     *
     */

    //打开高德地图
    private void openAmap() {
        Intent locationIntent = new Intent();
        locationIntent.setPackage(AMAP_PACKAGE);
        locationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The destination name is URI-encoded so spaces or Chinese characters survive in the
        // query, while endPos goes in unconverted.
        locationIntent.setData(Uri.parse("androidamap://viewMap?sourceApplication=mf&poiname=" + Uri.encode(endName) + "&lat=" + endPos.latitude + "&lon=" + endPos.longitude + "&dev=0"));
        activity.startActivity(locationIntent);
    }

    //打开百度地图
    private void openBaiduMap() {
        // Baidu gets coordinates from GpsUtil.gcj02_To_Bd09 rather than endPos directly; element 0
        // goes first and element 1 second in the location parameter.
        double[] bd09LatLng = GpsUtil.gcj02_To_Bd09(endPos.latitude, endPos.longitude);
        Intent locationIntent = new Intent();
        // No package is set, so the system resolves the intent from the baidumap scheme alone.
        locationIntent.setData(Uri.parse("baidumap://map/marker?location=" + bd09LatLng[0] + "," + bd09LatLng[1] + "&title=" + Uri.encode(endName)));
        activity.startActivity(locationIntent);
    }

    //打开腾讯地图
    private void openTencentMap() {

    }

    private void bindMapButton(Dialog mDialog, Button btn, String packageName) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(getMapAppName(packageName));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // packageName is captured by the listener, so each button keeps the app it was
                // bound with.
                navigateByPackage(packageName);
                mDialog.dismiss();
            }
        });
    }


    @SuppressLint("InflateParams")
    private void showMapChooser() {
        final Dialog mDialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.forum_more_dialog, null);
        // The reused layout's report, edit and delete buttons serve as up to three map slots and
        // cancel only closes the dialog; with only Baidu installed, btn1 shows it and btn2 and
        // btn3 are left as the layout defines them.
        Button btn1 = (Button) view.findViewById(R.id.btn_report);
        Button btn2 = (Button) view.findViewById(R.id.btn_edit);
        Button btn3 = (Button) view.findViewById(R.id.btn_delete);
        Button btn4 = (Button) view.findViewById(R.id.btn_cancel);

        bindMapButton(mDialog, btn1, installedMaps.get(0));

        if (installedMaps.size() > 1) {
            bindMapButton(mDialog, btn2, installedMaps.get(1));
        }

        if (installedMaps.size() > 2) {
            bindMapButton(mDialog, btn3, installedMaps.get(2));
        }


        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // The attributes are edited and then written back with setAttributes, making the dialog
        // full width and content height at the bottom of the screen.
        WindowManager.LayoutParams wl = window.getAttributes();

        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1.0f; // 透明度
        window.setAttributes(wl);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
