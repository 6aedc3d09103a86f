/*
 * Drives the mine screen: it picks the logged-in or logged-out display, loads the user profile,
 * recent guests and newest story from the API, and hands each result to the view. Every request is
 * subscribed with RxSchedulers.applyFlowableIo() and its Disposable is registered with the base
 * presenter, so work can be cancelled with the presenter. The profile request moves fetchState
 * through 1, 2 and 3 as it starts, fails or succeeds, and its error view offers a retry that calls
 * getUserInfo again. On logout the stored sign result and the fetch state are reset and the guest
 * list is cleared. It also builds the list of entry tiles, each of which forwards a click to the
 * view's navigator.
 */
package com.ralrarix.motorfans.modules.mine.index;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.index.bean.MineEntranceData;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * State here is the last sign result and the profile fetch state; everything else is read from
 * MyApplication.userInfo on demand.
 */
class MinePresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * Stays null until a sign result is handled, and is set back to null on logout.
     */
    private CheckSignResBean signInResult = null;

    // 1: not fetched / failed, 2: fetching, 3: fetched
    @FetchUserInfoState private int fetchState = 1;

    public MinePresenter(Contact.View view) {
        super(view);
    }

    /**
     * True when no sign result is stored yet, or when the stored result reports isIsSign().
     */
    private boolean isSignPending() {
        return signInResult == null || signInResult.isIsSign();
    }

    /**
     * The response is cast to UserStoriesDTO, and its canShowEntrance() alone decides whether the
     * publish entrance is shown or hidden; the uid comes from the caller, not from the logged-in
     * user.
     */
    @Override
    public void fetchNewestStory(int uid) {
        Disposable disposable = getApi().fetchNewestStory(uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleStory((UserStoriesDTO) o);
                    }

                    public void handleStory(UserStoriesDTO dto) {
                        // Passes the DTO on to the base subscriber's success handling before the
                        // view is updated.
                        super.onSuccess(dto);
                        if (dto.canShowEntrance()) viewInterface().showPublishEntrance(dto);
                        else viewInterface().hidePublishEntrance();
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Decides from the stored uid alone and makes no network call, so it is cheap to run each time
     * the page becomes visible.
     */
    @Override
    public void onUserVisible() {
        // 展示状态
        if (isLoggedIn()) viewInterface().asLoginMode();
        else viewInterface().asLogoutMode();
    }

    /**
     * A uid of 0 is treated as logged out; any other value, including a negative one, counts as
     * logged in.
     */
    private boolean isLoggedIn() {
        return MyApplication.userInfo.getUid() != 0;
    }

    /**
     * Resetting fetchState to 1 and clearing the sign result makes the next login start from a
     * clean state; displayGuests(null) lets the view empty its guest list.
     */
    @Override
    public void notifyHasLoggedOut() {
        signInResult = null;
        fetchState = 1;
        viewInterface().displayGuests(null);
    }

    private int getUid() {
        return MyApplication.userInfo.getUid();
    }

    /**
     * Without a login only a debug line is written and no request is made. Otherwise the flow is:
     * onStart shows the loading view and sets state 2; success copies the data and sets 3; each of
     * the four failure callbacks sets 1 and shows the error view with a retry.
     */
    @Override
    public void getUserInfo() {
        if (!isLoggedIn()) {
            Debug.d("has login?" + isLoggedIn() + "; state:" + fetchState);
            return;
        }

        Disposable disposable = getApi().fetchUserInfo(getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override public void onSuccess(Object o) {handleUserInfo((UserInfoEntity)o);}

                    @Override protected void onStart() {
                        super.onStart();
                        viewInterface().showLoadingView();
                        fetchState = 2;
                    }

                    @Override protected void onFailureCode(int resultCode, Result result) {
                        super.onFailureCode(resultCode, result);
                        fetchState = 1;
                        viewInterface().showErrorView(retryListener);
                    }

                    @Override public void onTokenInvalid() {
                        super.onTokenInvalid();
                        fetchState = 1;
                        viewInterface().showErrorView(retryListener);
                    }

                    @Override public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        fetchState = 1;
                        viewInterface().showErrorView(retryListener);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        fetchState = 1;
                        viewInterface().showErrorView(retryListener);
                    }

                    // Retry calls getUserInfo() again, which rechecks the login first, so a retry
                    // pressed after logout sends no request.
                    private StateView.OnRetryClickListener retryListener = new StateView.OnRetryClickListener() {
                        @Override public void onRetryClick() {getUserInfo();}
                    };

                    public void handleUserInfo(UserInfoEntity d){
                        // The response is copied into the shared MyApplication.userInfo before
                        // display, so getUid() and other readers see the fresh profile.
                        UserInfoEntity.copyUserInfo(d, MyApplication.userInfo);
                        viewInterface().displayUserInfo(d);
                        fetchState = 3;
                        viewInterface().dismissStateView();
                        viewInterface().dismissLoadingDialog();
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Skipped when logged out; the fixed arguments 1 and 3 are passed through unchanged to the
     * API.
     */
    @Override
    public void fetchGuests() {
        if (!isLoggedIn()) return;
        Disposable disposable = getApi().fetchGuests(getUid(), 1, 3)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new GuestsSubscriber());
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the result throws
     * UnsupportedOperationException. Each closure ignores its args and looks up the navigator only
     * when invoked.
     */
    @Override
    public List<MineEntranceData> prepareEntrances() {
        return Arrays.asList(
                new MineEntranceData(R.drawable.my_icon_fabu, "我的发布", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2MyPublish();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_shoucan, "我的收藏", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2MyCollections();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_caogaoxiang, "草稿箱", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2Draft();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_qixing, "骑行记录", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2RideNotes();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_liulanjilu, "浏览记录", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2ViewHistory();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_huodong, "我的活动", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2Activities();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_tiezi, "我的帖子", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2MyPost();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_dingdan, "我的订单", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2MyOrder();
                    }
                }),

                new MineEntranceData(R.drawable.my_icon_bag, "我的背包", new Closure() {
                    @Override public void invoke(Object[] args) {
                        viewInterface().navigator().navigate2MyBag();
                    }
                })
        );
    }

    /**
     * Fetches the API through its factory on every call instead of keeping a field.
     */
    private MineIndexApi getApi() {
        return MineIndexApi.Factory.getInstance();
    }

    /**
     * Shows the loading view on start and clears state and loading on completion, checking that
     * the view is not null first; handleSignResult stores the result before updating the view.
     */
    private class SignSubscriber extends CommonRetrofitSubscriber {
        @Override public void onSuccess(Object o) {handleSignResult((CheckSignResBean)o);}

        @Override protected void onStart() {
            super.onStart();
            if (view != null) view.showLoadingView();
        }

        @Override public void onComplete() {
            super.onComplete();
            if (view != null) {
                view.dismissStateView();
                viewInterface().dismissLoadingDialog();
            }
        }

        public void handleSignResult(CheckSignResBean d) {
            signInResult = d;
            // A null result takes the unsigned branch, and displayAsUnSignedToday then receives
            // null.
            if (d != null && d.isIsSign()) viewInterface().displayAsSignedToday(d);
            else viewInterface().displayAsUnSignedToday(d);
        }
    }

    /**
     * The response is cast unchecked to List<GuestBean> and handed to the view as is.
     */
    private class GuestsSubscriber extends CommonRetrofitSubscriber{
        @Override public void onSuccess(Object o) {handleGuests((List<GuestBean>)o);}

        public void handleGuests(List<GuestBean> data) {viewInterface().displayGuests(data);}
    }
}
