/*
 * Contract for the joined-activities screen. The presenter fetches a page and tells the view to
 * replace or extend its list, and item taps go through ItemInteract.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import java.util.List;

interface Contact {

    interface View extends ICommonView {
        void setActData(List<JoinedAct> data);
        void appendActData(List<JoinedAct> data);
    }

    interface Presenter extends IBasePresenter<Contact.View>{
        /**
         * Used both as the rows requested per page and as the size the view reports when a page
         * finishes.
         */
        int DEFAULT_PAGE_ROWS = 50;

        void fetchJoinedActs(int pageNo, boolean isRefresh, StateView.OnRetryClickListener retryClickListener);
    }

    interface ItemInteract{
        void navigate2ActDetail(JoinedAct joinedAct);
    }
}
