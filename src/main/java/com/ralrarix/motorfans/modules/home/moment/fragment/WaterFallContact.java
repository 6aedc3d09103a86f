/*
 * Defines the MVP contract for the moment feed. The presenter side sends page, like and
 * reverse-geocode requests; the view side receives list pages, errors, like confirmations, login
 * redirects and location text.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import java.util.List;

public interface WaterFallContact {

    interface Presenter extends IBasePresenter<View> {

        /**
         * An empty lastTime together with a lastPartId of -1 requests a page with no cursor.
         */
        void httpGetNewList(int page,String type,String digest, int lastPartId,String lastTime,LatAndLonEntity latAndLon);

        void httpPublishLike(int pos, String zanType, int type,String idType,int realityReplid);

        void requestGeocode(String location);
    }

    interface View extends IBaseView{

        void showNewList(List<MomentEntity> data);

        void navigate2LoginAct();

        void doLikeRefresh(int pos);

        void showHttpError();

        void setLocation(String address);
    }
}
