/*
 * Loading dialog with a custom layout and an optional message. The message is stored at
 * construction and placed in the layout's title view in onCreate. The cancel flags are fixed by
 * whichever constructor is used.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class MotorProgressDialog extends ProgressDialog {

    private String content;
    private TextView titleView;


    public MotorProgressDialog(Context context) {
        super(context, R.style.LoadingDialog);
        // Only touches outside the dialog are ignored here; the back key keeps the default cancel
        // behavior.
        this.setCanceledOnTouchOutside(false);
    }

    public MotorProgressDialog(Context context, String content, boolean canCancel) {
        super(context, R.style.LoadingDialog);
        this.content = content;
        this.setCanceledOnTouchOutside(canCancel);
        this.setCancelable(canCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    private void bindViews() {
        setContentView(R.layout.progress_dialog_white_bg);
        titleView = (TextView) findViewById(R.id.title);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            titleView.setText(content);
        }
    }

    private void initData() {
    }

}
