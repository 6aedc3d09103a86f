/*
 * Runs asynchronous GET and form-encoded POST requests on one shared OkHttp client and delivers
 * each result to a typed callback on the Android main thread. The static get and post methods
 * lazily create the single instance, build a Request and enqueue it. When the response arrives,
 * the body is handed over as a raw string if the callback's type argument is String; otherwise
 * Gson parses it into that type. Success and failure are both posted through a main-looper
 * Handler, so callback methods always run on the UI thread. Each callback's result type is
 * captured once, when the callback is constructed, from the generic superclass of its subclass.
 */
package com.ralrarix.motorfans.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基本网络请求封装
 */

public class MyHttpUtils {

    /**
     * Created on first use by getInstance and then shared by every static get and post call.
     */
    private static MyHttpUtils instance;
    private OkHttpClient client;
    private Gson gson;
    private Handler handler; /* 主线程Handler，用于把回调切回主线程 */
    private final static String TAG = "OkHttpUtils";

    private MyHttpUtils(){
        // Connect and write time out after 10 s and reads after 30 s; the interceptor is applied
        // to every request this client sends.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new com.zenderen.android.http.ServerRedirectInterceptor())
                .build();
        gson = new Gson();
        // Tied to the main looper rather than the constructing thread, so posted callbacks reach
        // the UI thread whichever thread first triggers getInstance.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls from several threads cannot build two clients.
     */
    private static synchronized MyHttpUtils getInstance(){
        if (instance == null){
            instance = new MyHttpUtils();
        }
        return instance;
    }

    private void doGet(String url, ResultCallback callback){
        Request request = new Request.Builder().url(url).build();
        execute(callback, request);
    }

    private void doPost(String url, ResultCallback callback, List<Param> params){
        execute(callback, buildPostRequest(url,params));
    }

    /**
     * 执行请求
     */
    private void execute(final ResultCallback callback, Request request){
        // enqueue returns at once; both methods below run later on OkHttp's worker threads, never
        // on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception from reading or parsing the body, Gson syntax errors included,
                // becomes a failure callback instead of escaping to OkHttp.
                try {
                    String json = response.body().string();

                    // A ResultCallback<String> gets the body untouched; for example, the text
                    // {"a":1} is delivered as that string rather than parsed.
                    if (callback.valueType == String.class){
                        notifySuccess(callback, json);
                        return;
                    }

                    // valueType comes from the same subclass that declares T, so the parsed object
                    // matches the type onSuccess expects.
                    Object obj = gson.fromJson(json, callback.valueType);
                    notifySuccess(callback, obj);
                } catch (Exception e) {
                    notifyFailure(callback, e);
                }

            }
        });
    }

    private void notifyFailure(final ResultCallback callback, final Exception e){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With a null callback the request still runs, but its result is dropped here.
                if (callback != null){
                    callback.onFailure(e);
                }
            }
        });
    }

    private void notifySuccess(final ResultCallback callback, final Object object){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null){
                    callback.onSuccess(object);
                }
            }
        });
    }

    /**
     * Each Param becomes one form field, added in list order; an empty list sends a POST with an
     * empty form body.
     */
    private Request buildPostRequest(String url, List<Param> params){
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Param param: params){
            formBodyBuilder.add(param.key, param.value);
        }
        FormBody requestBody = formBodyBuilder.build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        return request;
    }

    public static void get(String url, MyHttpUtils.ResultCallback callback){
        MyHttpUtils.getInstance().doGet(url, callback);
    }

    public static void post(String url, ResultCallback callback, List<Param> params){
        MyHttpUtils.getInstance().doPost(url, callback, params);
    }

    /**
     * One form field; the no-argument constructor leaves both key and value null.
     */
    public static class Param{
        String key;
        String value;

        public Param(){
        }

        public Param(String key, String value){
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 网络请求结果回调
     * @param <T> 结果类型
     */
    public static abstract class ResultCallback<T>{
        /**
         * Read by execute to choose between returning the raw string and parsing with Gson.
         */
        Type valueType;

        public ResultCallback(){
            // getClass() is the concrete subclass, so a callback must be created as a subclass
            // that names T, for example new ResultCallback<User>() { ... }.
            valueType = resolveTypeArgument(getClass());
        }

        static Type resolveTypeArgument(Class<?> subclass){
            Type superclass = subclass.getGenericSuperclass();
            // A subclass that extends the raw type has a plain Class as its superclass and no type
            // argument to read, so construction fails at once.
            if (superclass instanceof Class){
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Only the direct superclass's first type argument is read; canonicalize turns it into
            // Gson's own Type form, which fromJson accepts and execute compares against.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * 成功回调
         */
        public abstract void onSuccess(T t);

        /**
         * 失败回调
         */
        public abstract void onFailure(Exception e);
    }
}
