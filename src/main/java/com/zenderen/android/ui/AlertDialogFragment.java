/*
 * Confirmation dialog fragment whose title, message and button labels travel in its arguments
 * bundle, so they survive recreation. onCreate copies them into fields, and onCreateDialog builds
 * an AlertDialog from those fields. Button clicks go to a listener set by the host. The listener
 * is a plain field, so after recreation or detach the host must set it again.
 */
package com.zenderen.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.framework.DialogFragmentFixed;

public class AlertDialogFragment extends DialogFragmentFixed {
    private OnDialogClickListener listener;
    private String title = "提示";
    private String content;
    private String btnCancelTxt = "";
    private String btnOkTxt = "确定";

    public AlertDialogFragment() {
        // Required empty public constructor
    }

    public static AlertDialogFragment newInstance(String content) {
        // Passes a null title, which onCreate copies over the field's default, so the default
        // title is replaced by null.
        return newInstance(null, content, null, null);
    }

    public static AlertDialogFragment newInstance(String title, String content, String btnOkText) {
        return newInstance(title, content, null, btnOkText);
    }

    public static AlertDialogFragment newInstance(String title, String content, String btnCanelTxt, String btnOkTxt) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("btnCancelTxt", btnCanelTxt);
        args.putString("btnOkTxt", btnOkTxt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Title and content are copied even when null; only the two button labels keep their
            // defaults when the argument is empty.
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            if (!TextUtils.isEmpty(getArguments().getString("btnCancelTxt"))) {
                btnCancelTxt = getArguments().getString("btnCancelTxt");
            }
            if (!TextUtils.isEmpty(getArguments().getString("btnOkTxt"))) {
                btnOkTxt = getArguments().getString("btnOkTxt");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnOkTxt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The dismiss call here runs only when a listener is set.
                        if (listener != null) {
                            listener.onClickOK();
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(btnCancelTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (listener != null) {
                    listener.onClickCancel();
                    dialog.dismiss();
                }
            }
        })
        .create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cancel label defaults to empty, so unless one is passed in, the negative button is
        // disabled.
        if (TextUtils.isEmpty(btnCancelTxt)) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means that clicks after detach reach no host callback.
        setOnDialogClickListener(null);
        this.listener = null;
    }

    public interface OnDialogClickListener {
        void onClickOK();

        void onClickCancel();
    }
}
