/*
 * Loads one agency's details through the carport API on an IO scheduler and reports the outcome to
 * an AgencyDetailContract.View. The subscription is registered with the base presenter through
 * addDisposable. Every view call is guarded because the view may be null by the time a result
 * arrives.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

public class AgencyDetailPresenter extends BasePresenter<AgencyDetailContract.View> {

    public AgencyDetailPresenter(AgencyDetailContract.View view) {
        super(view);
    }

    /**
     * 获取经销商详情
     */
    public void getAgencyDetailInfo(@NonNull String agencyId) {
        // An empty or null id sends no request and leaves the view's state untouched.
        if (!TextUtils.isEmpty(agencyId)) {
            addDisposable(CarportApiManager.getApi().getAgencyDetailInfo(agencyId).compose(RxSchedulers.applyFlowableIo()).subscribeWith(new CommonRetrofitSubscriber<Agency>() {
                @Override
                public void onSuccess(Agency agency) {
                    showAgencyDetail(agency);
                }

                private void showAgencyDetail(Agency agency) {
                    if (view != null) {
                        view.dismissStateView();
                        view.onGetAgencyDetailSuccess(agency);
                    }
                }

                @Override
                public void onFailure(RetrofitException e) {
                    // The base failure handling runs first, then the state view switches to its
                    // error layout before the failure callback.
                    super.onFailure(e);
                    if (view != null) {
                        view.showErrorView();
                        view.onGetAgencyDetailFailure();
                    }
                }
            }));
        }
    }
}
