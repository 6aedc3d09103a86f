/*
 * Loads the photo categories for a brand and forwards them to the View. The loading view is shown
 * when the request starts and dismissed once the list arrives. updateEvent passes the event name
 * and its key and value arrays straight to MotorLogManager.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorPhotoCategory;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.List;

public class MotorPhotosPresenter extends BasePresenter<MotorPhotosContract.View> implements MotorPhotosContract.Presenter{

    public MotorPhotosPresenter(MotorPhotosContract.View view) {
        super(view);
    }

    @Override
    public void getPhotoCategory(int brandId) {
        addDisposable(CarportApiManager.getApi().getPhotoCategory(brandId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorPhotoCategory.ConfBean>>() {
                    // Shows the loading view at subscription time. Only the success path below
                    // dismisses it.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (MotorPhotosPresenter.this.view!=null) {
                            MotorPhotosPresenter.this.view.showLoadingView();
                        }
                    }

                    @Override
                    public void onSuccess(List<MotorPhotoCategory.ConfBean> list) {
                        handleCategories(list);
                    }

                    public void handleCategories(List<MotorPhotoCategory.ConfBean> list) {
                        // The base success handling runs first; then the state view is dismissed
                        // before the list is delivered.
                        super.onSuccess(list);
                        try {
                            if (MotorPhotosPresenter.this.view!=null) {
                                MotorPhotosPresenter.this.view.dismissStateView();
                                MotorPhotosPresenter.this.view.onGetCategorySuccess(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                })
        );
    }

    @Override
    public void updateEvent(@CarEvent.CarPhotoEvent String event, String[] keys, String[] values) {
        // The arrays are passed through with no length check, so callers must keep keys and values
        // paired index by index.
        MotorLogManager.getInstance().updateLog(event,keys,values);
    }
}
