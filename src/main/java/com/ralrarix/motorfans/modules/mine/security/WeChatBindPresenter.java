/*
 * Lets the account security screen bind or unbind a WeChat account for the logged-in user. Binding
 * starts a WeChat login with oauthCallback, which records the transaction id and then trades the
 * returned code for WeChatInfo through userInfoCallback. bindWeChatInfo then runs a CheckableJobs
 * chain (logged in, unionid present) before it calls setupWeChat. Unbinding runs its own chain
 * (logged in, mobile bound), asks for confirmation and calls untieWeChat with the currently bound
 * value. Both requests show a loading dialog, write the new WeChat value into the shared
 * MyApplication.userInfo and tell the view to refresh; onDestroy unregisters the login callback by
 * the stored transaction id.
 */
package com.ralrarix.motorfans.modules.mine.security;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motoqixing.wxapi.WxShareAndLoginUtils;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.checkable.AbsCheckJob;
import com.ralrarix.motorfans.common.checkable.AbsOnAllCheckLegalListener;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.entity.WeChatInfo;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyHttpUtils;

import io.reactivex.disposables.Disposable;

class WeChatBindPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{

    public WeChatBindPresenter(Contact.View view) {
        super(view);
    }

    /**
     * Id handed back when a WeChat login starts, kept so onDestroy can unregister the same
     * callback; it keeps its initial value until bindWeChat has started a login.
     */
    private String transactionId = "";
    /**
     * Gets two calls in turn: first the transaction id for the login that started, then the
     * authorization code once the user approves.
     */
    private final WxShareAndLoginUtils.WechatOAuthCallback oauthCallback = new WxShareAndLoginUtils.WechatOAuthCallback() {
        @Override
        public void onTransactionSet(String transaction) {
            transactionId = transaction;
        }

        @Override
        public void onOAuthSuccess(String code) {
                // Trades the authorization code for the WeChat user info; the answer arrives
                // asynchronously in userInfoCallback.
                WxShareAndLoginUtils.getInstance().getUserInfo(code, userInfoCallback);
        }
    };

