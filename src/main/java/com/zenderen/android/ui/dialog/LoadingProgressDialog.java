package com.zenderen.android.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message; cancelable unless told otherwise.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        this(context, null);
    }

    public LoadingProgressDialog(Context context, String message) {
        this(context, message, true);
    }

    public LoadingProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
        setIndeterminate(true);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the message, also while the dialog shows.
     */
    public void setContent(String message) {
        setMessage(message);
    }
}
