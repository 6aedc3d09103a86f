/*
 * Finds the device location, maps it to a city and province, and loads pages of 20 agencies for
 * that city or for the wider province, passing results to the list view. startLbs fills latitude,
 * longitude, city, province and latLng and then loads the city list. page must be assigned before
 * either list load, because its page number is read. Each request is tracked with addDisposable,
 * and every view call checks for a null view.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.PermissionUtil;
import com.zenderen.android.util.SecurePreferences;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.ProvinceCityManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MotorAgencyListPresenter extends BasePresenter<MotorAgencyListContract.View>
        implements MotorAgencyListContract.Presenter {

    /**
     * -1 means no brand filter: both list loads omit brandId unless it is positive.
     */
    public int brandId = -1;
    double longitude;
    double latitude;
    public ProvinceCityManager.City city;
    public ProvinceCityManager.Province province;
    public Pagination<Agency> page;
    public int selectedBrandIndex = -1;
    /**
     * The located point and city name, or the default Shanghai point after a failed lookup while a
     * view is attached.
     */
    public LatAndLonEntity latLng;

    public MotorAgencyListPresenter(MotorAgencyListContract.View view) {
        super(view);
    }

    @Override
    public boolean hasGpsPermission() {
        return PermissionUtil.checkLocation(ApplicationContext.getApplicationContext());
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    @Override
    public void startLbs() {
        if (view != null) {
            view.showLoadingView();
        }
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation amapLocation) {
                // A null location is ignored, leaving the loading view and all fields as they
                // were.
                if (null != amapLocation) {
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    String city = amapLocation.getCity();
                    String province = amapLocation.getProvince();
                    // City and province are looked up by the names the location reports; if the
                    // city lookup gives null, getAgencyListByCity uses a fixed fallback id.
                    MotorAgencyListPresenter.this.city = ProvinceCityManager.getInstance().getCities().get(city);
                    MotorAgencyListPresenter.this.province = ProvinceCityManager.getInstance().getProvinces().get(province);

                    latLng = new LatAndLonEntity();
                    latLng.lat = latitude;
                    latLng.lon = longitude;
                    latLng.location = city;

                    if (view != null) {
                        view.onLbsSuccess();
                    }

                    // The list load starts before the city check, so it runs on every successful
                    // fix.
                    getAgencyListByCity();
                    // The first located city is stored; later, a different city only triggers
                    // onCityChange, and the stored value is not updated here.
                    String oldCity = SecurePreferences.getInstance().getString("location_city");
                    if (TextUtils.isEmpty(oldCity)) {
                        SecurePreferences.getInstance().put("location_city", city);
                    } else {
                        if (!oldCity.equals(city) && view != null) {
                            view.onCityChange(city);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int mark) {
                super.onFailed(mark);
                if (view != null) {
                    // Only the fallback position is set and no list request is made, so what loads
                    // next is up to the view.
                    latLng = LatAndLonEntity.getDefaultShangHai();
                    view.onLbsFailure();
                }
            }
        });
    }

    public void getAgencyListByCity() {
        int cityId;
        // With no matched city the fixed id 137 is sent; both branches pass the current page
        // number from page.
        if (city == null) {
            cityId = 137;
            getAgencyList(brandId, cityId, latitude, longitude, page.page);
        } else {
            cityId = city.id;
            getAgencyList(brandId, cityId, latitude, longitude, page.page);
        }
    }

    @Override
    public void getAgencyList(int brandId, int cityId, double latitude, double longitude, int page) {
        // A city id of zero or less sends nothing and gives the view no callback.
        if (cityId <= 0) {
            return;
        }
        // Page numbers below 2 become 1: page 0 is sent as "1" and page 3 as "3".
        int tempPage = 1;
        if (page > 1) {
            tempPage = page;
        }
        Map<String, String> params = new HashMap<>();
        if (brandId > 0) {
            params.put("brandId", brandId + "");
        }
        params.put("cityCode", cityId + "");
        // Coordinates are sent only when positive, so a zero or negative latitude or longitude is
        // left out of the query.
        if (latitude > 0) {
            params.put("lat", latitude + "");
        }
        if (longitude > 0) {
            params.put("lon", longitude + "");
        }
        params.put("page", tempPage + "");
        params.put("rows", "20");

        Disposable disposable = CarportApiManager.getApi().getAgencyList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.showErrorView();
                        }
                    }
                })
                .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                    @Override
                    public void onSuccess(List<Agency> agencyList) {
                        handleAgencyList(agencyList);
                    }

                    private void handleAgencyList(List<Agency> agencyList) {
                        if (view != null) {
                            view.dismissStateView();
                            view.onGetAgencyListSuccess(agencyList);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) {
                            view.showErrorView();
                            view.onGetAgencyListFailure();
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * A missing city or province becomes 0; a 0 province makes the overload return without a
     * request, while a 0 city only omits outCityCode.
     */
    public void getAgencyListInProvince() {
        int cityId = 0;
        int provinceId = 0;
        if (city != null) {
            cityId = city.id;
        }
        if (province != null) {
            provinceId = province.id;
        }
        getAgencyListInProvince(brandId, cityId, provinceId, latitude, longitude, page.page);
    }

    @Override
    public void getAgencyListInProvince(int brandId, int cityId, int provinceId, double latitude, double longitude, int page) {
        if (provinceId <= 0) {
            return;
        }
        int tempPage = 1;
        if (page > 1) {
            tempPage = page;
        }
        Map<String, String> params = new HashMap<>();
        if (brandId > 0) {
            params.put("brandId", brandId + "");
        }
        // Here the province id travels as cityCode and the located city, when known, as
        // outCityCode.
        params.put("cityCode", provinceId + "");
        if (cityId > 0) {
            params.put("outCityCode", cityId + "");
        }
        if (latitude > 0) {
            params.put("lat", latitude + "");
        }
        if (longitude > 0) {
            params.put("lon", longitude + "");
        }
        params.put("page", tempPage + "");
        params.put("rows", "20");

        Disposable disposable = CarportApiManager.getApi().getAgencyList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.showErrorView();
                        }
                    }
                })
                .subscribeWith(new CommonRetrofitSubscriber<List<Agency>>() {
                    @Override
                    public void onSuccess(List<Agency> agencyList) {
                        handleAgencyList(agencyList);
                    }

                    private void handleAgencyList(List<Agency> agencyList) {
                        // Unlike the city list, success here does not dismiss the state view.
                        if (view != null) {
                            view.onGetAgencyInProvinceSuccess(agencyList);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) {
                            view.showErrorView();
                            view.onGetAgencyListFailure();
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void updateEvent(String eventID,String[] key,String[] value) {
        // Forwards the event and its parallel key and value arrays to MotorLogManager unchanged.
        MotorLogManager.getInstance().updateLog(eventID,key,value);
    }

    @Override
    public void onDestroy() {
        // Releases the shared LocationManager before the base teardown.
        LocationManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
