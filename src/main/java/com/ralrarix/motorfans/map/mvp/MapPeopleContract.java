package com.ralrarix.motorfans.map.mvp;

import android.app.Activity;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.map.apdater.MapPeoplePageAdapter;

/**
 * Contract between the map of riders (nearby riders, riding friends) and its presenter. Types:
 * 1 nearby riders (tab 0), 2 riding friends (tab 1).
 */
public interface MapPeopleContract {

    interface View extends ICommonView {

        /**
         * Map size in pixels, used as the far screen corner of the search area.
         */
        Point getMapSize();

        /**
         * Gives the first tab the selected look without starting a search.
         */
        void firstType();

        void selectTab(int index);

        void showViewPager(MapPeoplePageAdapter adapter);

        void hideViewPager();

        void mainThreadRun(Runnable runnable);

        void mainThreadRun(Runnable runnable, long delay);

        void selectPager(int pos);

        Activity getBingActivity();

        int getCurrentSelectedTabIndex();

        void showSearchLoadingView();

        /**
         * Shown as a hint when the loading view hides; an empty tip shows nothing.
         */
        void hideSearchLoadingView(String errorTip);
    }

    interface Presenter {

        void prepare(AMap map, LatLng centerHint, int type);

        void search(int type);

        void searchCurrentType();

        void selectTab(int type);

        void onMarkClick(Marker marker);

        void pagerChangeMarker(int position);

        void onLocationClick();
    }
}
