/*
 * Drives the notification message screen. Each public call sends one request through
 * MotorMessageApi with the current user's uid, applies the RxSchedulers transformer, registers the
 * subscription with addDisposable, and reports the outcome to the Contact.View passed at
 * construction. Fetching a page ends in showMessageList or showMessageError. Marking as read ends
 * in notifyHasRead for the given list position. Deleting ends in notifyDelete or
 * notifyDeleteError. getHasReadStrByCategory builds a small JSON payload of one message id keyed
 * by kind.
 */
package com.ralrarix.motorfans.message.notify;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import java.util.List;

public class NotifyPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {


    public NotifyPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void httpGetMessageList(int page) {
        // The uid is read from MyApplication.userInfo at call time and sent as a string alongside
        // the page number.
        addDisposable(getMessageApi().getNewsNotifyList(page, String.valueOf(MyApplication.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The subscriber delivers an untyped Object, so the result is cast here to
                        // the notification list before it reaches the view.
                        List<MessageNotifyEntity> mbs = (List<MessageNotifyEntity>) o;
                        showList(mbs);
                    }

                    public void showList(List<MessageNotifyEntity> mbs) {
                        view.showMessageList(mbs);
                    }

                    @Override
                    public void onFailure(RetrofitException mRetrofitException) {
                        view.showMessageError();
                    }
                }));

    }

    @Override
    public void httpPublishHasRead(int position, String hasRead) {

        // Only success is handled here. The view is told which list position became read, using
        // the position captured from the call rather than anything in the response.
        addDisposable(getMessageApi().httpPublisHasRead(String.valueOf(MyApplication.userInfo.getUid()), hasRead)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHasRead((String) o);
                    }

                    public void handleHasRead(String o) {
                        view.notifyHasRead(position);
                    }
                }));
    }

    @Override
    public void httpDelete(String hasRead) {
        addDisposable(getMessageApi().httpDeleteMessage(String.valueOf(MyApplication.userInfo.getUid()), hasRead)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDelete((String) o);
                    }

                    public void handleDelete(String o) {
                        view.notifyDelete();
                    }

                    // On an error code the base handling runs first, then the view is told the
                    // delete failed.
                    @Override
                    protected void onFailureCode(int errorCode, Result mBaseMessage) {
                        super.onFailureCode(errorCode, mBaseMessage);
                        view.notifyDeleteError();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        OrangeToast.showToast("登录失效");
                        view.notifyDeleteError();
                    }
                }));
    }

    /**
     * Wraps a single id in the read-state JSON. Only a thread_detail category with type 0 goes
     * under post; everything else goes under normal, and system is always empty. For example,
     * (thread_detail, 0, 42) gives {"post":[42],"system":[]}, while (thread_detail, 1, 42) gives
     * {"normal":[42],"system":[]}.
     */
    public String getHasReadStrByCategory(String category, int type, int id) {
        if ("thread_detail".equals(category) && 0 == type) {
            return "{\"post\":[" + id + "],\"system\":[]}";
        }
        return "{\"normal\":[" + id + "],\"system\":[]}";
    }

    /**
     * Each request fetches the API through MotorMessageApi.Factory.getInstance rather than holding
     * it in a field.
     */
    private MotorMessageApi getMessageApi() {
        return MotorMessageApi.Factory.getInstance();
    }
}
