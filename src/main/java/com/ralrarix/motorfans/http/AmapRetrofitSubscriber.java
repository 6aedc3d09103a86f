/*
 * Turns RxJava results and errors from requests into two callbacks that subclasses override:
 * onSuccess for a response whose code is the string "1", and onFailure for everything else.
 * Throwables are mapped to a RetrofitException code: the HTTP status for HttpException, 999 for
 * I/O errors, 1001 for parse errors and 1000 otherwise. Responses with any other code go through
 * onFailureCode, which by default wraps the code and msg the same way.
 */
package com.ralrarix.motorfans.http;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UnknownFormatConversionException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 通用的http请求回调,在onNext方法中统一处理服务端返回的错误码,错误的描述信息不需要自己提取
 */
public class AmapRetrofitSubscriber<T extends AmapData> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {
        L.d("request onComplete");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Carries the HTTP status through, so a 404 response becomes code 404.
            onFailure(new RetrofitException(httpException.code()));
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof IOException) {
            //网络连接异常
            onFailure(new RetrofitException(999));
        } else if (e instanceof UnknownFormatConversionException || e instanceof JsonIOException || e instanceof JSONException || e instanceof JsonParseException) {
            //数据解析异常
            onFailure(new RetrofitException(1001));
        } else {
            handleUnknownError(e);
        }
    }

    private void handleUnknownError(Throwable throwable) {
        RetrofitException retrofitException = new RetrofitException(1000);
        throwable.printStackTrace();
        onFailure(retrofitException);
    }


    @Override
    public void onNext(T result) {
        // A null result is dropped without calling either onSuccess or onFailure.
        if (result == null) {
            return;
        }
        // The code is compared as a string, so a null code or "01" is not treated as success.
        if (TextUtils.equals("1", result.code)) {
            try {
                // An exception thrown by a subclass's onSuccess is caught and routed through
                // onError with the response's code and msg. Every branch of onError ends in
                // onFailure, so the exception reaches onFailure instead of escaping onNext.
                onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                RetrofitException retrofitException = new RetrofitException(CommonUtil.toInt(result.code), result.msg);
                onError(retrofitException);
            }

            // Returning here keeps a successful result from also reaching onFailureCode.
            return;
        }
        onFailureCode(result);
    }

    /**
     * token失效,重新登录
     */
    public void onTokenInvalid() {

    }

    /**
     * 获取Result信息,处理返回的结果,需要根据具体的业务来决定是否要继续处理
     */
    protected void onFailureCode(T result) {
        // Subclasses can override this to react to particular codes before, or instead of,
        // reporting through onFailure.
        RetrofitException retrofitException = new RetrofitException(CommonUtil.toInt(result.code), result.msg);
        onFailure(retrofitException);
    }

    /**
     * 请求失败,子类通过此方法来接收数据
     *
     * @param result 返回的结果
     */
    public void onFailure(RetrofitException result) {
        result.printStackTrace();
    }

    /**
     * 请求成功,状态码为1,子类通过此方法来接收数据
     */
    public void onSuccess(T result) {

    }
}
