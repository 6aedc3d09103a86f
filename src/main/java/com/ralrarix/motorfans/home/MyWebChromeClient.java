/*
 * Adds geolocation prompts, file uploads and crash monitoring to a WebView on behalf of a host
 * activity. Each file-chooser entry point stores the WebView's callback and opens
 * SelectImageActivity for a result. The host activity must hand the chosen Uris back through
 * onActivityCallBack, which delivers them to the pending callback and clears it. Which callback is
 * pending also sets the selection limit in showOptions.
 */
package com.ralrarix.motorfans.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * Request code under which SelectImageActivity results return to the host activity.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 103;

    /**
     * Pending upload callbacks. Each onActivityCallBack consumes at most one of them, and a
     * non-null multiFileCallback takes precedence over singleFileCallback.
     */
    ValueCallback<Uri> singleFileCallback;
    ValueCallback<Uri[]> multiFileCallback;

    private Activity hostActivity;

    public MyWebChromeClient(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Turns on the crash-reporting library's JavaScript monitoring for the view on every
        // progress update.
        CrashReport.setJavascriptMonitor(view, true);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Without a live activity no dialog can be shown, so access is denied outright. The final
        // false means the answer is not remembered for the origin.
        if (hostActivity == null || hostActivity.isFinishing()) {
            callback.invoke(origin, false, false);
        } else {
            new AlertDialog.Builder(hostActivity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog also denies access, so the OK button, the
                            // cancel button and the cancel listener each answer the callback.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * These single-Uri hooks are not overrides of WebChromeClient's public methods. Each one only
     * stores the callback and opens the picker.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.singleFileCallback = uploadMsg;
        showOptions();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.singleFileCallback = uploadMsg;
        showOptions();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                     FileChooserParams fileChooserParams) {
        this.multiFileCallback = uploadMsg;
        showOptions();
        // Returning true tells the WebView the callback will be answered later, from
        // onActivityCallBack.
        return true;
    }

    public void showOptions() {
        // multi-file chooser allows up to 9 images, single-file chooser one
        int limit = multiFileCallback != null ? 9 : 1;
        SelectImageActivity.startActivityForResult(hostActivity, limit, false, true, REQUEST_CODE_CHOOSE_IMAGE);
    }

    public void onActivityCallBack(Uri[] selectImages) {
        // A null or empty selection sends null to the pending callback, which cancels the upload.
        // The callback is then cleared, so a later chooser starts fresh and showOptions computes
        // its limit again.
        if (selectImages == null || selectImages.length < 1) {
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
                multiFileCallback = null;
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
            }
            return;
        }
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(selectImages);
            multiFileCallback = null;
        } else if (singleFileCallback != null) {
            // A single-file request receives only the first selected Uri.
            singleFileCallback.onReceiveValue(selectImages[0]);
            singleFileCallback = null;
        }
    }
}
