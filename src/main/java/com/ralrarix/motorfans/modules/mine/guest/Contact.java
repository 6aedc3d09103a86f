/*
 * MVP contract for the visitor-history screen. The view takes a replacing page, an appended page
 * and a refresh-finished signal, the presenter fetches one page per call, and ItemInteract carries
 * row taps out of the list.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import java.util.List;

interface Contact {

    interface View extends ICommonView {
        void setGuestData(List<GuestBeanComplex> list);

        void appendGuestData(List<GuestBeanComplex> list);

        void freshComplete();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Used both as the rows value of each request and as the page size passed to the load-more
         * finish check.
         */
        int DEFAULT_PAGE_ROWS = 50;

        void fetchGuestHistory(int page,
                               int target_uid,
                               String bottom_time,
                               boolean isRefresh,
                               StateView.OnRetryClickListener retryClickListener);
    }

    interface ItemInteract{
        void navigate2Profile(GuestBeanComplex beanComplex);
    }
}
