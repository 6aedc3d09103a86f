/*
 * Declares the MVP contract for the home center screen as two nested interfaces. View lists what
 * the screen must be able to show or navigate to: riding state, weather results from the AMap
 * search types, moment lists, nearby users, activities and businesses. Presenter, bound to that
 * View through IBasePresenter<View>, lists the location, weather, timer, event and HTTP operations
 * the screen can trigger. Results travel from presenter to view only through these View calls,
 * since every View method returns void.
 */
package com.ralrarix.motorfans.modules.home.center;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RecommendBusinessEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import java.util.List;

public interface Contact {

    /**
     * Every method here returns void, so the presenter never gets an answer back from the screen;
     * data arrives already fetched, as AMap weather results or entity lists.
     */
    interface View extends ICommonView{
        void setViewRiding();
        void startRidingAnimation();
        void showFirstCityChangeNotifyDialog(AMapLocation location);
        void showLocationPerssionDialog();
        void showLoginRidingView(boolean isLogin);
        void showMapDetail(LatAndLonEntity e);
        /**
         * whichData is a plain int passed with the ranking list; its meaning is fixed by whoever
         * implements the two sides.
         */
        void showRankingListInvert(List<RidingListEntity.RidingEntity>  data, int whichData);
        void showWeatherTag(String tagUrl);
        //天气预报
        void showWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult);
        //天气预警
        void showWeatherBanner(List<BannerEntity> bannerEntityList);
        //实况天气
        void showWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult);
        void showMomentList(List<MomentEntity> momentList);
        /**
         * position names the moment list entry to redraw after a like, matching the int position
         * that httpPublishLike takes.
         */
        void doLikeRefresh(int position);
        void showHttpError(int code);
        void showCustomLaunchDialog();
        void viewBindRidingDetail(RidingDetailEntity entity);
        void navigate2RidingAct();
        void navigate2LoginAct();
        void showNearByRidingUserList(NearByRidingEntity nearByRidingEntity);
        void navigate2NearUserListAct();
        void navigate2ChooseProvinceAct();
        void navigate2RidingUserMapAct();
        void navigate2ActivityAct(String id, String name, String nameImg);
        void showNearbyScop(List<MotorActEntity> motorActEntities);
        void showRidingUserList(List<RindingUserEntity> rindingUserEntities);
        void showRecommendBuinessList(List<RecommendBusinessEntity> recommendBusinessEntities);
        void navigate2StoreDetailAct(int id);
        void navigate2SOSAct();
    }

    /**
     * Mixes void actions with boolean checks such as checkIsPosition, checkCityChange and
     * hasGpsPermission, whose results the caller can use to choose the next step.
     */
    interface Presenter extends IBasePresenter<View>{
        void doLoginPresenter(boolean isLogin);
        void setPositionLocation(boolean b);
        /**
         * The overload passes keys and values as two parallel arrays rather than a map, so element
         * i of key pairs with element i of value.
         */
        void updateEvent(String eventName, String[] key, String[] value);
        void updateEvent(String eventName);
        void doInvertPerTenSecond();
        void stopPerTenSecond();
        void doInvertPerTenMinute();
        void stopPerTenMinute();
        void getWeatherInfo();
        void startLbs();
        boolean checkIsPosition();
        void checkCityChangeOnResume();
        boolean checkHasLocationPerssion();
        boolean checkCityChange(String cityName);
        void changeIsFirstCheckCityChange(long time);
        boolean checkIsFirstCheckCityChange(long time);
        void cancelMomentDisposable();
        /**
         * Paging is driven by page and pageCount, with tag as an extra string filter;
         * cancelMomentDisposable is declared alongside it for dropping work that is still running.
         */
        void httpGetMomentList(int page, int pageCount, String tag);
        /**
         * Carries two separate int indexes, position and pos, next to the id, like flag and
         * userId.
         */
        void httpPublishLike(int position, String id, int like, String userId , int pos);
        void httpGetRidingDetail();
        void httpGetNearByUserList();
        boolean hasGpsPermission();
        void httpGetNearbyActivityList();
        void httpGetRidingUserList();
        void httpGetRecommendBusinessList();
        void httpGetWeatherBanner();
        void httpGetTraceTopList();
    }
}
