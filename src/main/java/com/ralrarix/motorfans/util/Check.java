/*
 * Static checks run before an action: list and blank-text tests, a camera probe, a location
 * permission and service gate, and a comparison with the logged-in user id. The camera and
 * location checks show their own toast or dialog and only report a boolean, so callers just stop
 * when the result is false.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.PermissionUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.List;

public class Check {

    /**
     * List 是否为Empty
     */
    public static boolean isListNullOrEmpty(List data) {
        return data == null || data.isEmpty();
    }

    /** 相机权限是否使用，使用情况弹提示 **/
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Release runs whenever open succeeded, even if the parameter step then failed, so the
        // camera is not left held; a failed release is only printed.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!isCanUse){
            OrangeToast.showToast("\u60a8\u597d\uff0c\u76f8\u673a\u6743\u9650\u5df2\u88ab\u60a8\u5173\u95ed\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00");
        }

        return isCanUse;
    }

    /**
     * 检测GPS定位是否开启
     *
     */
    public static boolean checkGpsOpenAndPermission(final Context context, String content) {
        boolean result = true;
        // Without permission, the cancel button only records tracking events, while the confirm
        // button records events and opens the permission screen.
        if (!PermissionUtil.checkLocation(context)) {
            new ShowDialog(context, null, "\u5f00\u542f\u6469\u6258\u8ff7\u5b9a\u4f4d\u6743\u9650","\u53d6\u6d88", "\u53bb\u5f00\u542f",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BuriedPointUtil.upData(100017);
                            MotorLogManager.getInstance().updateLog("A_100650436",null,null);
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedPointUtil.upData(100016);
                    MotorLogManager.getInstance().updateLog("A_100650435",null,null);
                    PermissionUtil.startPermissionActivity(context);
                }
            }).showDialog();
            result = false;
        } else {
            BuriedPointUtil.upData(100018);
            MotorLogManager.getInstance().updateLog("S_000000000013",null,null);
            // The content argument is the message of this second dialog, whose button opens the
            // system location source settings.
            if (!PhoneUtil.isOPen(context)) {
                new ShowDialog(context, content,"取消", "去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        context.startActivity(intent);
                    }
                }).showDialog();
                result = false;
            }
        }
        return result;
    }

    public static boolean isCurrentUser(int ownerId){
        return MyApplication.userInfo.getUid()==ownerId;
    }


    // 检查字符串：是否是空字符串、是否是空白字符、是支持换行
    public static boolean isEmptyIncludeSpaceAndChangeLine(String text){
        if (TextUtils.isEmpty(text)) return true;
        if (TextUtils.isEmpty(text.replaceAll("[ \n]",""))) return true;
        return false;
    }
}
