/*
 * Loads pages of chat conversations for the current user and deletes selected ones, passing each
 * outcome back to the Contact.View. Both requests take the uid from MyApplication.userInfo, run
 * through RxSchedulers.applyFlowableIo, and are registered with addDisposable. A loaded list goes
 * whole to showNewsList and a list failure to showMessageError. A delete ends in notifyDelete on
 * success, or in notifyDeleteError on each failure path shown here.
 */
package com.ralrarix.motorfans.message.chat;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.entity.MessageChatEntity;

import java.util.List;

public class ChatPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    public ChatPresenter(Contact.View view) {
        super(view);
    }


    @Override
    public void httpGetChatList(final int page) {
        // The page number is passed through unchanged; the view owns the page counter and decides
        // when to advance it.
        addDisposable(getApi()
                .getNewsPMSList(page, String.valueOf(MyApplication.userInfo.getUid()))
                .compose(RxSchedulers.<Result<List<MessageChatEntity>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MessageChatEntity>>() {
                    @Override
                    public void onSuccess(List<MessageChatEntity> data) {
                        showChatList(data);
                    }

                    /**
                     * 展示消息列表
                     *
                     * @param data 消息列表数据集合
                     */
                    private void showChatList(List<MessageChatEntity> data) {
                        // Every page goes to showNewsList: an empty first page there ends a
                        // refresh, clears the old rows and shows the empty view; an empty later
                        // page ends paging.
                        view.showNewsList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.showMessageError();
                    }
                }));
    }

    @Override
    public void httpDelete(String jsonStr) {
        // jsonStr arrives already serialized by the caller as a JSON array of uid and opposite-id
        // pairs, and is sent as is.
        addDisposable(getApi().httpDeletePms(String.valueOf(MyApplication.userInfo.getUid()), jsonStr)
                .compose(RxSchedulers.<Result<String>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {

                    /**
                     * 删除成功处理
                     *
                     * @param data 接口返回数据
                     */
                    private void handleDeleteSuccess(String data) {
                        view.notifyDelete();
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleDeleteSuccess(data);
                    }

                    // A response with an error code first gets the base subscriber's handling. The
                    // view is then told the delete failed, so its loading dialog closes and edit
                    // mode ends.
                    @Override
                    protected void onFailureCode(int errorCode, Result<String> result) {
                        super.onFailureCode(errorCode, result);
                        view.notifyDeleteError();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.notifyDeleteError();
                    }

                    // An invalid login gets the base handling plus a toast saying the login has
                    // expired. It is still reported as a delete failure, so the view does not keep
                    // waiting on its loading dialog.
                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        OrangeToast.showToast("登录失效");
                        view.notifyDeleteError();
                    }
                }));
    }


    /**
     * Both requests use the instance returned by MotorMessageApi.Factory.getInstance.
     */
    private MotorMessageApi getApi() {
        return MotorMessageApi.Factory.getInstance();
    }
}
