/*
 * MVP contract for one search result tab. The presenter fetches a page of results for a keyword
 * and type, then answers through the view's loading, result-list or network-error callbacks.
 */
package com.ralrarix.motorfans.search.essay;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import java.util.List;

public interface Contact {

    interface View extends ICommonView {

        void showSearchLoading();

        void hideSearchLoading();

        void showNetTasks(List<ItemEntity> tasks);

        void showNetErrorView();

    }

    interface Presenter extends IBasePresenter<View> {

        void fetchNetTask(String keyWord, String type, int page);

    }
}