    /**
     * On success it forwards the info to bindWeChatInfo; on failure it only shows a short toast
     * through the application instance, and no bind request is sent.
     */
    private MyHttpUtils.ResultCallback<WeChatInfo> userInfoCallback = new MyHttpUtils.ResultCallback<WeChatInfo>() {
        @Override
        public void onSuccess(WeChatInfo result) {
            handleWeChatInfo(result);
        }

        public void handleWeChatInfo(WeChatInfo weChatInfo) {
            bindWeChatInfo(weChatInfo);
        }

        @Override
        public void onFailure(Exception e) {
            CustomToast.makeText(MyApplication.getInstance(), "API 验证失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns an empty string when no user info is cached; otherwise it returns the stored wechat
     * value, which requestUnbind passes through null2Empty before sending.
     */
    private String getBoundWechat() {
        return null == MyApplication.userInfo ? "" : MyApplication.userInfo.getWechat();
    }

    @Override
    public void bindWeChat() {
        // Returns at once; the login result comes back later through oauthCallback.
        WxShareAndLoginUtils.WxLogin(oauthCallback);
    }

    @Override
    public void unbindWeChat() {
        // Checks run in the order they are added: login first, then the bound-mobile rule; the
        // confirmation dialog is registered as the listener for when the checks pass.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(resolveContext()))
                .next(new AbsCheckJob() {
                    @Override
                    public boolean check() {
                        // The mobile must be non-empty and must not be the literal text "null".
                        // Otherwise an alert asks the user to bind a phone first, so the account
                        // keeps a way to log in.
                        if (MyApplication.userInfo != null) {
                            String mobile = MyApplication.userInfo.getMobile();

                            if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) return true;
                        }

                        viewInterface().showAlertDialog("请先绑定手机再解绑微信，以保证账号的可登录", "知道了");
                        return false;
                    }
                })
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        viewInterface().showDialog("确定要解除微信绑定？"
                                , "确认解绑"
                                , "取消"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the bound value when the user confirms, not when
                                        // the dialog opens.
                                        requestUnbind(getBoundWechat());
                                    }
                                });
                    }

                })
                .start();
    }


    /**
     * Falls back to the application instance when the view has no attached context, so
     * HasLoginCheckJob always gets a context.
     */
    @NonNull
    private Context resolveContext() {
        Context context = viewInterface().getAttachedContext();
        if (null == context) context = MyApplication.getInstance();
        return context;
    }

    /**
     * Runs after the WeChat user info arrives; it posts the unionid and openid to bind them to the
     * current uid.
     */
    private void bindWeChatInfo(final WeChatInfo weChatInfo) {
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(resolveContext()))
                .next(new AbsCheckJob() {
                    @Override
                    public boolean check() {
                        // A null info or an empty unionid stops the chain; this is only logged, so
                        // no request is sent and no message reaches the user.
                        if (null == weChatInfo || TextUtils.isEmpty(weChatInfo.getUnionid())){
                            Debug.e("wechatinfo is null or unionid is empty! error?");
                            return false;
                        }

                        return true;
                    }
                })
                .onAllCheckLegal(new AbsOnAllCheckLegalListener<WeChatInfo>(weChatInfo) {
                    @Override
                    public void onAllCheckLegal() {
                        // Missing unionid or openid values are sent as empty strings through
                        // null2Empty.
                        Disposable disposable = Api.ApiManager.getApi()
                                .setupWeChat(MyApplication.userInfo.getUid()
                                        , StringUtil.null2Empty(getSavedParam().getUnionid())
                                        , StringUtil.null2Empty(getSavedParam().getOpenid()))
                                .compose(RxSchedulers.<Result<UserInfoEntity>>applyFlowableIo())
                                .subscribeWith(new CommonRetrofitSubscriber<UserInfoEntity>() {
                                    @Override
                                    public void onSuccess(UserInfoEntity result) {
                                        onUserInfoLoaded(result);
                                    }

                                    @Override
                                    protected void onStart() {
                                        // The base class's onStart runs before the loading dialog
                                        // appears; onComplete likewise hides it after the base
                                        // class's handling.
                                        super.onStart();
                                        viewInterface().showLoadingDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        viewInterface().dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onTokenInvalid() {
                                        super.onTokenInvalid();
                                        viewInterface().showToastMessage("登录已失效");
                                    }

                                    @Override
                                    protected void onFailureCode(int code, Result result) {
                                        // Any exception from reading result.msg or showing the
                                        // toast is printed and swallowed, so the failure path does
                                        // not crash.
                                        super.onFailureCode(code, result);
                                        try {
                                            viewInterface().showToastMessage(result.msg);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    // Copies the wechat value from the server's response into the
                                    // shared user info, so later getBoundWechat calls see the new
                                    // binding; the view is then told the status changed.
                                    public void onUserInfoLoaded(UserInfoEntity data) {
                                        super.onSuccess(data);
                                        viewInterface().showToastMessage("微信绑定成功");
                                        // 记得要 Update
                                        MyApplication.userInfo.setWechat(data.getWechat());
                                        viewInterface().onWeChatStatusChanged();
                                    }
                                });
                        // Registers the subscription with the presenter base class.
                        addDisposable(disposable);
                    }
                }).start();
    }


    /**
     * Sends the unbind request for the current uid and the given WeChat value, sharing
     * bindWeChatInfo's dialog, token and failure handling.
     */
    private void requestUnbind(String bindedWechatno) {
        Disposable disposable = Api.ApiManager.getApi()
                .untieWeChat(MyApplication.userInfo.getUid()
                        , StringUtil.null2Empty(bindedWechatno))
                .compose(RxSchedulers.<Result<String>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        onUnbindSuccess(result);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        viewInterface().showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        viewInterface().dismissLoadingDialog();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        viewInterface().showToastMessage("登录已失效");
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        super.onFailureCode(code, result);
                        try {viewInterface().showToastMessage(result.msg);} catch (Exception e) {e.printStackTrace();}
                    }


                    public void onUnbindSuccess(String data) {
                        super.onSuccess(data);
                        viewInterface().showToastMessage("微信解绑成功");
                        // Clears the shared value locally instead of reading it from the response;
                        // the response string is only passed to the base onSuccess.
                        MyApplication.userInfo.setWechat("");
                        viewInterface().onWeChatStatusChanged();
                    }
                });

        addDisposable(disposable);
    }


    @Override
    public void onDestroy() {
        // Unregisters the login callback before the base teardown, so a late login result is not
        // delivered to this presenter.
        WxShareAndLoginUtils.unregisterCallback(transactionId);
        super.onDestroy();
    }
}
