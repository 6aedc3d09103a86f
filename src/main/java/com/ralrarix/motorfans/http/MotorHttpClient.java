/*
 * Wraps OkHttpUtils for the app. initOkHttp builds the shared OkHttpClient with a disk cache,
 * cache, token-header and redirect interceptors, and timeouts. The get and post helpers build
 * query or form requests and execute them through a CallbackWrap around the caller's callback.
 * Relative paths are resolved against BASEURL, while the NotBaseUrl variants take full URLs.
 * changeToken updates the token the header interceptor adds, and cancel drops requests by tag.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.NonNull;

import com.zenderen.android.http.CommonHeaderInterceptor;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.CallbackWrap;
import com.ralrarix.motorfans.common.utils.Debug;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Desc：okhttp client
 */

public class MotorHttpClient {
    private static String TAG = "MotorHttpClient";
    //线上正式环境
    public static String BASEURL = "https://api.service-host.example/";

    /**
     * A default client, used until initOkHttp replaces it with the configured one.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Built when the class is initialized, using the token of MyApplication.userInfo at that
     * moment, so userInfo must already exist by then. Later logins reach the interceptor through
     * changeToken.
     */
    private static CommonHeaderInterceptor headerInterceptor = new CommonHeaderInterceptor(MyApplication.userInfo.getToken());

    /**
     * cancel
     */
    public static void cancel(@NonNull Object key) {
        // The parameter is marked @NonNull but is still checked: a null key is reported to
        // CrashReport as a caught exception and nothing is cancelled.
        if (key == null) {
            Debug.d(TAG, "not allow to use null for tag");
            CrashReport.postCatchedException(new NullPointerException("not allow to use null for tag"));
        } else {
            // Only requests created with this tag are cancelled, and among the helpers here only
            // the get overload that takes a key sets one.
            OkHttpUtils.getInstance().cancelTag(key);
        }
    }

    /**
     * 初始化okhttp配置
     */
    public static void initOkHttp() {

        //缓存
        Cache cache = new Cache(new File(ApplicationContext.getApplicationContext().getCacheDir() + "/okttpcaches"), 1024 * 1024 * 10);
        // The cache above holds up to 1024 * 1024 * 10 = 10,485,760 bytes in the "okttpcaches"
        // folder of the app cache directory. Interceptors run in the order they are added, so the
        // logging one, added last in debuggable builds, sees the headers set by the earlier ones.
        // Connect and read both time out after 20 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(headerInterceptor)
                .addInterceptor(new com.zenderen.android.http.ServerRedirectInterceptor())
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        if (AppUtil.isDebuggable()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs headers and the full request and response bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            //添加log拦截器，用于检测网络请求的全过程,打开app后可以在logcat获取到网络请求的log
            builder.addInterceptor(logging);
        }
        okHttpClient = builder.build();
        // OkHttpUtils requests use this configuration only after initClient, so initOkHttp has to
        // run before the helpers below.
        OkHttpUtils.initClient(okHttpClient);
    }

    public static void changeToken(String token) {
        if (headerInterceptor != null) {
            headerInterceptor.setToken(token);
        }
    }

    /**
     * get
     */
    public static void get(String text, Map<String, String> params, @NonNull Object key, Callback callback) {
        // Query parameters are appended one by one, and a null map sends the bare URL. For
        // example, text "uic/info/principal" requests BASEURL followed by that path.
        GetBuilder getBuilder = OkHttpUtils.get()
                .tag(key)
                .url(BASEURL + text);
        if (params != null) {
            for (String str : params.keySet()) {
                getBuilder.addParams(str, params.get(str));
            }
        }
        getBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * get
     */
    public static void get(String text, Map<String, String> params, Callback callback) {
        // Same as the overload above but untagged, so cancel cannot reach this request.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(BASEURL + text);
        if (params != null) {
            for (String str : params.keySet()) {
                getBuilder.addParams(str, params.get(str));
            }
        }
        getBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * Every helper routes its callback through CallbackWrap rather than handing it to OkHttpUtils
     * directly.
     */
    private static <T> Callback<T> wrapCallback(Callback<T> callback) {
        return new CallbackWrap<>(callback);
    }

    /**
     * get
     */
    public static void getNotBaseUrl(String text, Map<String, String> params, Callback callback) {
        // text must already be a full URL, such as HttpHost.HOTCAR.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(text);
        if (params != null) {
            for (String str : params.keySet()) {
                getBuilder.addParams(str, params.get(str));
            }
        }
        getBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * post
     */
    public static void post(String text, String fileName, File file, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(BASEURL + text);
        if (file != null) {
            // When given, the file is sent as the multipart field "file".
            postFormBuilder.addFile("file", fileName, file);
        }
        Map<String, String> params = new HashMap<>();
        // autherid is always sent with the current user's id, so MyApplication.userInfo must be
        // set; "" + turns the id into text.
        params.put("autherid", "" + MyApplication.userInfo.getUid());
        postFormBuilder.addParams("autherid", params.get("autherid"));
        postFormBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * post
     */
    public static void post(String text, String fileName, File file, Map<String, String> params, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(BASEURL + text);
        if (file != null) {
            postFormBuilder.addFile("file", fileName, file);
        }
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("autherid", "" + MyApplication.userInfo.getUid());
        // userInfo is not sent: callers put the user id into params themselves when logged in
        // ("autherid", or "uid" for account calls).
        if (params != null) {
            // Each entry is added to the form and also appended to a log line as key=value&.
            Iterator<String> iterator = params.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String next = iterator.next();
                postFormBuilder.addParams(next, params.get(next));
                builder.append(next).append("=").append(params.get(next)).append("&");
            }
            // Drops the trailing '&', so a=1&b=2& becomes a=1&b=2. An empty map leaves the builder
            // empty and skips the delete.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            Debug.i(TAG, "POST params=" + builder.toString());
        }
        postFormBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * post
     */
    public static void post(String text, Map<String, String> params, Callback callback) {
        // Same form building and logging as the overload above, without a file part or autherid.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(BASEURL + text);
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String next = iterator.next();
                postFormBuilder.addParams(next, params.get(next));
                builder.append(next).append("=").append(params.get(next)).append("&");
            }
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            Debug.i(TAG, "POST params=" + builder.toString());
        }
        postFormBuilder.build().execute(wrapCallback(callback));
    }

    /**
     * post
     */
    public static void postNotBasUrl(String text, Map<String, String> params, Callback callback) {
        // Like post, but text is used as the full URL with no BASEURL prefix.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(text);
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String next = iterator.next();
                postFormBuilder.addParams(next, params.get(next));
                builder.append(next).append("=").append(params.get(next)).append("&");
            }
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            Debug.i(TAG, "POST params=" + builder.toString());
        }
        postFormBuilder.build().execute(wrapCallback(callback));
    }

}
