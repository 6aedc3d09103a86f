/*
 * Checks a server for a newer build of this app, compares its version code with the installed one,
 * and offers a forced or optional update dialog. Confirming the dialog either installs a matching
 * APK already in the public Downloads directory or queues a new download for it with the system
 * DownloadManager. Control runs from checkUpdate through the HTTP callback to notifyUpdateResult,
 * which posts to a Handler that shows the dialog, whose button calls startDownload. The id of the
 * queued download is kept in SharedPreferences so a later instance can see that a download is
 * still running. release() must be called when the owning activity goes away; it dismisses the
 * dialogs and clears the activity reference.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.CommonDialogFragment;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.entity.AppUpdate;
import com.ralrarix.motorfans.event.UpdateCheckEvent;
import com.ralrarix.motorfans.http.HttpHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one FragmentActivity; its dialogs are shown on that activity's fragment
 * manager.
 */
public class UpdateManager {

    private static final String APP_UPDATE_PREF_NAME = "PREF_NAME_APP_UPDATE";
    private static final String LAST_REQUEST_TIME_KEY = "PREF_KEY_LAST_REQUEST_TIME";

    private static final String APK_DOWNLOAD_URL_KEY = "PREF_KEY_APK_DOWNLOAD_URL";
    private static final String APK_FORCE_VERSION_KEY = "PREF_KEY_APK_FORCE_VERSION";
    private static final String APK_VERSION_KEY = "PREF_KEY_APK_VERSION";
    private static final String DOWNLOAD_TOKEN_KEY = "PREF_KEY_DOWNLOAD_TOKEN";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, the minimum gap isNeedRequestCheckUpdate requires
     * between update requests.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Fragment tags under which dialogs are looked up again in release(); the dialogs are only
     * found there if they were shown with one of these tags.
     */
    private static final String FORCE_UPDATE_DIALOG_TAG = "TAG_FORCE_UPDATE_DIALOG";
    private static final String NORMAL_UPDATE_DIALOG_TAG = "TAG_NORMAL_UPDATE_DIALOG";

    /**
     * Cleared to null by release(); showUpdateNoticeDialog checks for null before using it.
     */
    private FragmentActivity activity;
    private String apkFileName;
    /**
     * downloadDir and apkFile are set only when external storage is available at construction and
     * otherwise stay null.
     */
    private String downloadDir;
    private File apkFile;
    private long lastRequestTime;
    /**
     * Handler() with no arguments binds to the looper of the thread that creates the manager, so
     * posted runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no known download; isDownloading only queries DownloadManager for ids greater than
     * 0.
     */
    private long downloadId = -1;// 下载请求返回的id

    public UpdateManager(FragmentActivity activity) {
        this.activity = activity;
        // For example "com.ralrarix.motorfans.apk". The same name is used for the download destination
        // and for the existing-file check, so both point at one file.
        apkFileName = this.activity.getPackageName() + ".apk";

        if (Utility.isExternalStorageAvailable()) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            apkFile = new File(downloadDir, apkFileName);
        }

