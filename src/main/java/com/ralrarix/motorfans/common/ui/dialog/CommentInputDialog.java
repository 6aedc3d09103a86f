/*
 * Bottom-anchored, full-width dialog with a text field and a send view for writing a comment or
 * reply. The constructor inflates the layout, binds the views and styles the window, in that
 * order. Each time the dialog appears, show forces the soft keyboard open. Pressing send hands the
 * raw text to the listener and closes the dialog.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

@Deprecated
public class CommentInputDialog extends Dialog{
    private String replyName;
    private OnSendCommentListener sendListener;
    private TextView sendButton;
    private EditText inputEditText;

    public CommentInputDialog(Context context, String replyName, OnSendCommentListener l) {
        super(context, R.style.dialog_transparent_windows);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.repaly_layout, null);
        this.replyName = replyName;
        this.sendListener = l;
        setContentView(view);
        bindViews(view);
        setWindowStyle();
    }

    public interface OnSendCommentListener {
        void onSendComment(String content);
    }

    private void bindViews(View view) {
        sendButton = (TextView) view.findViewById(R.id.id_commit);
        inputEditText = (EditText) view.findViewById(R.id.id_msg_send_text);
        inputEditText.requestFocus();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a press on send does nothing at all, not even closing the
                // dialog; otherwise the text is passed unchanged and may be empty.
                if (sendListener != null) {
                    String msgContent = inputEditText.getText().toString();
                    sendListener.onSendComment(msgContent);
                    dismiss();
                }
            }
        });
        // A non-empty reply name becomes a formatted hint; otherwise the layout's own hint stays.
        if (!TextUtils.isEmpty(replyName)) {
            inputEditText.setHint(getContext().getString(R.string.formart_reply, replyName));
        }
    }

    private void setWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The soft input mode is set after super.show so the keyboard is requested once the window
        // is up, alongside the focus already requested on the field in bindViews.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
