/*
 * Loads the motors of one brand page by page. Each page goes to the View, and a failure is
 * signalled through onGetListFailure. Each request is registered via addDisposable and asks for 20
 * items per page.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorItemInfo;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.List;

public class MotorListInBrandPresenter extends BasePresenter<MotorListInBrandContract.View> implements MotorListInBrandContract.Presenter{


    public MotorListInBrandPresenter(MotorListInBrandContract.View view) {
        super(view);
        pagination = new Pagination<>();
    }

    @Override
    public void getMotorListByBrandId(int brandId,int page) {
        // Pages below 1 are clamped, so 0 and -3 both ask for page 1; higher pages pass through
        // unchanged.
        if (page<=1){
            page=1;
        }
        // The page size is fixed at 20 here, whatever the caller expects.
        addDisposable(CarportApiManager.getApi().getMotorListByBrandId(brandId,page,20)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorItemInfo>>() {
                    @Override
                    public void onSuccess(List<MotorItemInfo> motorItemInfos) {
                        handleMotorList(motorItemInfos);
                    }

                    public void handleMotorList(List<MotorItemInfo> motorItemInfos) {
                        // The list is passed on as received, with no null or empty check. This
                        // presenter shows no loading or error view itself.
                        if (MotorListInBrandPresenter.this.view!=null) {
                            MotorListInBrandPresenter.this.view.onGetMotorListInBrand(motorItemInfos);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (MotorListInBrandPresenter.this.view!=null) {
                            MotorListInBrandPresenter.this.view.onGetListFailure();
                        }
                    }
                })
        );
    }

    /**
     * Created in the constructor, so callers can read it without a null check. This class neither
     * reads nor updates it.
     */
    public Pagination<MotorItemInfo> pagination;
}
