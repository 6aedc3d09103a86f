/*
 * Declares the dealer list screen's contract: the presenter locates the device and loads dealers
 * by city or province, and the view hears location, list and city-change results.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.Agency;

import java.util.List;

public interface MotorAgencyListContract {

    interface Presenter {
        void startLbs();

        void getAgencyList(int brandId, int cityId, double latitude, double longitude, int page);

        void getAgencyListInProvince(int brandId, int cityId, int provinceId, double latitude, double longitude, int page);

        void updateEvent(String eventID,String[] key,String[] value);

        boolean hasGpsPermission();
    }

    interface View extends ICommonView {
        void onLbsSuccess();

        void onLbsFailure();

        void onGetAgencyListSuccess(List<Agency> agencyList);

        void onGetAgencyInProvinceSuccess(List<Agency> agencyList);

        void onGetAgencyListFailure();

        /**
         * Called when the located city differs from the one stored earlier.
         */
        void onCityChange(String city);
    }
}
