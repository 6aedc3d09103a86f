// Replacement for okhttputils: a built request, sent by execute(callback) through OkHttpUtils.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCall {
    private final Request.Builder builder;
    private final RequestBody body;

    public RequestCall(Request.Builder builder, Map<String, String> headers, RequestBody body) {
        this.builder = builder;
        this.body = body;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
    }

    /** The OkHttp call; a POST body is counted so the callback hears of upload progress. */
    public Call newCall(OkHttpClient client, final Callback callback, final Handler handler) {
        if (body != null) {
            builder.post(new CountingRequestBody(body, new CountingRequestBody.Listener() {
                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, 0);
                        }
                    });
                }
            }));
        }
        return client.newCall(builder.build());
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
