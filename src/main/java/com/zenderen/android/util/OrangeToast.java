/*
 * Shows messages in one shared Toast built from the base_toast_orange layout near the top of the
 * screen. Each request is posted to the main looper, so callers may use it from any thread. The
 * first request creates the Toast; later ones reuse it, replacing only text and duration.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.R;

/**
 * 自定义全局Toast
 */
public class OrangeToast {

    private static Toast mToast;

    public static void showToast(@StringRes int StringId) {
        showToast(ApplicationContext.getApplicationContext().getString(StringId));
    }

    public static void showToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull final String info, final int duration) {
        // Null or empty text returns before anything is posted.
        if (TextUtils.isEmpty(info)) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (mToast == null) {
                    Context appContext = ApplicationContext.getApplicationContext();
                    mToast = new Toast(appContext);
                    ViewGroup views = (ViewGroup) LayoutInflater.from(
                            appContext).inflate(R.layout.base_toast_orange, null);
                    TextView tvContent = (TextView) views.findViewById(
                            R.id.tv_orange_toast);

                    tvContent.setText(info);

                    mToast.setView(views);
                    mToast.setDuration(duration);
                    // Gravity and the 46 dp top offset are set only on creation; reused toasts
                    // keep them.
                    mToast.setGravity(Gravity.TOP,
                            0, CommonUtil.dpToPx(appContext, 46));
                    mToast.show();
                } else {
                    // With no view, the request is silently dropped.
                    if (mToast.getView() != null) {
                        TextView tvContent =
                                (TextView) mToast.getView().findViewById(R.id.tv_orange_toast);
                        tvContent.setText(info);
                        mToast.setDuration(duration);
                        mToast.show();
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and leaves mToast set, so the next showToast reuses it.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
