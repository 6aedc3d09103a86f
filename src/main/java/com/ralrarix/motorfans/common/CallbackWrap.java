/*
 * Wraps an OkHttp-utils Callback so that each request callback goes to a delegate, while the
 * wrapper logs the request and its outcome and reports exceptions the delegate throws. onBefore
 * has to run first. It builds requestLog and requestSummary, which later log lines, logResponse
 * and reportException all read; until then both are null and print as "null". onBefore, onAfter,
 * inProgress, onError and onResponse catch any Exception, print it and post it to the crash
 * reporter instead of letting it escape. validateReponse and parseNetworkResponse let exceptions
 * reach the caller. A null callback is replaced by a no-op callback.
 */
package com.ralrarix.motorfans.common;

import com.zenderen.android.log.L;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 包装Callback，捕获其中的Exception，并上报
 *
 */
public final class CallbackWrap<T> extends Callback<T> {

    /**
     * Fallback used when the constructor gets null: parsing returns null, and the error and
     * response handlers do nothing.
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
    private Callback<T> delegate;

    private static final String LOG_TAG = "[MotorFans#Api]";

    /**
     * The callback is held strongly, so it stays reachable for as long as the wrapper does.
     */
    public CallbackWrap(Callback<T> callback) {
        if (null != callback) {
            delegate = callback;
        } else {
            delegate = emptyCallback;
        }
    }

    private Callback<T> getDelegate() {
        return this.delegate;
    }

    @Override
    public void onBefore(Request request, int id) {
        try {
            // Must come before the log line, which reads the requestSummary set here.
            recordRequest(request, id);
            L.v(LOG_TAG, requestSummary + " onBefore");
            Callback<T> callback = getDelegate();
            if (null == callback) {
                L.d(LOG_TAG, requestSummary + " onBefore callback is null, may not set or be recycled");
                return;
            }
            callback.onBefore(request, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }

    }

    /**
     * Rebuilds both request fields for the current call; the body is never read, and only a
     * placeholder is written for it. Example: a null request with id 3 gives the summary "request
     * is null. # 3".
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
        try {
            Callback<T> callback = getDelegate();
            if (null == callback) {
                L.d(LOG_TAG, requestSummary + " onAfter ,callback is null, may be recycled");
                return;
            }
            callback.onAfter(id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }

    }

    @Override
    public void inProgress(float progress, long total, int id) {
        try {
            Callback<T> callback = getDelegate();
            if (null == callback) {
                L.d(LOG_TAG, requestSummary + " inProgress, callback is null, may be recycled");
                return;
            }
            callback.inProgress(progress, total, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }

    }

    /**
     * Not wrapped in try/catch, so an exception from the delegate reaches the caller.
     */
    @Override
    public boolean validateReponse(Response response, int id) {
        Callback<T> callback = getDelegate();
        if (null == callback) {
            L.d(LOG_TAG, requestSummary + " onValidate ,callback is null, may be recycled");
            return false;
        }
        return callback.validateReponse(response, id);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> callback = getDelegate();
        T result = null;
        if (null == callback) {
            L.d(LOG_TAG, requestSummary + " onBefore ,callback is null, may be recycled");
            return result;
        }
        result = callback.parseNetworkResponse(response, id);
        // The result is logged as a success only after the delegate parses without throwing; a
        // throw skips this log and propagates.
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
        // Joins the stored request log, a success or failed banner and the response. Only a String
        // response is written in full; any other type, and null, prints "not string, ignore
        // debug".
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
        L.d(LOG_TAG, builder.toString());
        builder.setLength(0);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        try {
            Callback<T> callback = getDelegate();
            if (null == callback) {
                L.d(LOG_TAG, requestSummary + " onError ,callback is null, may be recycled");
                return;
            }
            // Logged as a failed response before forwarding. A null message is not a String, so
            // the placeholder text is printed instead.
            logResponse(e.getMessage(), false);
            callback.onError(call, e, id);
        } catch (Exception exception) {
            exception.printStackTrace();
            reportException(exception);
        }


    }

    @Override
    public void onResponse(T response, int id) {
        try {
            Callback<T> callback = getDelegate();
            if (null == callback) {
                L.d(LOG_TAG, requestSummary + " onResponse ,callback is null, may be recycled");
                return;
            }
            callback.onResponse(response, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }

    }

    /**
     * Written only by recordRequest; read by every log line and by reportException.
     */
    private String requestLog;
    private String requestSummary;

    /**
     * 上报一些异常
     *
     * @param e
     */
    private void reportException(Exception e) {
        // Wraps the original exception as the cause and prefixes its message with the request
        // summary, so the report names the API. Example: message "timeout" becomes "api:" +
        // summary + ";  timeout".
        if (null != e) {
            CrashReport.postCatchedException(new Exception("api:" + requestSummary + ";  " + e.getMessage(), e));
        }
    }

}
