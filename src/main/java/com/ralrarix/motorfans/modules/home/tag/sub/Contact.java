/*
 * Declares the sub tag list contract: the presenter fetches one page of tasks by category id, page
 * and type, and the view shows those tasks or a network error.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import java.util.List;

public interface Contact {
    interface View extends ICommonView {
        void showNetErrorView();
        void showTasks(List<ItemEntity> tasks);
    }

    interface Presenter extends IBasePresenter<View> {
        void fetchNetTask(int categoryid, int page, int type);
    }
}
