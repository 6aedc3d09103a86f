/*
 * Loads one page of a user's post records of a given type, 20 items at a time, from the web API.
 * RxSchedulers runs the request off the main thread, and addDisposable tracks the subscription.
 * Each request gets its own RecordsSubscriber, which holds the requested page and retry listener.
 * On success it passes that page and the data to displayRecords. On failure it shows the full
 * error view only when this is the first page and the view holds no data; otherwise it shows the
 * load-more footer error.
 */
package com.ralrarix.motorfans.modules.mine.record;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

class RecordsPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    public RecordsPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void fetchRecords(int uid, int page, String type, OnRetryClickListener retryClickListener) {
        // The page size of 20 here is what the fragment compares against to decide that no more
        // pages remain.
        addDisposable(PostRecordsWebApi.Factory.getInstance().fetchPostRecord(uid, page, 20, type)
                .compose(RxSchedulers.<Result<List<PostRecordItemBean>>>applyFlowableIo())
                .subscribeWith(new RecordsSubscriber(viewInterface(), retryClickListener, page)));
    }

    private class RecordsSubscriber extends PaginationRetrofitSubscriber2<List<PostRecordItemBean>> {

        public RecordsSubscriber(ICommonView iCommonView, OnRetryClickListener retryClickListener, int currentPage) {
            super(iCommonView, currentPage, retryClickListener);
        }

        @Override
        public void onSuccess(List<PostRecordItemBean> data) {
            super.onSuccess(data);
            // The super call runs first; when the view field is null the result is dropped instead
            // of reaching the fragment.
            if (RecordsPresenter.this.view != null) {
                RecordsPresenter.this.view.displayRecords(page, data);
            }
        }

        @Override
        protected boolean isFirstPage() {
            // only treated as the first page while the view shows no data yet
            return super.isFirstPage() && !(viewInterface().hasHoldData());
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            // A page-1 request made during pull-to-refresh, while records are shown, counts as a
            // later page here, so its failure goes to the footer and the list stays visible.
            if (isFirstPage()) {
                viewInterface().showErrorView(retryListener);
            } else {
                viewInterface().onLoadMoreError(retryListener);
            }
        }
    }
}
