/*
 * Pairs the map presenter's operations with the view callbacks AgencyMapPresenter needs. The view
 * draws markers, the radar and the pager, while the presenter decides what to draw and when.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.graphics.Point;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.adapter.MapPageAdapter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import java.util.List;

public class AgencyMapContract {

    interface MapPresenter{
        /**
         * A null or empty list, or a null position, makes the presenter locate the device and
         * search instead of drawing the given list.
         */
        void prepare(@Nullable List<Agency> agencyList, int brandId, LatAndLonEntity latLng);

        void setMapControl(AMap aMap);

        void searchAgain();

        void searchMap();

        void markSelected(Marker marker);

    }


    public interface View extends ICommonView{

        Point getMapSize();

        void showRadar();

        void hideRadar(String hint);

        void setPagerVisible(int index);

        void closeViewPager();

        /**
         * Each add method must return the marker it drew, because the presenter stores the agency
         * on that marker.
         */
        Marker addTopMark(Agency agency);

        Marker addNormalMark(Agency agency);

        Marker addSelectMark(Agency agency);

        void setPagerAdapter(MapPageAdapter pageAdapter);
    }

}
