/*
 * Declares the view callbacks that AgencyDetailPresenter calls with a loaded dealer or on failure.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.Agency;

public interface AgencyDetailContract {
    interface View extends ICommonView {
        void onGetAgencyDetailSuccess(Agency agency);

        void onGetAgencyDetailFailure();
    }
}
