/*
 * Runs the nearby list request and routes its result to the view. searchNearBy turns the
 * SearchCondition into query parameters and calls the shared SearchApi. It applies the project's
 * IO scheduler transformer and subscribes a new SearchResultSubscriber, then keeps the resulting
 * disposable in disposableHelper. The subscriber remembers whether the call was a refresh. A
 * refresh replaces the view's list and counts as the first page for the pagination base class; any
 * other call appends to the list.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.support.annotation.NonNull;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.modules.ride.map.nearby2.bean.NearbySearchResult;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Description:附近搜索presenter
 */
class NearbySearchPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    public NearbySearchPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }

    @Override
    public void searchNearBy(@NonNull SearchCondition searchCondition, boolean isRefresh, StateView.OnRetryClickListener retryClickListener) {
        Flowable<Result<List<NearbySearchResult>>> nearbyTest = SearchApi.SearchApiManager.getApi()
                .searchNearbyList(searchCondition.toParamsMap());
        /**
         * compose(调度器) 实现对上游运行线程与下游(onNext)运行线程的控制
         */
        Disposable disposable =
                nearbyTest
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new SearchResultSubscriber(viewInterface(), isRefresh, retryClickListener));
        // The subscription is tracked in the presenter's disposableHelper rather than dropped
        // after subscribing.
        disposableHelper.addDisposable(disposable);

    }

    /**
     * Each searchNearBy call gets its own instance, because isRefresh is fixed when the subscriber
     * is built.
     */
    private final class SearchResultSubscriber extends PaginationRetrofitSubscriber {

        private boolean isRefresh;

        public SearchResultSubscriber(ICommonView positiveView, boolean isRefresh, StateView.OnRetryClickListener onRetryClickListener) {
            super(positiveView, onRetryClickListener);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(Object obj) {
            // The untyped payload is cast to the list type declared by the Flowable before it is
            // handled.
            handleResult((List<NearbySearchResult>) obj);
        }

        public void handleResult(List<NearbySearchResult> list) {
            // The base class's success handling runs first. After that, isRefresh chooses between
            // replacing the view's list and appending to it.
            super.onSuccess(list);
            if (isRefresh) {
                NearbySearchPresenter.this.viewInterface().setNearbyLocus(list);
            } else {
                NearbySearchPresenter.this.viewInterface().appendNearbyLocus(list);
            }
        }

        @Override
        protected boolean isFirstPage() {
            // A refresh is reported to the pagination base class as the first page, and a
            // load-more call as a later page.
            return isRefresh;
        }
    }
}
