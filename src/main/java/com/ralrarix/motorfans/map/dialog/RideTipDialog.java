/*
 * Shows a centred explanation dialog for the map with an underlined link text and a dismiss
 * button. Clicking the link calls the optional callback and then closes; the callback is set only
 * by the listener constructor. Callers use showDialog rather than show so the window gets its
 * animation, centre gravity and transparent background first.
 */
package com.ralrarix.motorfans.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class RideTipDialog extends Dialog {

    /**
     * Null unless the listener constructor was used, hence the check before calling it.
     */
    private onTextDetailClickListener listener;

    public RideTipDialog(@NonNull Context context) {
        super(context);
    }

    public RideTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RideTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RideTipDialog(@NonNull Context context,onTextDetailClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map_explain);
        bindActions();
    }

    private void bindActions(){
        TextView depict_tv = (TextView) findViewById(R.id.tv_jump_explain);
        // setFlags replaces the paint's flags with just the underline flag.
        depict_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        depict_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.onClick();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void showDialog(){
        // The window is configured before show so the settings apply to the first display.
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        show();
    }

    public interface onTextDetailClickListener{
        void onClick();
    }



}
