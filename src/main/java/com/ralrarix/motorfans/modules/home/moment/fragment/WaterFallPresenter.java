/*
 * Turns feed, like and geocode requests into form-parameter maps and runs them through RxJava,
 * passing the results back to the attached view. Each subscription is added to disposableHelper
 * from BasePresenter. The feed and like callbacks check that the view is not null before using it,
 * while the geocode callback goes through viewInterface(). Each API call is made on the instance
 * returned by MomentListApi.Factory.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterFallPresenter extends BasePresenter<WaterFallContact.View> implements WaterFallContact.Presenter {

    public WaterFallPresenter(WaterFallContact.View view) {
        super(view);
    }

    @Override
    public void httpGetNewList(int page, String type, String digest, int lastPartId, String lastTime,LatAndLonEntity latAndLon) {
        // A logged-in nearby load-more sends page, autherid, longitude, latitude, type "4",
        // lastPartId, digest, limit "20" and lastTime; a guest's first general page sends only
        // page, type "0", lastPartId "-1", digest and limit.
        HashMap<String, String> fd = new HashMap<>();
        fd.put("page", String.valueOf(page));
        // Guests (uid 0 or below) send no autherid.
        if (MyApplication.userInfo.getUid() > 0)
            fd.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        // Coordinates are added only for the nearby type and only when an entity was given.
        if ("4".equals(type)&&latAndLon!=null){
            fd.put("longitude",String.valueOf(latAndLon.lon));
            fd.put("latitude",String.valueOf(latAndLon.lat));
        }
        fd.put("type", type);
        fd.put("lastPartId", String.valueOf(lastPartId));
        fd.put("digest", digest);
        // The fragment compares each page's size with this limit to decide whether more pages
        // exist.
        fd.put("limit", "20");
        // Left out when null or empty, which is the case for first pages and refreshes.
        if (!TextUtils.isEmpty(lastTime))
            fd.put("lastTime", lastTime);
        Disposable disposable = getMomentListApi().getNewMomentList(fd)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MomentEntity>>() {
                    @Override
                    public void onSuccess(List<MomentEntity> data) {
                        deliverNewList(data);
                    }

                    private void deliverNewList(List<MomentEntity> data) {
                        // The view may be detached by the time the response arrives, so the result
                        // is dropped then.
                        if (null != view) {
                            view.showNewList(data);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base subscriber handling runs first, and then the view shows its
                        // error state.
                        super.onFailure(e);
                        if (null != view) {
                            view.showHttpError();
                        }
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void httpPublishLike(int pos, String zanType, int type, String idType,int realityReplid) {
        Map<String, String> fd = new HashMap<>();
        fd.put("code", zanType);
        // The parameter named type carries the moment id that is sent as "id".
        fd.put("id", String.valueOf(type));
        fd.put("idtype", idType);//essay_detail
        if (MyApplication.userInfo.getUid() > 0)
            fd.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        Disposable disposable = getMomentListApi().publishLike(fd)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only success notifies the view; with no onFailure override, a failed
                        // request leaves the item's like state unchanged.
                        if (null != view)
                            view.doLikeRefresh(pos);
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void requestGeocode(String location) {
        // The subscription sets the I/O thread for the request and the main thread for the
        // callbacks, so deliverGeocode can update views.
        Disposable disposable = PublishApiManager.getApi()
                .getGeocode("http://restapi.amap.com/v3/geocode/regeo", "YOUR_AMAP_KEY", location)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {

                    @Override
                    public void onSuccess(AmapData data) {
                        // The cast assumes this endpoint always yields a GeocodeBean.
                        deliverGeocode((GeocodeBean) data);
                    }

                    private void deliverGeocode(GeocodeBean data) {
                        String address = data.regeocode.addressComponent.city;
                        // The city name is preferred; formattedAddress is used when the city is
                        // null or empty.
                        if (TextUtils.isEmpty(address)){
                            address = data.regeocode.formattedAddress;
                        }
                        viewInterface().setLocation(address);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

    private MomentListApi getMomentListApi() {
        return MomentListApi.Factory.getInstance();
    }
}
