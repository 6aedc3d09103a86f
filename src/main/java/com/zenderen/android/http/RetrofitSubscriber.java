package com.zenderen.android.http;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.zenderen.android.constant.C;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Receives the server's Result and hands it on: code 0 to onSuccess with the payload, the
 * invalid-token code to onTokenInvalid, any other code to onFailureCode. Request errors reach
 * onFailure as a RetrofitException.
 */
public class RetrofitSubscriber<T> extends DisposableSubscriber<Result<T>> {

    @Override
    public void onNext(Result<T> result) {
        if (result == null) {
            return;
        }
        if (TextUtils.equals(C.http.HTTP_SUCCESS_STR, result.code)) {
            // An exception thrown inside onSuccess ends up in onError instead of escaping.
            try {
                onSuccess(result.value);
            } catch (Exception e) {
                e.printStackTrace();
                onError(new RetrofitException(CommonUtil.toInt(result.code), result.msg));
            }
            return;
        }
        int code = CommonUtil.toInt(result.code);
        if (code == C.http.HTTP_TOKEN_INVALID) {
            onTokenInvalid();
        } else {
            onFailureCode(code, result);
        }
    }

    /**
     * HTTP errors keep the HTTP status, I/O errors become 999, parse errors 1001, anything else
     * 1000 (a RetrofitException is passed on as it is).
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        RetrofitException exception;
        if (e instanceof RetrofitException) {
            exception = (RetrofitException) e;
        } else if (e instanceof HttpException) {
            exception = new RetrofitException(((HttpException) e).code(), e.getMessage());
        } else if (e instanceof IOException) {
            exception = new RetrofitException(999, C.http.HTTP_NETWORK_ERROR);
        } else if (e instanceof JsonParseException || e instanceof JsonIOException || e instanceof JSONException) {
            exception = new RetrofitException(1001, "数据解析异常");
        } else {
            exception = new RetrofitException(1000, e.getMessage());
        }
        onFailure(exception);
    }

    @Override
    public void onComplete() {
        L.d("request onComplete");
    }

    /**
     * 请求成功,状态码为0,子类通过此方法来接收数据
     */
    public void onSuccess(T result) {
    }

    /**
     * 服务端返回了失败的状态码
     */
    protected void onFailureCode(int code, Result<T> result) {
        L.d("request failed, code " + code + ": " + result.msg);
        showToastSafely(code);
    }

    /**
     * 失败状态码的提示,子类需要提示时重写;这里不提示
     */
    protected void showToastSafely(int code) {
    }

    /**
     * token失效,重新登录
     */
    public void onTokenInvalid() {
    }

    /**
     * 请求失败
     */
    public void onFailure(RetrofitException exception) {
    }
}
