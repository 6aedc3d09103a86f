/*
 * Drives the user bio screen by running three network loads (the bio, the guest list and a page of
 * post records) and pushing each result to the view. Each request is run through
 * RxSchedulers.applyFlowableIo(), and its subscription is registered with addDisposable. Results
 * arrive through subscriber callbacks, which first hand the data to the base subscriber's
 * onSuccess and then call the view. Only the bio load shows and hides a loading dialog.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.index.MineIndexApi;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.record.PostRecordsWebApi;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

class UserBioPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {
    public UserBioPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void fetchUserBio(int targetUserId, Integer viewerId) {

        // viewerId is passed through unchanged and may be null, matching the boxed query parameter
        // of UserBioApi.
        addDisposable(UserBioApi.Factory.getInstance()
                .fetchUserBio(targetUserId,viewerId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new UserBioSubscriber()));
    }

    @Override
    public void fetchGuests(int targetUid) {

        addDisposable(MineIndexApi.Factory.getInstance()
                .fetchGuests(targetUid,1,3)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast only checks that the result is a List; its elements are not
                        // checked as GuestBean until the view reads them.
                        displayGuests((List<GuestBean>) o);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // A token failure keeps the base handling and adds a toast for the user.
                        super.onTokenInvalid();
                        OrangeToast.showToast("用户登录已失效");
                    }

                    public void displayGuests(List<GuestBean> list){
                        super.onSuccess(list);
                        viewInterface().showGuests(list);
                    }
                }));

    }

    @Override
    public void fetchRecords(int uid, int page, OnRetryClickListener listener) {
        // page is handed both to the request and to the subscriber, so the displayed records can
        // be tied to the page that was asked for.
        addDisposable(PostRecordsWebApi.Factory.getInstance()
                .fetchPostRecord(uid,page,20,"1")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new PostRecordsSubscriber(listener,page)));
    }

    /**
     * Shows the loading dialog when the request starts and dismisses it on either failure or
     * completion, so a request that finishes either way closes it.
     */
    private class UserBioSubscriber extends CommonRetrofitSubscriber{

        @Override
        public void onSuccess(Object o) {
            displayBio((UserBioEntity) o);
        }

        public void displayBio(UserBioEntity entity){
            // Calls the base onSuccess explicitly, because onSuccess is overridden here to route
            // into this method; the base handling runs before the view update.
            super.onSuccess(entity);
            viewInterface().showBio(entity);
        }

        @Override
        protected void onStart() {
            super.onStart();
            viewInterface().showLoadingDialog();
        }

        @Override
        public void onFailure(RetrofitException error) {
            super.onFailure(error);
            viewInterface().dismissLoadingDialog();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            viewInterface().dismissLoadingDialog();
        }
    }

    private class PostRecordsSubscriber extends PaginationRetrofitSubscriber3{

        @Override
        public void onSuccess(Object o) {
            displayRecords((List<PostRecordItemBean>) o);
        }

        public PostRecordsSubscriber(OnRetryClickListener retryClickListener, int page) {
            super(page, retryClickListener);
        }

        @Override
        protected void onAlwaysEmpty() {
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryClickListener) {
            // A failed page hands the caller's retry listener to the view through onLoadMoreError.
            viewInterface().onLoadMoreError(retryClickListener);
        }

        public void displayRecords(List<PostRecordItemBean> list){
            super.onSuccess(list);
            // Unlike the other callbacks, this checks view for null before displaying, and it
            // passes page so the view can place the list.
            if (view != null){
                view.displayMotions(page,list);
            }
        }
    }
}