        // Restores the id saved by startDownload, so a download queued by an earlier instance or
        // activity is still seen by isDownloading.
        downloadId = getPrefs().getLong(DOWNLOAD_TOKEN_KEY, downloadId);
    }

    /**
     * 释放持有的页面引用
     */
    public void release() {
        // Dismisses any dialog still attached under either tag before the activity reference is
        // dropped.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(NORMAL_UPDATE_DIALOG_TAG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(FORCE_UPDATE_DIALOG_TAG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        activity = null;
    }

    /**
     * Passes true as isShowToast, so the user also gets an "up to date" toast when no newer
     * version exists.
     */
    public void checkForceUpdate() {
        checkUpdate(true);
    }

    public void checkUpdate(boolean isShowToast) {
        checkUpdate(false, isShowToast);
    }

    /**
     * 检查升级信息
     */
    public void checkUpdate(boolean force, boolean isShowToast) {
        // Fallback package name, used if reading it from the application context throws.
        String packageName = "com.ralrarix.motorfans";
        try {
            packageName = ApplicationContext.getApplicationContext()
                    .getApplicationInfo().packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // GET request carrying the platform ("android") and this package name; the server answers
        // with JSON parsed into AppUpdate.
        OkHttpUtils
                .get()
                .addParams("model", "android")
                .addParams("packageName", packageName)
                .url(HttpHost.UPDATA)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are reported through StringUtil; no dialog or toast
                        // from this class follows.
                        StringUtil.Error(activity, e);
                    }

                    public void parseResponse(String response, int id) {
                        Log.i("ASDF", response);
                        // An empty body is ignored without any message; onAfter still posts the
                        // completion event.
                        if (!TextUtils.isEmpty(response)) {
                            try {

                                AppUpdate bean = Utility.getGson().fromJson(response, AppUpdate.class);
                                // Nothing is shown unless the response parses, reports ok, and
                                // carries a data object.
                                if (bean != null && bean.isOk() && bean.data != null) {

                                    int expectVersionCode = bean.data.code;
                                    String url = bean.data.path;
                                    String updateStatus = bean.data.updatestatus;
                                    notifyUpdateResult(updateStatus, expectVersionCode, url, isShowToast, bean.data.remarks);
                                }
                            } catch (Exception e) {
                                // 服务器有返回，但是解析异常
                                e.printStackTrace();
                                // The server replied but the body could not be parsed or handled,
                                // so a generic network error toast is shown.
                                OrangeToast.showToast(R.string.network_error_try_again);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Posted at the end of the request callback, so subscribers learn that the
                        // check finished.
                        EventBus.getDefault().post(new UpdateCheckEvent());
                    }
                });
    }

    /**
     * 检查版本更新结果
     *
     * @param updateStatus
     * @param expectVersionCode 期望版本号
     * @param downloadUrl       下载url
     */
    private void notifyUpdateResult(String updateStatus, int expectVersionCode, String downloadUrl, final boolean isShowToast, final String remarks) {

        // Only a strictly higher server code triggers a dialog; for example installed 41 with
        // server 42 shows it, while server 41 or 40 takes the "no update" branch.
        int versionCode = Utility.getVersionCode(activity);
        StringBuilder logBuilder = new StringBuilder();

        if (versionCode < expectVersionCode) {

            logBuilder.append("显示普通更新对话框" + "\n");
            // The dialog is posted to the handler, so it is shown on the handler's thread after
            // the current callback returns.
            handler.post(new Runnable() {

                private boolean isActivityDestroyed(Activity activity) {
                    // Activity.isDestroyed exists only from API 17; below that this always returns
                    // false, even for a null activity, and showUpdateNoticeDialog's own null check
                    // covers that case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity == null || activity.isDestroyed()) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void run() {
                    if (isActivityDestroyed(activity)) {
                        Debug.i("activity is destroyed, cannot display fragment;");
                        return;
                    }
                    try {
                        // "1" selects the forced dialog; any other status, including null, gets
                        // the optional one.
                        if ("1".equals(updateStatus)) {// 强制更新
                            showUpdateNoticeDialog(true, downloadUrl, expectVersionCode, remarks);
                        } else {
                            showUpdateNoticeDialog(false, downloadUrl, expectVersionCode, remarks);
                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {

            logBuilder.append("没有更新" + "\n");
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // The "up to date" toast appears only for checks that asked for it, such as
                    // checkForceUpdate.
                    if (isShowToast) {
                        OrangeToast.showToast(R.string.app_up_to_date);
                    }
                }
            });
        }

        Log.i("ASDF", logBuilder.toString());

    }

    /**
     * 检查本地升级包是否存在
     *
     * @param expectVersionCode
     * @return
     */
    private boolean checkDownloadedApk(int expectVersionCode) {

        boolean downloaded = false;
        StringBuilder logBuilder = new StringBuilder();
        // Same path as apkFile and as the DownloadManager destination, so all three refer to one
        // file.
        File file = new File(downloadDir, apkFileName);
        if (file.exists()) {
            // Reads the archive's package name, version code and signing certificates without
            // installing it.
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            // A file belonging to another package is left on disk and counted as not downloaded.
            if (null != packageInfo
                    && packageInfo.packageName.equals(MyApplication.getInstance().getPackageName())) {
                // Usable only if it is at least the expected version and signed like the installed
                // app; for example file 42 with expected 42 passes, while file 41 with expected 42
                // fails.
                downloaded = packageInfo.versionCode >= expectVersionCode && hasInstalledSignatures(packageInfo);
                logBuilder.append("downloaded apk file version code : " + packageInfo.versionCode + ", remoteVersion:" + expectVersionCode
                        + "\n");
                if (!downloaded) {
                    // A stale or differently signed copy is deleted so the new download can take
                    // the same file name.
                    file.delete();
                    logBuilder.append("delete old file");
                }
            }
        }

        if (!downloaded) {
            logBuilder.append("not download yet");
        }
        Debug.i(getLogTag(), logBuilder.toString());
        return downloaded;
    }

    /**
     * Compares certificate sets, so order and duplicates do not matter; null or empty arrays and a
     * failed lookup of the installed package all yield false.
     */
    private boolean hasInstalledSignatures(PackageInfo archiveInfo) {
        try {
            PackageInfo installedInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || installedSignatures == null
                    || archiveSignatures.length == 0 || installedSignatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSignatures))
                    .equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查是否存在正在下载的任务
     *
     * @return
     */
    public boolean isDownloading() {
        boolean downloading = false;
        // Ids of 0 or below, including the initial -1, are never queried.
        if (downloadId > 0) {
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);// 如果有多个，可以使用数组
            Cursor cursor = downloadManager.query(query);
            // If DownloadManager no longer has the entry, the cursor is empty and the result stays
            // false.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Paused, failed and successful downloads count as not running, so startDownload
                // goes on to check the file or queue a new request.
                downloading = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloading;
    }

    /**
     * Writes the given bytes to the same APK path, replacing any existing content; errors are
     * printed and not passed on.
     */
    public void saveFile(byte[] instream) {
        BufferedOutputStream bos = null;
        FileOutputStream fout = null;
        File file = new File(downloadDir, apkFileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            fout = new FileOutputStream(file);
            bos = new BufferedOutputStream(fout);
            bos.write(instream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns without showing anything once release() has cleared the activity.
     */
    public void showUpdateNoticeDialog(Boolean isForceUpdate, final String downloadUrl, final int expectVersionCode, String remarks) {

        if (activity == null) {
            Debug.i(getLogTag(), "Activity has been destroyed, cannot show dialog");
            return;
        }

        if (isForceUpdate) {
            // Forced variant: cannot be cancelled, and its single button starts the download
            // without dismissing, so the dialog stays on screen.
            new CommonDialogFragment.Builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true for the back key consumes it, so back cannot close
                            // the forced dialog.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    })
                    .showTitle(true)
                    .setTitleText(R.string.app_update_dialog_title_notice)
                    .setContentText(TextUtils.isEmpty(remarks) ? MyApplication.getInstance().getResources().getString(R.string.app_update_dialog_msg_notice) : remarks)
                    .setSingleButton(true)
                    .setSingleButtonText("立即更新")
                    .setSingleButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment dialogFragment, int which) {
                            startDownload(downloadUrl, expectVersionCode);
                        }
                    })
                    .create()
                    .show(activity.getSupportFragmentManager(), NORMAL_UPDATE_DIALOG_TAG);

        } else {
            // Optional variant: cancel just dismisses, update starts the download and then
            // dismisses.
            new CommonDialogFragment.Builder()
                    .showTitle(true)
                    .setTitleText(R.string.app_update_dialog_title_notice)
                    .setContentText(TextUtils.isEmpty(remarks) ? MyApplication.getInstance().getResources().getString(R.string.app_update_dialog_msg_notice) : remarks)
                    .setLeftButtonText("取消")
                    .setLeftButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment dialogFragment, int which) {
                            dialogFragment.dismiss();
                        }
                    })
                    .setRightButtonText(R.string.app_update_dialog_btn_update)
                    .setRightButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment dialogFragment, int which) {
                            startDownload(downloadUrl, expectVersionCode);
                            dialogFragment.dismiss();
                        }
                    })
                    .create()
                    .show(activity.getSupportFragmentManager(), NORMAL_UPDATE_DIALOG_TAG);
        }


    }

    /**
     * Checks run in order: URL, storage, a running download, a usable local file, and only then a
     * new request.
     */
    private void startDownload(final String downloadUrl, int expectVersionCode) {
        final Context context = MyApplication.getInstance();

        if (TextUtils.isEmpty(downloadUrl)) {
            Debug.i(getLogTag(), "download url cannot be empty");
            return;
        }

        if (!Utility.isExternalStorageAvailable()) {
            Debug.i(getLogTag(), "sdcard cannot be accessible, abort download");
            return;
        }

        // A running download produces a toast instead of a second request for the same file.
        if (isDownloading()) {
            CustomToast.makeText(context, R.string.toast_downloading_apk_now, Toast.LENGTH_LONG).show();
            Debug.i(getLogTag(), "already downloading");
        } else {

            // A matching downloaded APK is handed straight to the installer and not fetched again.
            if (checkDownloadedApk(expectVersionCode)) {
                Debug.i(getLogTag(), "already download complete, install the latest apk now");
                Utility.installApk(context, apkFile.getAbsolutePath());
            } else {

                Debug.i(getLogTag(), "downloadUrl=" + downloadUrl);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setAllowedOverRoaming(false);// 漫游网络是否可以下载
                request.setMimeType("application/vnd.android.package-archive");// 设置文件类型
                request.setVisibleInDownloadsUi(true);// 设置为可见和可管理
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 下载中及完成后显示通知
                request.setTitle(context.getString(R.string.app_name));
                // Creates the Downloads directory if needed before DownloadManager writes into it.
                new File(downloadDir).mkdirs();
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
                // The id returned by enqueue is saved under two SharePrefrenceUtil keys and under
                // DOWNLOAD_TOKEN_KEY, the key the constructor reads back.
                downloadId = downloadManager.enqueue(request);
                SharePrefrenceUtil.getInstance().keep("download_app", downloadId);
                SharePrefrenceUtil.getInstance().keep("local_apk", apkFile.getAbsolutePath());
                // commit() writes synchronously, so the id is on disk before the method returns.
                getPrefs().edit().putLong(DOWNLOAD_TOKEN_KEY, downloadId).commit();
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("start download apk file, url -> " + downloadUrl + "\n");
                logBuilder.append("expectVersionCode:" + expectVersionCode + "\n");
                Debug.i(getLogTag(), logBuilder.toString());
            }
        }
    }

    /**
     * Strictly more than a day must have passed; a last request 25 hours ago gives true and one 23
     * hours ago gives false, and with no stored time the default 0 makes it true.
     */
    public boolean isNeedRequestCheckUpdate() {
        long current = System.currentTimeMillis();
        return (current - activity.getSharedPreferences(APP_UPDATE_PREF_NAME, Context.MODE_PRIVATE).getLong(LAST_REQUEST_TIME_KEY, 0)) > ONE_DAY_MILLIS;
    }

    /**
     * Uses the application context, so these preferences can be read even after release() has
     * cleared the activity.
     */
    private SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(APP_UPDATE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Tag for Debug output, taken from the runtime class name.
     */
    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

}
