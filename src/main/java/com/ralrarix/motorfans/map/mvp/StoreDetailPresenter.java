/*
 * Sends two independent requests for the store detail screen: adding a favourite and loading one
 * store's detail. Each method checks its arguments and silently returns when they fail the check.
 * Otherwise it shows a loading state in onStart, reports the outcome to the view, and registers
 * the disposable with the presenter. Every view call is guarded by a null check, so a response
 * that arrives after the view has gone is dropped without touching it.
 */
package com.ralrarix.motorfans.map.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.View> implements StoreDetailContract.Presenter {
    public StoreDetailPresenter(StoreDetailContract.View omaView) {
        super(omaView);
    }

    /**
     * @param code
     * @param userId    用户id
     * @param relatedId 关联的id
     */
    @Override
    public void addFavorite(final int code, final int userId, final int relatedId) {
        // The request is skipped when any argument is negative; zero is allowed. The fixed string
        // "shop_detail" is sent with every request.
        if (!(code < 0 || userId < 0 || relatedId < 0)) {
            Disposable disposable = ApiManager.getApi().addFavorite(code, userId, "shop_detail", relatedId)
                    .compose(RxSchedulers.<Result<Void>>applyFlowableIo())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (StoreDetailPresenter.this.view!=null){
                                StoreDetailPresenter.this.view.dismissLoadingDialog();
                            }
                        }
                    }).subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            onFavoriteResult(data);
                        }
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (StoreDetailPresenter.this.view!=null){
                            StoreDetailPresenter.this.view.showLoadingDialog();
                        }
                    }

                    public void onFavoriteResult(Void aVoid) {
                        if (StoreDetailPresenter.this.view!=null){
                            StoreDetailPresenter.this.view.onFavoriteSuccess();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (StoreDetailPresenter.this.view!=null){
                            StoreDetailPresenter.this.view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        super.onFailureCode(code, result);
                        if (StoreDetailPresenter.this.view!=null){
                            StoreDetailPresenter.this.view.dismissLoadingDialog();
                        }
                    }
                });
            addDisposable(disposable);
        }
    }

    @Override
    public void getStoreDetailInfo(@NonNull String id, @Nullable String evaId,@NonNull String lon,@NonNull String lat) {
        // No request is made if id, lon or lat is null or empty; evaId is passed through as given,
        // even when null.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            Disposable disposable = SearchApiManager.getApi().getStoreDetailInfo(id,evaId,lon,lat)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<MapSearchEntity>() {
                        @Override
                        public void onSuccess(MapSearchEntity data) {
                            onDetailResult(data);
                        }

                        @Override
                        protected void onStart() {
                            // onStart shows the loading view before the request runs.
                            super.onStart();
                            if (view != null)
                                view.showLoadingView();
                        }

                        public void onDetailResult(MapSearchEntity data) {
                            // Calls the base subscriber's onSuccess first, then dismisses the
                            // state view before the detail is handed to the view.
                            super.onSuccess(data);
                            if (view != null) {
                                view.dismissStateView();
                                view.onGetDetailInfo(data);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            // A transport failure only dismisses the state view after the base
                            // handling; failure codes get the base subscriber's handling alone.
                            super.onFailure(e);
                            if (view != null)
                                view.dismissStateView();
                        }
                    });

            addDisposable(disposable);
        }
    }
}
