/*
 * Shows a full-width result banner at the top of the screen after a publish attempt, in a success
 * or a failure style. One static Toast is built on first use and then reused, with its views
 * rebound for each message; cancelToast hides it. The work is posted to the main looper, so
 * showToast can be called from a background thread such as a network callback.
 */
package com.ralrarix.motorfans.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public class PublishResultToast {

    /**
     * Shared by all calls and built lazily on the main thread from the application context.
     */
    private static Toast toast;

    public static void showToast(@NonNull String msg,boolean success){
        // Posting to the main looper keeps all Toast creation and view updates on the UI thread,
        // whichever thread calls.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(toast==null){
                    Context context = ApplicationContext.getApplicationContext();
                    toast = new Toast(context);
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toast_result_publish, null);
                    bindToastView(layout,msg,success);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // Reuses the existing view: only its background, icon and texts change before
                    // show is called again.
                    if(toast.getView()!=null) {
                        bindToastView(toast.getView(),msg,success);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * On success msg is ignored and fixed success texts are shown. On failure msg becomes the
     * title and the tip says the post was saved to drafts.
     */
    private static void bindToastView(View root,String msg,boolean success){
        root.findViewById(R.id.view_root).setBackgroundColor(success? Color.parseColor("#1cbb6e") : Color.parseColor("#ff5340"));
        ((ImageView)root.findViewById(R.id.iv_icon)).setImageResource(success? R.drawable.fabu_success : R.drawable.fabu_fail);
        ((TextView)root.findViewById(R.id.tv_name)).setText(success? "发布成功" : msg);
        ((TextView)root.findViewById(R.id.tv_tip)).setText(success? "可以在我的主页中查看" : "已为您保存至草稿箱，可再次发布");
    }

    public static void cancelToast() {
        if (toast!=null){
            toast.cancel();
        }
    }

}
