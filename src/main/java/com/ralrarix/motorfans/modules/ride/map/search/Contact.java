/*
 * Groups the contracts of the keyword search screen. The presenter searches, fetches history and
 * deletes history entries. The view receives a new result list, further pages to append, and the
 * history list. Two callback interfaces carry taps on history rows and result rows back to the
 * screen.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeyWordSearchConditionDto;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeywordSearchResult;

import java.util.List;

interface Contact {
    interface Presenter extends IBasePresenter<View> {

        /**
         * isRefresh marks a search that starts a new list. The activity passes its retry listener
         * with refresh searches and null with load-more calls.
         */
        void searchLocus(LocusKeyWordSearchConditionDto searchConditionDto, boolean isRefresh, StateView.OnRetryClickListener retryl);

        void fetchSearchHistory();

        /**
         * Takes the history text itself as the key of the entry to delete.
         */
        void deleteSearchHistory(String history);
    }

    interface View extends ICommonView {
        void setLocusSearchResult(List<LocusKeywordSearchResult> locusList);

        void appendLocusSearchResult(List<LocusKeywordSearchResult> locusList);

        void displaySearchHistory(List<String> searchHistory);
    }

    interface HistoryItemInteract {
        void useHistory(String history);

        void deleteHistory(String history);
    }

    interface LocusResultItemInteract {
        void navigate2Detail(LocusKeywordSearchResult data);
    }
}
