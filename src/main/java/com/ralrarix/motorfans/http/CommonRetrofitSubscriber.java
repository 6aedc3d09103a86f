/*
 * Extends the shared RetrofitSubscriber with app-wide reactions: a load-error toast for some
 * business failure codes, a log event for network failures, and clearing the login when the token
 * is reported invalid. onFailureCode and onError call the parent first, so the base handling runs
 * before these additions.
 */
package com.ralrarix.motorfans.http;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitSubscriber;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用的http请求回调,统一处理服务端返回的错误码,错误的描述信息不需要自己提取
 */
public class CommonRetrofitSubscriber<T> extends RetrofitSubscriber<T> {

    @Override
    protected void onFailureCode(int code, Result<T> result) {
        super.onFailureCode(code, result);
        //更具业务失败，给个"加载数据异常"的toast
        switch (code) {
            case -1:
            case 1001:
            case 1002:
            case 1014:
                OrangeToast.showToast(R.string.base_error_load_data);
                break;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // UnknownHostException and SocketTimeoutException are themselves IOExceptions, so any I/O
        // failure records this log event.
        if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof IOException
                ) {
            MotorLogManager.getInstance().updateLog("S_00000000000035");
        }
    }

    @Override
    public void onSuccess(T result) {
        L.d("onSuccess");
    }

    @Override
    public void onTokenInvalid() {
        // The stored user info is cleared before the token-error and logged-out events are posted.
        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
        EventBus.getDefault().post(new TokenErrorEntity());
        EventBus.getDefault().post(new LoginEvent(false));
        OrangeToast.showToast("身份已失效，请重新登录！");
    }
}
