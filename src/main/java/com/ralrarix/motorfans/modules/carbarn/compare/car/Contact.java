/*
 * Contract for the paged motor list of one brand: the presenter fetches a page numbered from 1,
 * and the view appends the motors or is told there are no more.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.support.annotation.IntRange;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.entity.CarBriefDetail;

import java.util.List;

interface Contact {
    interface Presenter extends BasePresenter<Contact.View> {
        void fetchMotorsByBrandId(String brandId, @IntRange(from = 1L) int page);
    }

    interface View extends IApiRequestView {
        void addMotors(List<CarBriefDetail> carDetailList);
        void noMoreMotors();
    }
}
