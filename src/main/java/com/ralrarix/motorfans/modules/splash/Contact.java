/*
 * Defines the splash screen's view and presenter contract. The presenter starts the ad and
 * home-label fetches and picks a destination; the view carries out one of three navigations and
 * supplies the files directory the presenter uses to locate cached ad images.
 */
package com.ralrarix.motorfans.modules.splash;

import android.content.Context;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.entity.AdEntity;

import java.io.File;

interface Contact {


    interface View extends IApiRequestView {
        void navigate2MainPage();

        void navigate2GuidePage();

        void navigate2AdPage(AdEntity adEntity);

        File filesDir();
    }

    interface Presenter extends BasePresenter<View> {

        void fetchAdvertisement(Context ctx);

        void fetchHomeLabelList(Context context);
    }
}
