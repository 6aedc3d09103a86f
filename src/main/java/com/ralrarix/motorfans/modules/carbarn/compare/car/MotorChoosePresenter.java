/*
 * Loads one page of a brand's motors through WebApi, parses the JSON body with the shared Gson
 * into CarDetailsEntity, and reports to the view. The view gets addMotors when the page has rows
 * and noMoreMotors otherwise, errors included. A loading dialog is shown before each request and
 * cancelled in both the error path and the response path. destroy cancels requests registered
 * under the view.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarDetailsEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MotorChoosePresenter extends AbstractPresenter<Contact.View> implements Contact.Presenter {
    public MotorChoosePresenter(Executor executor, MainThread mainThread) {
        super(executor, mainThread);
    }

    @Override
    public void fetchMotorsByBrandId(String brandId, int page) {
        getViewInterface().showLoadingDialog(false);
        // The view is passed to the request, and destroy later hands the same view to
        // WebApi.cancel.
        WebApi.Carbarn.Motor.queryMotorsByBrandId(brandId, page, getViewInterface(), new Callback<CarDetailsEntity>() {
            @Override
            public CarDetailsEntity parseNetworkResponse(Response response, int id) throws Exception {
                return parseMotorEntity(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getViewInterface().cancelLoadingDialog();
                getViewInterface().noMoreMotors();
            }

            @Override
            public void onResponse(CarDetailsEntity response, int id) {
                deliverMotors(response, id);
            }

            CarDetailsEntity parseMotorEntity(Response response, int id) throws Exception {
                CarDetailsEntity carDetailsEntity = null;
                if (response != null) {
                    // The whole body is read as a string. An empty body yields a null entity,
                    // which deliverMotors treats as no more motors.
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        carDetailsEntity = Utility.getGson().fromJson(json, CarDetailsEntity.class);
                    }
                }
                return carDetailsEntity;
            }

            void deliverMotors(CarDetailsEntity response, int id) {
                getViewInterface().cancelLoadingDialog();
                // A null entity, a response that is not ok, null data or an empty list all end in
                // noMoreMotors; only a page with rows reaches addMotors.
                if (response == null || !response.isOk() || response.data == null || response.data.isEmpty()) {
                    getViewInterface().noMoreMotors();
                } else {
                    getViewInterface().addMotors(response.data);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels pending requests registered under the view.
        WebApi.cancel(getViewInterface());
    }
}
