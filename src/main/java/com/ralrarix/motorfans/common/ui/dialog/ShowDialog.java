/*
 * Message dialog centered on screen, with an optional title and one or two buttons. Constructors
 * store texts and listeners. onCreate binds the views on first show, hides the title and the left
 * button when their text is empty, and applies the stored content gravity. Either button runs its
 * handler, if one is set, and then cancels the dialog.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class ShowDialog extends Dialog implements View.OnClickListener {

    private TextView contentView, titleView;
    private Button leftButton;
    private Button rightButton;
    private CharSequence leftText, rightText;
    /**
     * Title and content default to empty, so the one-argument constructor shows no title and a
     * blank message.
     */
    private CharSequence title = "";
    private CharSequence content = "";
    private View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    /**
     * Content text is centered unless setContentGravity is called.
     */
    private int gravity = Gravity.CENTER;
    private Context context;


    public ShowDialog(final Context context) {
        super(context, R.style.MessageBox);
        this.context = context;
    }


    public ShowDialog(final Context context, CharSequence content, CharSequence strLeft,
                      CharSequence strRight, View.OnClickListener rightClickListener) {
        // Passes a null title, which makes bindViews hide the title view.
        this(context, null, content, strLeft, strRight, rightClickListener);
    }

    public ShowDialog(final Context context, CharSequence title, CharSequence content, CharSequence strLeft,
                      CharSequence strRight, View.OnClickListener rightClickListener) {
        this(context);
        this.context = context;

        this.content = content;
        this.leftText = strLeft;
        this.rightText = strRight;
        this.title = title;
        this.rightClickListener = rightClickListener;
    }


    /**
     * Single-button form: only the right button gets a label and a handler, so the left button is
     * hidden.
     */
    public ShowDialog(final Context context, CharSequence conent, CharSequence buttonStr,
                      View.OnClickListener onClickListener) {
        this(context);
        this.context = context;

        this.content = conent;
        this.rightText = buttonStr;
        this.rightClickListener = onClickListener;
    }


    public ShowDialog(final Context context, CharSequence title, CharSequence content, CharSequence strLeft,
                      CharSequence strRight, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        this(context);
        this.context = context;
        this.content = content;
        this.leftText = strLeft;
        this.rightText = strRight;
        this.title = title;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    /**
     * Centers the window and clears its background so only the layout's own shape shows; the
     * animation is set before show so that it applies to the opening.
     */
    public void showDialog() {
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_dialog);
        this.bindViews();
    }

    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.tv_title);
        contentView = (TextView) this.findViewById(R.id.tv_dialog_content);
        leftButton = (Button) this.findViewById(R.id.btn_dialog_left);
        rightButton = (Button) this.findViewById(R.id.btn_dialog_right);
        // A null or empty left label hides the left button entirely, leaving only the right one.
        if (TextUtils.isEmpty(leftText)) {
            if (leftButton != null) {
                leftButton.setVisibility(View.GONE);
            }
        }
        // The right button is never blank; a missing label falls back to a fixed confirm text.
        if (TextUtils.isEmpty(rightText)) {
            rightText = "确定";
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        contentView.setText(content);
        // The title view may be absent from the layout; when present, it is shown only for a
        // non-empty title.
        if(titleView != null){
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Re-applies any gravity requested before the views were bound.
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
        // Cancelling follows the handler, so every press on either button closes the dialog.
        this.cancel();
    }


    /**
     * 对开发者提供可自定义位置的方法
     */
    public void setContentGravity(int gravity) {
        // contentView exists only after onCreate; until then the gravity is kept and applied there.
        this.gravity = gravity;
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }
}
