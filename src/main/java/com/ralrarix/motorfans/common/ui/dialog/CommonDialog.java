/*
 * Two-button confirmation dialog that shows a message, with optional handlers for the left and
 * right buttons. Constructors only store text and listeners. Views are bound in onCreate, which
 * runs on first show; there, empty button texts get default labels and the stored gravity is
 * applied. A press on either button runs its handler, if one is set, and then cancels the dialog.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Empty by default, which is what the one-argument constructor shows.
     */
    private String content = "";
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private String leftText, rightText;
    private View.OnClickListener leftClickListener;
    /**
     * Public, so a caller can replace it after construction; it is read only when the right button
     * is pressed.
     */
    public View.OnClickListener rightClickListener;
    /**
     * Content text is left-aligned unless setContentGravity is called.
     */
    private int gravity = Gravity.LEFT;


    public CommonDialog(final Context context) {
        super(context, R.style.SelectDialog);
    }


    public CommonDialog(final Context context, String content, String strLeft,
                        String strRight, View.OnClickListener rightClickListener) {
        this(context, null, content, strLeft, strRight, rightClickListener);
    }

    public CommonDialog(final Context context, String title, String content, String strLeft,
                        String strRight, View.OnClickListener rightClickListener) {
        this(context);
        this.content = content;
        leftText = strLeft;
        rightText = strRight;
        this.rightClickListener = rightClickListener;
    }

    public CommonDialog(final Context context, String title, String content, String strLeft,
                        String strRight, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this(context);
        this.content = content;
        leftText = strLeft;
        rightText = strRight;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    /**
     * Returns without showing when there is no context; otherwise the centered window animation is
     * set before show so that it applies to the opening.
     */
    public void showDialog() {
        if (this.getContext() == null) {
            return;
        }
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_dialog);

        this.bindViews();
    }

    private void bindViews() {
        contentView = (TextView) this.findViewById(R.id.tv_dialog_content);
        leftButton = (Button) this.findViewById(R.id.btn_dialog_left);
        rightButton = (Button) this.findViewById(R.id.btn_dialog_right);

        // Null or empty labels fall back to fixed cancel and confirm texts, so both buttons always
        // carry a label.
        if (TextUtils.isEmpty(leftText)) {
            leftText = "取消";
        }
        if (TextUtils.isEmpty(rightText)) {
            rightText = "确定";
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        contentView.setText(content);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Re-applies any gravity that was set before the views existed.
        setContentGravity(gravity);

    }

    @Override
    public void onClick(View v) {
        if (leftButton == v) {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (rightButton == v) {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        }
        // Cancelling comes after the handler, so the dialog closes even when the pressed button
        // has no handler.
        this.cancel();
    }


    /**
     * 对开发者提供可自定义位置的方法
     */
    public void setContentGravity(int gravity) {
        // contentView is bound only in onCreate; until then the gravity is kept and applied there.
        this.gravity = gravity;
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

}
