/*
 * Contract between the brand picker and its presenter. The presenter fetches all brands, builds
 * the alphabet index from them and handles a chosen motor. The view shows the brands, returns a
 * motor and finishes, or opens the car selector for a brand.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.util.List;

interface Contact {
    interface Presenter extends BasePresenter<Contact.View> {
        void fetchAllBrandsInfo();
        String[] generateAlphaBets(List<CarBrand> data);

        void onMotorSelected(CarBriefDetail motor);
    }

    interface View extends IApiRequestView {
        void displayAllBrandsInfo(List<CarBrand> allBrands);
        void responseAndFinish(CarBriefDetail motor);
        void navigate2CarSelector(CarBrand brand);
    }
}
