/*
 * MVP contract for the home screen: the View shows channel labels, navigates and records click
 * tracking, while the Presenter loads labels from the network or the local database and fetches
 * message status.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.HomeCategoriesEntity;

public interface HomeContact {

    interface View extends ICommonView {
        void showHomeLable(HomeCategoriesEntity entity);

        void navigate2SearchActivity();

        void navigate2LoginActivity();

        /**
         * 跳转资讯列表页面
         */
        void navigate2NewsActivity();

        /**
         * 首页各项点击事件打点
         */
        void updateBuriedPoint(int index, String str, String automaticEvent);
    }

    interface Presenter extends IBasePresenter<View> {

        void getHomeLableFromNet();

        void getHomeLableFromDB();

        void getMessageStatusFromNet();
    }
}
