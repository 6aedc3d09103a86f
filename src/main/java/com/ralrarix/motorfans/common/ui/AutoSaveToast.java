/*
 * Shows short messages in one shared, top-aligned toast built from a custom layout; the
 * string-resource and default-duration overloads all lead into the three-argument showToast.
 */
package com.ralrarix.motorfans.common.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;

public class AutoSaveToast {

    /**
     * Reused across calls, so a new message replaces the text of the current toast instead of
     * queuing another one.
     */
    private static Toast toast;

    public static void showToast(int StringId) {
        String info = MyApplication.getInstance().getString(StringId);
        showToast(info);
    }

    public static void showToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }
    /**
     * 显示一个自定义的Toast
     */
    public static void showToast(String info, int duration) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(info)) {
            if (toast == null) {
                MyApplication mgContext = MyApplication.getInstance();
                toast = new Toast(mgContext);
                ViewGroup v = (ViewGroup) LayoutInflater.from(mgContext).inflate(R.layout.toast_auto_save, null);
                ((TextView) v.findViewById(R.id.tv_tip)).setText(info);
                toast.setView(v);
                toast.setDuration(duration);
                // The layout and gravity are set only when the toast is first created; later calls
                // change just the text and the duration.
                toast.setGravity(Gravity.TOP, 0, 0);
            } else {
                ((TextView) toast.getView().findViewById(R.id.tv_tip)).setText(info);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }
}
