/*
 * Base for OkHttpUtils string callbacks. Transport failures become an error code and a user-facing
 * message passed to onError(int, String), and raw response bodies go to onSuccess. Subclasses then
 * call processResult or analyzeResult to parse the body as a SimpleResult: these return true when
 * it is ok, and otherwise let handleErrorResult show toasts or, for code 1003, clear the login and
 * post logged-out events.
 */
package com.ralrarix.motorfans.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;

/**
 * 自定义callback
 * Handles the information from the online server
 */
public abstract class MyCallBack extends StringCallback {
    public static final int ERROR_NET = 1;//网络
    public static final int ERROR_SERVER = 2;//服务器数据出错
    /**
     * Same number as the server's illegal-parameter code 1001 that handleErrorResult handles.
     */
    public static final int ERROR_ILLEGAL_PARAMS = 1001;//参数非法

    @Override
    public void onError(Call call, Exception e, int id) {
        int errorCode;
        String msg;
        // Connectivity is checked before the exception type, so any failure while offline reports
        // the no-network message, even if it was a timeout.
        if (!Utility.isNetworkConnected(MyApplication.getInstance())) {
            errorCode = ERROR_NET;
            msg = MyApplication.getInstance().getResources().getString(R.string.error_no_net);
        } else {
            if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                errorCode = ERROR_NET;
                msg = MyApplication.getInstance().getResources().getString(R.string.error_net_timeout);
            } else {
                // Any other exception while connected counts as a server error.
                errorCode = ERROR_SERVER;
                msg = MyApplication.getInstance().getResources().getString(R.string.error_server);
            }
        }
        onError(errorCode, msg);
    }

    /**
     * Empty by default; subclasses override it to receive the code and message chosen above.
     */
    public void onError(int errorCode, String msg) {

    }

    @Override
    public void onResponse(String response, int id) {
        // Passes the raw body on unparsed; its code is checked only if the subclass calls
        // processResult or analyzeResult.
        onSuccess(response);
    }

    public abstract void onSuccess(String msg);

    /**
     * 处理通用错误，默认显示服务器返回的错误消息
     *
     * @param context
     * @param response     生成SimpleResult实体的json
     * @param isShowToast  是否显示toast的错误消息
     * @return true 没有错误，false 出错了
     */
    public boolean processResult(String response, Context context, boolean isShowToast) {
        // With no context, nothing is parsed or shown and the result is false.
        if (context == null) {
            return false;
        }
        // An empty response returns false without any toast.
        if (!TextUtils.isEmpty(response)) {

            try {
                SimpleResult basicResult = Utility.getGson().fromJson(response, SimpleResult.class);
                if (basicResult != null) {
                    if (basicResult.isOk()) {
                        return true;
                    } else {
                        // Code 1003 logs the user out and shows the server message even when
                        // isShowToast is false. Any other code passes the server message to
                        // handleErrorResult as the fallback tip.
                        if (basicResult.getCode() == 1003) {
                            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            EventBus.getDefault().post(new LoginEvent(false));
                            CustomToast.makeText(MyApplication.getInstance(), basicResult.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            handleErrorResult(basicResult,basicResult.getMessage(), isShowToast);
                        }

                    }
                } else {
                    // A body that Gson parses to null, such as the JSON literal null, is reported
                    // as a network problem.
                    if (isShowToast) {
                        OrangeToast.showToast(R.string.no_network);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike in analyzeResult, a parse failure here shows this toast regardless of
                // isShowToast.
                OrangeToast.showToast(R.string.network_error_try_again);
            }
        }
        return false;
    }

    /**
     * code -1 表示无数据，请求数据异常(参数无效等)
     * 1001 非法参数
     * 1002
     * 1003 身份过期
     */
    protected String fetchMsg(SimpleResult basicResult) {
        // For example, code 1002 yields the fixed retry text, code 1003 the server's own message,
        // and a null result an empty string.
        String msg;
        if (basicResult == null) {
            msg = "";
        } else {
            switch (basicResult.getCode()) {
                case -1:
                case 1001:
                case 1002:
                    msg = "数据加载异常，请重试";
                    break;
                default:
                    msg = basicResult.getMessage();
            }
        }
        return msg;
    }


    private void handleErrorResult(SimpleResult basicResult, String selfTip, boolean isShowToast) {
        String msg = null;
        // Codes -1, 1001 and 1002 log the tip and show the generic load-error toast even when
        // isShowToast is false.
        switch (basicResult.getCode()) {
            case -1:
            case 1001:
            case 1002:

                L.e(selfTip);
                com.zenderen.android.util.OrangeToast.showToast(R.string.base_error_load_data);

                break;
            // There is no break here: after the logout, control falls through to default, so the
            // server message or tip is still shown.
            case 1003:
                UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                EventBus.getDefault().post(new TokenErrorEntity());
                EventBus.getDefault().post(new LoginEvent(false));
            default:

                // An empty server message shows selfTip instead. Otherwise the server message is
                // shown with line breaks removed, so "a\nb" becomes "ab".
                if (TextUtils.isEmpty(basicResult.getMessage())) {//服务端为空
                    if (isShowToast) {
                        OrangeToast.showToast(selfTip);
                    }
                } else {
                    msg = basicResult.getMessage().replace("\n", "");//服务端非为空
                    if (isShowToast) {
                        OrangeToast.showToast(msg);
                    }
                }

        }
    }

    /**
     * 空实现
     */
    public static final class Empty extends MyCallBack {
        /**
         * Ignores the response body.
         */
        @Override
        public void onSuccess(String msg) {

        }
    }

    /**
     * 分析通用错误,可以处理的解析接口result的异常以及一些通用错误.根据具体业务来choose
     * 1)可以判断一些通用错误
     * 2)如果需要进一步处理自定义错误的话,可以设置 selfTip 自定义错误信息
     *
     * @param response    生成SimpleResult实体的json
     * @param selfTip     自定义的错误提示信息,不需要自定义,保持空即可
     * @param isShowToast 是否显示toast的错误信息
     * @return true 没有错误  false 有错误
     */
    public boolean analyzeResult(String response, String selfTip, boolean isShowToast) {
        // Same parsing as processResult, but with no context check. Code 1003 is handled by
        // handleErrorResult's fall-through, and the caller's selfTip is shown when the server
        // message is empty.
        if (!TextUtils.isEmpty(response)) {
            try {
                SimpleResult basicResult = Utility.getGson().fromJson(response, SimpleResult.class);
                if (basicResult != null) {
                    if (basicResult.isOk()) {
                        return true;
                    } else {
                        handleErrorResult(basicResult,selfTip, isShowToast);
                    }
                } else {
                    if (isShowToast) {
                        OrangeToast.showToast(R.string.no_network);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Here a parse failure shows a toast only when isShowToast is true.
                if (isShowToast) {
                    OrangeToast.showToast(R.string.network_error_try_again);
                }
            }
        }
        return false;
    }

    /**
     * Takes an already parsed SimpleResult, skipping the JSON step; a null result is reported as a
     * network problem.
     */
    public boolean analyzeResult(SimpleResult basicResult, String selfTip, boolean isShowToast) {
        try {
            if (basicResult != null) {
                if (basicResult.isOk()) {
                    return true;
                } else {
                    handleErrorResult(basicResult,selfTip, isShowToast);
                }
            } else {
                if (isShowToast) {
                    OrangeToast.showToast(R.string.no_network);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isShowToast) {
                OrangeToast.showToast(R.string.network_error_try_again);
            }
        }

        return false;
    }
}
