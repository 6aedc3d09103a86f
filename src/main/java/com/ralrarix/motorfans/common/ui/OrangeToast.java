/*
 * Shows messages in one shared, top-anchored toast built from a custom orange layout, using the
 * application context so no activity is needed. Every showToast overload ends in the (String, int)
 * version. That version builds the toast once and afterwards only swaps its text and duration, so
 * a new message replaces the shown one instead of queueing behind it. cancelToast hides whatever
 * is showing.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

/**
 * 临时兼容接口。
 * <p>
 * 修改根目录{@link Toast}的样式。
 */
@Deprecated
public class OrangeToast {
    /**
     * Created on the first non-empty message and reused afterwards; its gravity and offset are set
     * once and never change.
     */
    private static Toast toast;

    public static void showToast(int resId){
        showToast(MyApplication.getInstance().getString(resId));
    }

    public static void showToast(String name){
        showToast(name, Toast.LENGTH_SHORT);
    }

    public static void showToast(String name, int duration){
        // Null or empty text shows nothing and leaves any visible toast untouched.
        if (!TextUtils.isEmpty(name)){
            if(toast==null){
                Context context = MyApplication.getInstance();
                toast = new Toast(context);
                ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toast_orange, null);
                TextView tv = layout.findViewById(R.id.tv_orange_toast);
                tv.setText(name);
                toast.setView(layout);
                toast.setDuration(duration);
                // Anchored to the top with a 46 dp offset, converted to pixels for the screen
                // density.
                toast.setGravity(Gravity.TOP, 0, Utility.dip2px(context, 46.f));
            } else{
                TextView tv = toast.getView().findViewById(R.id.tv_orange_toast);
                tv.setText(name);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }


    public static void cancelToast(){
        if (toast != null){
            toast.cancel();
        }
    }

}
