package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.support.annotation.NonNull;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.modules.ride.map.nearby2.bean.NearbySearchResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Ties the nearby-places list screen to its presenter: the presenter runs a search from a
 * SearchCondition and answers through the view, which either replaces the list or appends a
 * further page. Item views call back through ItemViewInteract.
 */
public interface Contact {

    interface View extends ICommonView {
        void setNearbyLocus(List<NearbySearchResult> data);

        void appendNearbyLocus(List<NearbySearchResult> data);
    }

    interface Presenter extends IBasePresenter<Contact.View> {
        /**
         * Place type codes; the list tabs and the condition's type field use these values.
         */
        int TYPE_SALVAGE = 1;// 救援
        int TYPE_DEALER = 2;// 经销商
        int TYPE_CLUB = 3;// 俱乐部
        int TYPE_GAS_STATION = 4;// 加油站
        int TYPE_MAINTAIN_STATION = 5;// 维修站
        int TYPE_HOTEL = 6;// 接待站

        @Retention(RetentionPolicy.CLASS)
        @interface TypeTag {

        }

        /**
         * The fragment passes true with a retry listener for a first load or refresh, and false
         * with null for the next page.
         */
        void searchNearBy(@NonNull SearchCondition searchCondition, boolean refresh, StateView.OnRetryClickListener reqListener);
    }

    interface ItemViewInteract {

        void navigate2LocusDetail(NearbySearchResult locusInfo);

        void callLocusContact(String tel);
    }
}
