/*
 * Holds the MVP contracts of the view-history screen. The view receives the history list, the
 * presenter is bound to that view, and item clicks leave the list through HistoryItemInteract.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.List;

interface Contact {
    interface View extends ICommonView{
        void updateViewHistory(List<ViewedCacheEntityV150> history);
    }

    interface Presenter extends IBasePresenter<View> {
        @Deprecated
        void refreshData();
    }

    interface HistoryItemInteract{
        void navigate2Target(ViewedCacheEntityV150 data);
    }
}
