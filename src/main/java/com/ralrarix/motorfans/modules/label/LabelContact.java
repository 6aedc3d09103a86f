/*
 * Pairs the label-list screen, which shows either a page of items or an error state, with a
 * presenter that requests one page for a given LabelRequestEntity and page number.
 */
package com.ralrarix.motorfans.modules.label;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import java.util.List;

public interface LabelContact {

    interface View extends IBaseView {
        void showLabelList(List<ItemEntity> dataList);

        void showHttpErrorView();
    }

    interface Presenter extends IBasePresenter<View> {
        void httpGetLabelList(LabelRequestEntity entity, int page);
    }
}
