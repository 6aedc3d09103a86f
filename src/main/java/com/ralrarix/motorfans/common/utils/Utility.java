/*
 * Static helpers shared across the app, mostly independent of one another. Methods with no Context
 * parameter use app(), the application context from ApplicationContext. Login state is read from
 * the static MyApplication.userInfo, and one Gson instance serves all JSON work. The remaining
 * helpers wrap platform calls for screen metrics, connectivity, storage, gallery saving, dialing,
 * APK install, package version and process name.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.BuildConfig;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * App-wide helpers: sizes, login state, json, text, storage and package info.
 */
public class Utility {

    /**
     * Created once when the class loads and handed out by getGson and toJson, so callers share one
     * configuration.
     */
    private static final Gson GSON = new Gson();

    private static Context app() {
        return ApplicationContext.getApplicationContext();
    }

    public static int dip2px(float dp) {
        return dip2px(app(), dp);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5dp at density 3 is 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dip2pxFloat(float dp) {
        // Keeps the fraction for callers that draw with float coordinates: 1dp at density 2.75
        // stays 2.75.
        return dp * app().getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** A user is logged in once a uid has been restored or set after login. */
    public static boolean checkHasLogin() {
        // A missing userInfo and a uid of 0 or less both count as logged out.
        return MyApplication.userInfo != null && MyApplication.userInfo.getUid() > 0;
    }

    public static void startLogin(Context context) {
        LoginActivity.startActivity(context);
    }

    public static int getUserId() {
        // Returns 0 when no user is held, the same value checkHasLogin treats as logged out.
        return MyApplication.userInfo == null ? 0 : MyApplication.userInfo.getUid();
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String isNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean equals(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    /** Rounds half up to the given number of decimals, e.g. (1.534, 1) gives "1.5". */
    public static String formatDouble(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at scale 2
        // gives "2.68"; negatives round away from zero, so -1.25 at scale 1 gives "-1.3".
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static void showToastInfo(String msg) {
        OrangeToast.showToast(msg);
    }

    public static void moveCursor2End(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Splits a reply title "[auther]id#name[/auther]content" into {id, name, content}; null when
     * the markers are missing.
     */
    public static String[] getMsgInfo(String title) {
        // Trace of "[auther]12#Tom[/auther]hi": start is 0 and end is 14, so author is "12#Tom".
        // The split at the first '#' gives id "12" and name "Tom", and the content from index 23
        // is "hi". Only the first pair of markers is used, and any text before "[auther]" is
        // dropped.
        int start = title.indexOf("[auther]");
        int end = title.indexOf("[/auther]");
        if (start < 0 || end < start) return null;
        String author = title.substring(start + "[auther]".length(), end);
        int sharp = author.indexOf('#');
        if (sharp < 0) return null;
        return new String[]{author.substring(0, sharp), author.substring(sharp + 1),
                title.substring(end + "[/auther]".length())};
    }

    /** Colours every occurrence of keyword inside text. */
    public static CharSequence getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // Without this guard an empty keyword would loop forever, because indexOf("", i) returns i
        // and the search would never advance.
        if (keyword == null || keyword.length() == 0) return s;
        int i = text.indexOf(keyword);
        while (i >= 0) {
            s.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: "aa" in "aaa"
            // colours only the first two characters.
            i = text.indexOf(keyword, i + keyword.length());
        }
        return s;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageExist() {
        return isExternalStorageAvailable() && Environment.getExternalStorageDirectory().exists();
    }

    /** Lets the gallery see a newly written picture. */
    public static void updateImage2DCIM(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Writes the bitmap as a JPEG under Pictures and tells the gallery; false if it cannot be written. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
        // constructor throws an IOException and the method returns false.
        dir.mkdirs();
        // The name comes from the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The scan is requested after the stream is closed, so the media scanner reads the
            // finished file.
            updateImage2DCIM(context, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void makePhoneCall(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName() {
        // The value compiled into BuildConfig; getRawVersionName asks the package manager at run
        // time instead.
        return BuildConfig.VERSION_NAME;
    }

    public static String getRawVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to the compiled BuildConfig value when packageInfo returns null because the
        // package lookup failed.
        return info == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? BuildConfig.VERSION_CODE : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Name of the process this code runs in, as the activity manager reports it. */
    public static String getProcessName() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by matching its pid in the running-process list; returns null when
        // the list is null or has no match.
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }
}
