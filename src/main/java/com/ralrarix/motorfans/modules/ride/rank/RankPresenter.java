/*
 * Fetches a ride ranking list for either the friend group or the all-users group and hands it to
 * the view. fetchRankList picks a loader by group tag. Each loader calls the rank API with the
 * current user's uid and the requested rank type, applies the shared IO scheduler transformer, and
 * subscribes a RankListSubscriber. Each subscription is added to the inherited disposableHelper.
 * The subscriber keeps the requested rank type so the result reaches the view tagged with the type
 * it was fetched for.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import io.reactivex.disposables.Disposable;

import java.util.List;

class RankPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{

    public RankPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }

    @Override
    public void fetchRankList(@GroupTag String group, @RankTypeTag String type) {

        // Only these two exact group strings start a request; any other value falls through
        // silently, with no network call and no view update.
        switch (group){

            case "rank_pager_friend":
                loadFriendRank(type);
                break;

            case "rank_pager_all":
                loadAllRank(type);
                break;
        }
    }

    /**
     * Both loaders read the uid from the global user info at request time, so they use whichever
     * user is logged in when the fetch starts.
     */
    private int getCurrentUid(){
        return MyApplication.userInfo.getUid();
    }

    private void loadFriendRank(String type){

        Disposable disposable = Api.ApiManager
                .getApi()
                .getFriendRankList(getCurrentUid(),type)
                .compose(RxSchedulers.<Result<List<RankData>>>applyFlowableIo())
                .subscribeWith(new RankListSubscriber(type));

        disposableHelper.addDisposable(disposable);
    }

    private void loadAllRank(String type){
        Disposable disposable = Api.ApiManager
                .getApi()
                .getAllRankList(getCurrentUid(),type)
                .compose(RxSchedulers.<Result<List<RankData>>>applyFlowableIo())
                .subscribeWith(new RankListSubscriber(type));
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Created per request, so each instance carries the single rank type of its request and
     * results for different types cannot be mixed up.
     */
    private final class RankListSubscriber extends CommonRetrofitSubscriber{

        @RankTypeTag private String rankType;

        public RankListSubscriber(String type){
            this.rankType=type;
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The loading view is shown before any data arrives; onComplete, onFailure and
            // onFailureCode each dismiss it again.
            viewInterface().showLoadingView();
        }

        @Override
        public void onSuccess(Object data) {
            // The payload arrives as Object from the common subscriber and is cast to the list
            // type that both rank endpoints declare.
            showRankList((List<RankData>)data);
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            e.printStackTrace();
            // Clears the loading state on a network or parse error so the view is not left in its
            // loading state.
            viewInterface().dismissStateView();
        }

        @Override
        protected void onFailureCode(int resultCode, Result result) {
            super.onFailureCode(resultCode, result);
            viewInterface().dismissStateView();
        }

        public void showRankList(List<RankData> list){
            // The rank type travels with the list so the view can store it under the type that was
            // requested, even if the user switched types meanwhile.
            viewInterface().displayAllRank(rankType,list);
        }

        @Override
        public void onTokenInvalid() {
            super.onTokenInvalid();
            // Besides the base handling, the user sees a toast saying the login has expired.
            viewInterface().showToastMessage("用户登录已失效");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            viewInterface().dismissStateView();
        }
    }


}
