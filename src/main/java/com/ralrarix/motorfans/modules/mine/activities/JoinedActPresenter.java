/*
 * Fetches one page of joined activities for the current user and routes the result to the view.
 * The request runs through the IO scheduler transformer, and its disposable is kept in
 * disposableHelper. JoinedActSubscriber then calls setActData for a refresh or appendActData for a
 * load-more.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import io.reactivex.disposables.Disposable;

import java.util.List;

class JoinedActPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{

    public JoinedActPresenter(Contact.View view) {
        super(view);
    }

    private int getUserId(){
        // Reads MyApplication.userInfo directly, so userInfo must be non-null whenever a fetch is
        // made.
        return MyApplication.userInfo.getUid();
    }

    private String getToken(){
        return MyApplication.userInfo.getToken();
    }

    @Override
    public void fetchJoinedActs(int pageNo, boolean isRefresh , StateView.OnRetryClickListener retryClickListener) {
        // Every call uses DEFAULT_PAGE_ROWS as the page size, whatever page number the caller
        // passes.
        Disposable disposable = ActivitiesApi.Factory.getInstance()
                .getJoinedActs(getUserId() , getToken() , pageNo , DEFAULT_PAGE_ROWS)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new JoinedActSubscriber(viewInterface(),isRefresh,retryClickListener));

        disposableHelper.addDisposable(disposable);
    }

    private final class JoinedActSubscriber extends PaginationRetrofitSubscriber<List<JoinedAct>>{

        private boolean isRefresh;

        public JoinedActSubscriber(ICommonView iCommonView, boolean isRefresh,StateView.OnRetryClickListener retryClickListener) {
            super(iCommonView, retryClickListener);
            this.isRefresh = isRefresh;
        }

        @Override
        protected boolean isFirstPage() {
            // The base subscriber treats a refresh as the first page.
            return isRefresh;
        }

        @Override
        public void onSuccess(List<JoinedAct> list) {
            // The base handling runs before the list is handed to the view.
            super.onSuccess(list);
            if (isRefresh){
                JoinedActPresenter.this.viewInterface().setActData(list);
            }else{
                JoinedActPresenter.this.viewInterface().appendActData(list);
            }
        }


    }
}
