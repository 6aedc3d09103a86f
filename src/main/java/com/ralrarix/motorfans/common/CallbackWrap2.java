/*
 * Forwards each OkHttp-utils callback to a delegate held through a WeakReference, so the wrapper
 * alone does not keep the delegate, or anything it references, reachable. Once the delegate is
 * collected, each method logs through Debug and returns early. In that case validateReponse gives
 * false, parseNetworkResponse gives null, and the other methods do nothing. Like the
 * strong-reference wrapper, it records the request in onBefore and logs parse results and errors.
 * It catches nothing, so delegate exceptions reach the caller.
 */
package com.ralrarix.motorfans.common;

import com.ralrarix.motorfans.common.utils.Debug;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用弱引用包装Callback
 *
 */
public final class CallbackWrap2<T> extends Callback<T> {

    /**
     * This fallback is also held by a strong field, so when it is used it stays reachable as long
     * as the wrapper does.
     */
    private final Callback<T> emptyCallback = new Callback<T>() {
        @Override
        public T parseNetworkResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(Object response, int id) {

        }
    };

    /**
     * 代理的
     */
    private WeakReference<Callback<T>> delegate;

    private static final String LOG_TAG = "[MotorFans#Api]";

    public CallbackWrap2(Callback<T> callback) {
        if (null != callback) {
            delegate = new WeakReference<>(callback);
        } else {
            delegate = new WeakReference<>(emptyCallback);
        }
    }

    /**
     * Returns null once the referent has been collected. Callers check the result on every call
     * because it can disappear between calls.
     */
    private Callback<T> getDelegate() {
        return this.delegate.get();
    }

    @Override
    public void onBefore(Request request, int id) {
        // Recorded even when the delegate is gone, so the log line below still names the request.
        recordRequest(request, id);
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onBefore callback is null, may not set or be recycled");
            return;
        }
        callback.onBefore(request, id);
    }

    /**
     * Builds the request text and headers, with a placeholder instead of the body, and stores them
     * for later log output.
     */
    private void recordRequest(Request request, int id) {
        requestLog = "";
        StringBuilder builder = new StringBuilder();
        if (request == null) {
            builder.append("request is null");
            requestSummary = "request is null. # " + id;
        } else {
            builder.append("request api: >>> ").append("\r\n")
                    .append(request.toString()).append("\r\n");

            builder.append("headers: >>>> ").append("\r\n")
                    .append(stringify(request.headers())).append("\r\n");

            builder.append("body: >>>> ")
                    .append("ignore body").append("\r\n");

            requestSummary = "[brief] request api: >>> " + request.toString() + " # " + id;

        }

        this.requestLog = builder.toString();
    }

    private String stringify(Object obj) {
        return null == obj ? "null" : obj.toString();
    }

    @Override
    public void onAfter(int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onAfter ,callback is null, may be recycled");
            return;
        }
        callback.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " inProgress, callback is null, may be recycled");
            return;
        }
        callback.inProgress(progress, total, id);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onValidate ,callback is null, may be recycled");
            // With no delegate left to judge the response, it is treated as invalid.
            return false;
        }
        return callback.validateReponse(response, id);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> callback = getDelegate();
        T result = null;
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onBefore ,callback is null, may be recycled");
            return result;
        }
        result = callback.parseNetworkResponse(response, id);
        // Logged only when the delegate parsed without throwing.
        logResponse(result, true);
        return result;
    }

    /**
     * 记录请求的相应结果
     *
     * @param response
     * @param statue
     */
    private void logResponse(Object response, boolean statue) {
        // Only a String response is printed in full; other types and null print a placeholder.
        StringBuilder builder = new StringBuilder();
        builder.append(requestLog)
                .append("==================================");
        if (statue) {
            builder.append("\r\n||  success\r\n");
        } else {
            builder.append("\r\n||  failed\r\n");
        }
        builder.append("==================================")
                .append("\r\n")
                .append("response: >>>").append("\r\n");
        if (response instanceof String) {
            builder.append(stringify(response));
        } else {
            builder.append("not string, ignore debug");
        }
        Debug.d(LOG_TAG, builder.toString());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onError ,callback is null, may be recycled");
            return;
        }
        // e.getMessage() may be null, and in that case the placeholder is logged.
        logResponse(e.getMessage(), false);
        callback.onError(call, e, id);
    }

    @Override
    public void onResponse(T response, int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            Debug.d(LOG_TAG, requestSummary + " onResponse ,callback is null, may be recycled");
            return;
        }
        callback.onResponse(response, id);
    }

    /**
     * Both fields stay null until onBefore runs; log lines written before that show "null".
     */
    private String requestLog;
    private String requestSummary;
}
