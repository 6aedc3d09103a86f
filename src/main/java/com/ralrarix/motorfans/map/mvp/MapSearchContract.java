package com.ralrarix.motorfans.map.mvp;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.map.apdater.MSPageAdapter;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;

/**
 * Contract between the map search screen (shops, clubs, stations around a point) and its
 * presenter.
 */
public interface MapSearchContract {

    interface View extends ICommonView {

        /**
         * Map size in pixels, used as the far screen corner of the search area.
         */
        Point getMapSize();

        void showRadar();

        /**
         * Shown as a hint after the radar hides; an empty string shows nothing.
         */
        void hideRadar(String errorTip);

        /**
         * Selects the tab at this position; position 0 is never selected this way.
         */
        void setTabSelect(int tabIndex);

        /**
         * Gives the first tab the selected look without starting a search.
         */
        void firstSearch();

        Marker addNormalMark(MapSearchEntity poi);

        Marker addTopMark(MapSearchEntity poi);

        Marker addSelectMark(MapSearchEntity poi);

        void setPagerAdapter(MSPageAdapter pagerAdapter);

        void setPagerVisible(int position);

        void closeViewPager();

        void runOnMainThread(Runnable runnable);

        void runOnMainThread(Runnable runnable, long delayMillis);
    }

    interface Presenter {

        void prepare(LatLng centerHint, int type);

        void setMapControl(AMap map);

        void searchAgain();

        void searchMap(int type);

        void markSelected(Marker marker);
    }
}
