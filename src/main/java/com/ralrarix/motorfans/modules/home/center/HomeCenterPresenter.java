/*
 * Drives the home screen. It gets one location fix, then sends a set of weather, nearby-user,
 * activity, business, ranking, riding and moment requests that all read the shared
 * currentLocation, and hands each result to the view. startLbs has to run first, because only its
 * callbacks fill currentLocation, from the fix, the cached fix or the Shanghai default. Two RxJava
 * interval timers keep the screen live: a ten-minute one re-locates and refreshes the location
 * data, and a ten-second one rotates the ranking board in groups of three built by
 * handleTraceTopList. A cached last fix and a once-per-day marker in SecurePreferences decide
 * whether a city-change dialog replaces a silent refresh.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.PermissionUtil;
import com.zenderen.android.util.SecurePreferences;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RecommendBusinessEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeCenterPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * TAG also prefixes the SecurePreferences keys for the cached location and the daily
     * city-change marker, so changing it leaves previously stored values unread.
     */
    public static final String TAG = "HomeCenterFragment";
    /**
     * Position read by every location-based request; setPositionLocation(AMapLocation) writes it
     * together with positionLocation, and after a failed fix both fields point at the same cached
     * or default object.
     */
    public LatAndLonEntity currentLocation = new LatAndLonEntity();//当前定位位置坐标信息
    /**
     * The copy shown on the map and serialized to SecurePreferences after a successful fix;
     * startLbs reads that JSON back when a later fix fails.
     */
    public LatAndLonEntity positionLocation = new LatAndLonEntity();//当前定位位置坐标信息,用于缓存定位成功数据,精确定位错误时使用
    /**
     * Moment page number; getDataAfterLocation resets it to 1 before asking for the first page.
     */
    public int page = 1;
    /**
     * Kept in its own field so stopPerTenMinute and isInvertPerTenMinute can test and end just
     * this timer; null or disposed means no timer is running.
     */
    private Disposable tenMinuteDisposable;//每隔10分钟更新一次
    /**
     * Same pattern for the ranking rotation; stopPerTenSecond nulls it so doInvertPerTenSecond can
     * start a fresh one.
     */
    private Disposable tenSecondDisposable;//每隔10秒滚动数据
    /**
     * Lets cancelMomentDisposable abort the latest moment request without touching the other
     * requests.
     */
    private Disposable momentDisposable;//动态列表的接口通道
    private Disposable baseDisposable;//基础接口的接口通道

    /**
     * Rebuilt by handleTraceTopList from the first three entries of the all-time, month and week
     * lists, each added only when it has at least three, so its size is 0, 3, 6 or 9.
     */
    private List<RidingListEntity.RidingEntity> rankingList = new ArrayList<>();//排行榜数据源,每3条为一组
    /**
     * Counts rotation ticks; the tick reduces it modulo the number of groups to pick the group
     * shown, and stopPerTenSecond resets it to 0.
     */
    private int rankingIndex = 0;
    /**
     * Set true by setPositionLocation(AMapLocation) after a real fix and false when startLbs falls
     * back; doRefreshDataPerTenMinute uses it to choose between moving the position and checking
     * for a city change.
     */
    boolean hasPosition;//是否定位成功


    public HomeCenterPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {


    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {


    }

    @Override
    public void onDestroy() {
        LocationManager.getInstance().onDestroy();
        clearBaseDisposable();
        super.onDestroy();
    }

    private void clearBaseDisposable() {
        if (baseDisposable != null) {
            if (!baseDisposable.isDisposed()) {
                baseDisposable.dispose();
                baseDisposable = null;
            }
        }
    }

    @Override
    public boolean hasGpsPermission() {
        // Checks location permission through the application context rather than through the view.
        return PermissionUtil.checkLocation(ApplicationContext.getApplicationContext());
    }

    /**
     * 1.定位
     */
    @Override
    public void startLbs() {
        L.d(TAG, "startLbs()");
        // One-shot fix; every location-dependent load is started from inside this callback, so
        // nothing location-based is requested until a result or a failure arrives.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {

            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                // A null result is ignored, leaving both positions and hasPosition unchanged and
                // loading no data.
                if (aMapLocation != null) {
                    // Copies the fix into both entities and sets hasPosition before the map and
                    // the requests read them.
                    setPositionLocation(aMapLocation);
                    L.d(TAG, "lat :" + currentLocation.lat + ",lon :" + currentLocation.lon + ",city :" + currentLocation.location);
                    viewInterface().showMapDetail(positionLocation);
                    getDataAfterLocation();//定位成功后，获取与位置相关的数据
                    // Stored as JSON under TAG + "_OldLocation" so a later failed fix can still
                    // restore the last known place.
                    SecurePreferences.getInstance().put(TAG + "_OldLocation", GsonUtil.toJson(positionLocation));//缓存定位成功的位置
                }
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                viewInterface().showToastMessage("无法获取位置信息，请检查定位权限是否开启！");

                //获取缓存的定位信息
                String oldLocation = SecurePreferences.getInstance().getString(TAG + "_OldLocation");
                // Fallback order is the cached JSON first, then the default Shanghai entity; in
                // the default case the map is not refreshed.
                if (TextUtils.isEmpty(oldLocation)) {//没有缓存位置信息,则采用默认上海
                    // The chained assignment makes both fields share one object, so later writes
                    // through setPositionLocation reach both at once.
                    positionLocation = currentLocation = LatAndLonEntity.getDefaultShangHai();
                } else {//存在则将已有的定位信息加载
                    positionLocation = currentLocation = GsonUtil.fromJson(oldLocation, LatAndLonEntity.class);
                    viewInterface().showMapDetail(positionLocation);
                }
                // Marks the position as approximate, so the ten-minute refresh compares cities
                // instead of moving the position.
                hasPosition = false;
                getDataAfterLocation();//使用缓存或默认位置获取与位置相关的数据
            }
        });
    }

    //获取天气相关信息
    @Override
    public void getWeatherInfo() {
        // Uses Shanghai when the city is null or empty, in line with the default location used by
        // startLbs.
        String city = TextUtils.isEmpty(currentLocation.location) ? "上海" : currentLocation.location;
        WeatherSearchQuery mquery = new WeatherSearchQuery(city,
                WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(ApplicationContext.context);
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                L.d(TAG, localWeatherLiveResult.toString());
                // Any non-success code passes null to the view, so the view has to treat null as
                // "no live weather".
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    viewInterface().showWeatherLiveSearched(localWeatherLiveResult);
                } else {
                    viewInterface().showWeatherLiveSearched(null);
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
                L.d(TAG, localWeatherForecastResult.toString());
                viewInterface().showWeatherForecastSearched(localWeatherForecastResult);
            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    //获取骑行数据汇总
    @Override
    public void httpGetRidingDetail() {
        // Only for a signed-in user, because the request is keyed by that user's uid.
        if (Utility.checkHasLogin()) {
            L.d(TAG, "httpGetRidingDetail : 获取骑行汇总数据");
            addDisposable(getApi().getRidingDetail(
                    MyApplication.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {
                        @Override
                        public void onSuccess(Object data) {
                            RidingDetailEntity detail = (RidingDetailEntity) data;
                            if (view == null) return;
                            // A null payload and a network failure both become the placeholder
                            // from getNullRidingDetail, so the view always binds a non-null
                            // object.
                            if (detail == null) {
                                view.viewBindRidingDetail(RidingDetailEntity.getNullRidingDetail());
                            } else {
                                view.viewBindRidingDetail(detail);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            if (view == null) return;
                            view.viewBindRidingDetail(RidingDetailEntity.getNullRidingDetail());
                        }
                    }));

        }
    }

    //获取附近发布的活动列表
    @Override
    public void httpGetNearbyActivityList() {
        L.d(TAG, "httpGetNearbyActivityList : 获取附近活动数据");
        // Longitude is passed before latitude, both read from currentLocation at call time.
        addDisposable(getApi().getNearByScope("https://activity.service.example/activity/nearby/info/scope/list", currentLocation.lon, currentLocation.lat)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        List<MotorActEntity> datas = (List<MotorActEntity>) data;
                        if (view == null) return;
                        view.showNearbyScop(datas);
                    }
                }));
    }

    //获取里程排行榜
    @Override
    public void httpGetTraceTopList() {
        L.d(TAG, "httpGetTraceTopList : 获取骑行排行榜数据");
        addDisposable(getApi().getTraceTopList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        RidingListEntity ridingEntity = (RidingListEntity) data;
                        // The view is updated inside handleTraceTopList, which also restarts the
                        // rotation.
                        handleTraceTopList(ridingEntity);


                    }
                }));
    }

    //获取骑行的朋友列表
    @Override
    public void httpGetRidingUserList() {
        L.d(TAG, "httpGetRidingUserList : 获取骑行中好友数据");
        // Skipped for anonymous users, since the only parameter is the signed-in uid.
        if (Utility.checkHasLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
            addDisposable(getApi().getRidingUserList(params)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {
                        @Override
                        public void onSuccess(Object data) {
                            List<RindingUserEntity> datas = (List<RindingUserEntity>) data;
                            if (view == null) return;
                            view.showRidingUserList(datas);
                        }
                    }));
        }
    }

    // 获取附近摩友
    @Override
    public void httpGetNearByUserList() {
        L.d(TAG, "httpGetNearByUserList : 获取附近摩友数据");
        Map<String, String> params = new HashMap<>();
        params.put("lon", String.valueOf(currentLocation.lon));
        params.put("lat", String.valueOf(currentLocation.lat));

        // The uid is added only when it is positive, so anonymous users still get the nearby list.
        if (MyApplication.userInfo.getUid() > 0)
            params.put("uid", String.valueOf(MyApplication.userInfo.getUid()));

        // Builds a box one degree out on each side of the position; for lon 121.47 and lat 31.23
        // this sends lon 120.47 to 122.47 and lat 30.23 to 32.23.
        params.put("lon_left", String.valueOf(currentLocation.lon - 1.0));
        params.put("lon_right", String.valueOf(currentLocation.lon + 1.0));
        params.put("lat_top", String.valueOf(currentLocation.lat + 1.0));
        params.put("lat_bottom", String.valueOf(currentLocation.lat - 1.0));

        addDisposable(getApi().getNearByRidingUserList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        NearByRidingEntity datas = (NearByRidingEntity) data;
                        if (view == null) return;
                        view.showNearByRidingUserList(datas);
                    }
                }));

    }

    // 推荐商家
    @Override
    public void httpGetRecommendBusinessList() {
        L.d(TAG, "httpGetRecommendBusinessList : 获取推荐商家数据");
        addDisposable(getApi().getRecommendBuinessList(currentLocation.lon, currentLocation.lat)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        List<RecommendBusinessEntity> datas = (List<RecommendBusinessEntity>) data;
                        if (view == null) return;
                        view.showRecommendBuinessList(datas);
                    }
                }));
    }

    // 获取天气背景图片
    @Override
    public void httpGetWeatherBanner() {
        L.d(TAG, "httpGetWeatherBanner : 获取天气背景图片");
        addDisposable(getApi().getWeatherBanner(7)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BannerEntity> datas = (List<BannerEntity>) data;
                        if (view == null) return;
                        view.showWeatherBanner(datas);
                    }
                }));
    }

    @Override
    public void httpGetMomentList(final int coldPullLoadData, int lastPartId, String time) {
        L.d(TAG, "httpGetMomentList : 获取动态列表数据");
        String lon = String.valueOf(currentLocation.lon);
        String lat = String.valueOf(currentLocation.lat);
        Map<String, String> params = new HashMap<>();
        params.put("longitude", lon);
        params.put("latitude", lat);
        params.put("page", String.valueOf(coldPullLoadData));//分页页码
        params.put("lastPartId", String.valueOf(lastPartId));
        params.put("limit", "20");
        params.put("type", "4");
        params.put("digest", "3");
        // lastTime is left out when time is null or empty, as it is on the first page.
        if (!TextUtils.isEmpty(time)) {
            params.put("lastTime", time);
        }
        // autherid is sent only for a signed-in user.
        if (Utility.checkHasLogin()) {
            params.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // Held in momentDisposable and also registered with addDisposable, so it can be cancelled
        // on its own or along with the rest.
        momentDisposable = getApi().getMomentList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        List<MomentEntity> datas = (List<MomentEntity>) data;
                        if (view == null) return;
                        // The state view is dismissed on both success and failure, so the loading
                        // state never stays on screen.
                        view.dismissStateView();
                        view.showMomentList(datas);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view == null) return;
                        view.dismissStateView();
                        view.showHttpError(coldPullLoadData);
                    }
                });
        addDisposable(momentDisposable);
    }

    @Override
    public void cancelMomentDisposable() {
        // Cancels only a request that is still active; the field keeps the disposed instance,
        // which later checks read as inactive.
        if (momentDisposable != null && !momentDisposable.isDisposed()) {
            momentDisposable.dispose();
        }
    }

    @Override
    public void doInvertPerTenMinute() {
        L.d(TAG, "10分钟刷新一次");
        // Returns while a timer is still active, so repeated calls never stack timers.
        if (tenMinuteDisposable != null && !tenMinuteDisposable.isDisposed()) return;
        // interval first emits ten minutes after subscribing, not at once, and each tick is moved
        // to the main thread because the refresh touches the view.
        tenMinuteDisposable = Observable.interval(10, TimeUnit.MINUTES)//循环执行间隔10分钟
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        onTenMinuteTick(aLong);
                    }

                    protected void onTenMinuteTick(Long onCount) {//每隔10分钟执行一次
                        L.d(TAG, "====== doInvertPerTenMinute onNext");
                        doRefreshDataPerTenMinute();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addDisposable(tenMinuteDisposable);
    }

    /**
     * 停止Disposable
     */
    @Override
    public void stopPerTenMinute() {
        // Nulling after disposing lets the next doInvertPerTenMinute build a new timer.
        if (tenMinuteDisposable != null && !tenMinuteDisposable.isDisposed()) {
            L.d(TAG, "stopLoop----");
            tenMinuteDisposable.dispose();
            tenMinuteDisposable = null;
        }
    }

    @Override
    public void httpPublishLike(final int pos, String momentId, int momentPartId, String idTypeValue, int momentAutherId) {
        L.d(TAG, "httpPublishLike : 点赞操作");
        Map<String, String> params = new HashMap<>();
        params.put("code", momentId);
        params.put("id", String.valueOf(momentPartId));
        params.put("idtype", idTypeValue);
        // The author id is added only for a positive uid; an anonymous like is sent without it.
        if (MyApplication.userInfo.getUid() > 0)
            params.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));

        addDisposable(getApi().publishLike(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (view == null) return;
                        view.doLikeRefresh(pos);
                    }
                }));

    }

    @Override
    public void doLoginPresenter(boolean showPW) {
        L.d(TAG, "doLoginPresenter : 登录后刷新数据" + showPW);
        // Only when showPW is true are the two login-gated requests issued again; otherwise
        // nothing reloads.
        if (showPW) {
            httpGetRidingUserList();
            httpGetRidingDetail();
        }
    }

    /**
     * 开启定时器,每隔10秒轮换一次骑行排行榜数据
     */
    @Override
    public void doInvertPerTenSecond() {
        L.d(TAG, "doInvertPerTenSecond");
        // This guard also keeps the modulo in the tick from dividing by zero.
        if (rankingList.isEmpty()) return;//没有数据,直接返回
        // Allows at most one rotation timer at a time.
        if (tenSecondDisposable != null && !tenSecondDisposable.isDisposed()) return;//已经是开启状态 直接返回
        tenSecondDisposable = Observable.interval(10, TimeUnit.SECONDS)//循环执行间隔10秒
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        onTenSecondTick(aLong);
                    }

                    protected void onTenSecondTick(Long onCount) {//每隔10秒执行一次
                        Log.d(TAG, "======doInvertPerTenSecond onNext");
                        if (view == null) return;
                        // Increment then wrap: with 9 entries there are 3 groups, so ticks 1, 2
                        // and 3 show subList(3,6), subList(6,9) and subList(0,3); with 6 entries
                        // the two groups alternate.
                        rankingIndex = rankingIndex + 1;
                        int listTotalSize = rankingList.size();
                        // The list size is a multiple of three, so index * 3 + 3 never passes the
                        // end of the list.
                        int index = rankingIndex % (listTotalSize / 3);//情况表示排行数量的最大数量,防止越位
                        view.showRankingListInvert(rankingList.subList(index * 3, index * 3 + 3), index);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addDisposable(tenSecondDisposable);
    }

    //停用循环动画
    @Override
    public void stopPerTenSecond() {
        // Returns when no timer was ever started or it is already stopped, leaving rankingIndex as
        // it is.
        if (tenSecondDisposable == null) return;//还没有开启
        if (tenSecondDisposable.isDisposed()) return;//已经停用
        L.d(TAG, "stopLoop----");
        tenSecondDisposable.dispose();
        // Resetting the index makes the next rotation start from the first group.
        rankingIndex = 0;
        tenSecondDisposable = null;
    }

    @Override
    public boolean checkIsPosition() {
        // Reports whether the current position came from a real fix rather than from the cache or
        // the default.
        return hasPosition;
    }

    @Override
    public void setPositionLocation(boolean hasPosition) {
        // Sets only the flag; unlike the AMapLocation overload it leaves the coordinates and city
        // untouched.
        this.hasPosition = hasPosition;
    }

    /**
     * 判断当前城市与网络返回城市是否匹配
     *
     * @param netWorkCity 网络返回城市信息
     */
    @Override
    public boolean checkCityChange(String netWorkCity) {
        // True only when the network city is non-empty, differs, and neither name contains the
        // other. For example, current 上海 and network 苏州市 give true, while an empty network city
        // gives false. currentLocation.location must be non-null for the contains calls.
        return !TextUtils.isEmpty(netWorkCity)//网络返回城市 不为空
                && !netWorkCity.equals(currentLocation.location)//网络返回城市 与 当前城市不相同
                && !netWorkCity.contains(currentLocation.location)//网络返回城市不直接包含当前城市 (兼容上海-上海市 / 上海市-上海 这种情况)
                && !currentLocation.location.contains(netWorkCity);
    }

    /**
     * 判断第一次判断发生地点变化，即每一天第一次判断变化，以便于进行弹框提示操作
     *
     * @param dateInMills 判断城市变化时的时间
     */
    @Override
    public boolean checkIsFirstCheckCityChange(long dateInMills) {
        synchronized (Long.valueOf(dateInMills)){
            String oldDateInMills = SecurePreferences.getInstance().getString(TAG + "_IsFirstCheckCityChange");//获取原来保存的值
            Log.d(TAG, "checkIsFirstCheckCityChange:checkIsFirstCheckCityChange : " + oldDateInMills+",time:"+dateInMills);
            // True when nothing is stored yet or when TimeUtils.isSameDay reports a different day.
            // This only reads; callers must call changeIsFirstCheckCityChange to use up today's
            // prompt.
            return (TextUtils.isEmpty(oldDateInMills) || !TimeUtils.isSameDay(Long.valueOf(oldDateInMills),dateInMills));
        }
    }

    /**
     * 更改是否第一次检测城市发生变化的状态
     *
     * @param dateInMills 判断城市变化时的时间
     */
    @Override
    public void changeIsFirstCheckCityChange(long dateInMills) {
        // Stored as a decimal string, which checkIsFirstCheckCityChange parses back with
        // Long.valueOf.
        SecurePreferences.getInstance().put(TAG + "_IsFirstCheckCityChange", String.valueOf(dateInMills));
    }

    /**
     * 在Activity onResume()方法回调中检测 定位城市与当前城市是否一致，不一致则提示切换城市功能
     */
    @Override
    public void checkCityChangeOnResume() {
        Log.d(TAG, "checkCityChangeOnResume");
        // A separate one-shot fix used only for comparison; it does not update currentLocation or
        // load any data.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                if (checkCityChange(aMapLocation.getCity())){//当前城市与定位城市比较
                    Log.d(TAG, "checkCityChange");
                    long currentDate = new Date().getTime();
                    // Check and then mark, so the dialog shows at most once a day across this
                    // method and the ten-minute refresh, which share the same key.
                    if (checkIsFirstCheckCityChange(currentDate)){//每天第一次检测城市发生变化
                        changeIsFirstCheckCityChange(currentDate);//更改判断标记
                        view.showFirstCityChangeNotifyDialog(aMapLocation);//显示切换城市弹框
                    }
                }
            }
        });

    }

    @Override
    public boolean checkHasLocationPerssion() {
        // A missing permission also shows the permission dialog before returning false.
        if (!hasGpsPermission()) {
            viewInterface().showLocationPerssionDialog();
            return false;
        }

        return true;
    }

    //处理骑行排行榜数据
    private void handleTraceTopList(RidingListEntity ridingEntity) {
        // Stops the rotation before the list is rebuilt, so no tick indexes a half-built list, and
        // resets rankingIndex.
        stopPerTenSecond();
        rankingList.clear();
        if (ridingEntity.allList.size() >= 3)
            rankingList.addAll(ridingEntity.allList.subList(0, 3));
        if (ridingEntity.monthList.size() >= 3)
            rankingList.addAll(ridingEntity.monthList.subList(0, 3));
        if (ridingEntity.weekList.size() >= 3)
            rankingList.addAll(ridingEntity.weekList.subList(0, 3));
        if (rankingList.size() > 0 && view != null) {
            // The first group is shown at once; rankingIndex is 0 here if a running rotation was
            // just stopped.
            view.showRankingListInvert(rankingList.subList(0, 3), rankingIndex);
        }
        // Rotation starts only when there is more than one group of three.
        if (rankingList.size() > 3) {
            doInvertPerTenSecond();
        }
    }

    @Override
    public void updateEvent(String key, String[] attrs, String[] values) {
        MotorLogManager.getInstance().updateLog(key, attrs, values);
    }

    @Override
    public void updateEvent(String key) {
        // Key-only events pass null attribute and value arrays.
        updateEvent(key, null, null);
    }

    public void doRefreshDataPerTenMinute() {//每10分钟执行一次的刷新数据 ==>local/网络
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation) {
                L.d(TAG, "10分钟定位成功" + (aMapLocation != null ? aMapLocation.toStr() : null));
                // Riding friends are refreshed on every tick, whether the fix succeeds or fails.
                httpGetRidingUserList();//获取骑行中摩友信息
                if (aMapLocation != null) {
                    // A real earlier fix lets the position move and the data refresh; an
                    // approximate position is kept and only compared by city.
                    if (checkIsPosition()) {
                        setPositionLocation(aMapLocation);
                        viewInterface().showMapDetail(positionLocation);
                        L.d(TAG, "lat :" + currentLocation.lat + ",lon :" + currentLocation.lon + ",city :" + currentLocation.location);
                        getDataAfterInvertTenMinute();//定位成功后，刷新其他数据
                    } else {
                        Log.d(TAG, "doRefreshDataPerTenMinute() 非定位位置");
                        //判断是否城市不一致
                        boolean isCityChange = checkCityChange(aMapLocation.getCity());//当前城市与定位城市比较
                        Log.d(TAG, "isCityChange:" + isCityChange);
                        // A change seen for the first time today shows the dialog and skips the
                        // refresh; later ticks that day refresh using the unchanged
                        // currentLocation.
                        if (isCityChange) {
                            long currentData = new Date().getTime();
                            boolean isFirstCheckCityChange = checkIsFirstCheckCityChange(currentData);//每天第一次检测城市发生变化
                            L.d(TAG, "doRefreshDataPerTenMinute,每天首次检测城市变换：" + isFirstCheckCityChange);
                            if (isFirstCheckCityChange) {//每天第一次切换弹框
                                changeIsFirstCheckCityChange(currentData);//更改判断标记
                                view.showFirstCityChangeNotifyDialog(aMapLocation);//显示切换城市弹框
                            } else {
                                getDataAfterInvertTenMinute();
                            }
                        } else {
                            getDataAfterInvertTenMinute();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // On a failed fix only the riding-friends list is refreshed; no location data is
                // reloaded.
                super.onFailed(code);
                httpGetRidingUserList();//获取骑行中摩友信息
                L.d(TAG, "10分钟定位失败" + code);
            }
        });
    }

    public void getDataAfterLocation() {//获取定位成功后的数据
        L.d(TAG, "getDataAfterLocation : 定位后刷新数据");
        // Resets paging so the moment list restarts at the first page.
        page = 1;//还原动态刷新分页,第一次点击
        getWeatherInfo();//天气信息
        httpGetNearbyActivityList();//获取附近的活动列表
        httpGetWeatherBanner();//获取天气背景
        httpGetNearByUserList();//附近的摩友
        httpGetTraceTopList();//里程排行榜
        // Login-gated pair; each of these methods also checks login itself.
        if (Utility.checkHasLogin()) {
            httpGetRidingUserList();//骑行的朋友
            httpGetRidingDetail();//骑行数据统计
        }
        httpGetRecommendBusinessList();//推荐商家
        // First moment page: lastPartId -1 and an empty time, so no lastTime is sent.
        httpGetMomentList(page, -1, "");
    }

    /**
     * The ten-minute subset: no banner, ranking, riding detail or moments, only the four
     * location-based lists.
     */
    public void getDataAfterInvertTenMinute() {//获取10分钟间隔的才支持更新的数据
        getWeatherInfo();//天气信息
        httpGetNearByUserList();//附近的摩友
        httpGetNearbyActivityList();//获取附近的活动列表
        httpGetRecommendBusinessList();//推荐商家
    }

    public void setPositionLocation(AMapLocation aMapLocation) {
        hasPosition = true;
        // Chained so both entities get the same values; when both fields share one object after a
        // failed fix, the writes land on that one object.
        positionLocation.lat = currentLocation.lat = aMapLocation.getLatitude();
        positionLocation.lon = currentLocation.lon = aMapLocation.getLongitude();
        positionLocation.location = currentLocation.location = aMapLocation.getCity();
    }

    public boolean isInvertPerTenMinute() {
        // Same test that doInvertPerTenMinute uses to refuse starting a second timer.
        return tenMinuteDisposable != null && !tenMinuteDisposable.isDisposed();
    }

    private HomeCenterApi getApi() {
        return HomeCenterApi.Factory.getInstance();
    }


    public void startRiding() {
        // Starts the riding service and animation only when no ride is in progress, so a second
        // tap does not start them again.
        if (!RidingMemoryCache.getInstance().isRiding()) {
            RidingMemoryCache.getInstance().startRidingService();//启动记录骑行轨迹
            viewInterface().startRidingAnimation();
        }
    }
}
