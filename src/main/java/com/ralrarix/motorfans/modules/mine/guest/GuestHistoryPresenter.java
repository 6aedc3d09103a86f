/*
 * Loads pages of visitor history for the view. Each fetch subscribes to the API call on the IO
 * schedulers and registers the subscription with disposableHelper, and a HistorySubscriber routes
 * the result to the view. The caller's isRefresh flag decides whether the page replaces the list
 * or is appended, and on completion the view is told to end the refresh indicator.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import io.reactivex.disposables.Disposable;

import java.util.List;

class GuestHistoryPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public GuestHistoryPresenter(Contact.View view) {
        super(view);
    }

    private int getCurrentUid() {
        return MyApplication.userInfo.getUid();
    }

    @Override
    public void fetchGuestHistory(int page,
                                  int target_uid,
                                  String bottom_time,
                                  boolean isRefresh,
                                  StateView.OnRetryClickListener retryClickListener) {

        // Every request uses DEFAULT_PAGE_ROWS as its page size, and target_uid is the user whose
        // visitor list is asked for.
        Disposable disposable = GuestHistoryApi.Factory.getInstance()
                .getGuestHistory(target_uid, page, Contact.Presenter.DEFAULT_PAGE_ROWS, bottom_time)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new HistorySubscriber(viewInterface(), retryClickListener, isRefresh));

        // The subscription is added to the base presenter's disposableHelper alongside earlier
        // requests.
        disposableHelper.addDisposable(disposable);

    }


    private final class HistorySubscriber extends PaginationRetrofitSubscriber<List<GuestBeanComplex>> {

        /**
         * Comes from isRefresh, not from the page number, and is reported to the pagination base
         * through isFirstPage.
         */
        private boolean firstPage;

        @Override
        protected boolean isFirstPage() {
            return firstPage;
        }

        @Override
        public void onSuccess(List<GuestBeanComplex> guestBeen) {
            showGuestList(guestBeen);
        }

        public HistorySubscriber(ICommonView iCommonView, StateView.OnRetryClickListener retryClickListener, boolean firstPage) {
            super(iCommonView, retryClickListener);
            this.firstPage = firstPage;
        }

        public void showGuestList(List<GuestBeanComplex> list) {
            // The base handling runs first; then the list goes to setGuestData for a refresh or to
            // appendGuestData otherwise.
            super.onSuccess(list);

            if (this.firstPage) {
                viewInterface().setGuestData(list);
            } else {
                viewInterface().appendGuestData(list);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Runs after the base completion handling, so freshComplete reaches the view for
            // refreshes and load-more alike.
            viewInterface().freshComplete();
        }
    }


}
