/*
 * Retrofit service for the home center endpoints, each returning an RxJava Flowable of a Result
 * wrapper. Relative paths resolve against the client's base URL, while getNearByScope takes a full
 * address through @Url, and URL_NEARBY_ACTIVITY is an absolute URL of that kind. Most GET calls
 * send Cache-Control max-age=640000, which is 640000 seconds, about 7.4 days. Factory returns the
 * instance that its Singleton holder yields, and that instance is built by RetrofitClient from
 * this interface.
 */
package com.ralrarix.motorfans.modules.home.center;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RecommendBusinessEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HomeCenterApi {

    String URL_NEARBY_ACTIVITY = "https://activity.api.example/activity/nearby/info/scope/list";
    /**
     * 获取相遇列表
     */
    @GET("forum/public/businessEssayController.do?action=22005")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<List<MomentEntity>>> getMomentList(@QueryMap Map<String, String> params);

    /**
     * 获取当前已发布内容的点赞
     */
    @FormUrlEncoded
    @POST("forum/public/motorthreadController.do?action=20069v2")
    Flowable<Result<Object>> publishLike(@FieldMap Map<String, String> params);

    @GET
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<List<MotorActEntity>>> getNearByScope(@Url String url, @Query("lon") double lon, @Query("lat") double lat);

    /**
     * Each map entry becomes one query parameter, so the caller decides which filters are sent.
     */
    @GET("uic/location/lbs/list")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<List<RindingUserEntity>>> getRidingUserList(@QueryMap Map<String, String> params);

    @GET("carport/business/lbs/recommend/list")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<List<RecommendBusinessEntity>>> getRecommendBuinessList(@Query("lon") double lon, @Query("lat") double lat);

    @GET("uic/location/nearby/list")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<NearByRidingEntity>> getNearByRidingUserList(@QueryMap Map<String,String> map);

    /**
     * The int autherId goes out as the query key "autherid", spelled exactly as written.
     */
    @GET("carport/lbs/trace/user/total/new")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<RidingDetailEntity>> getRidingDetail(@Query("autherid") int autherId);

    /**
     * Sends an int under the query key "location"; what the value selects is defined server-side.
     */
    @GET("forum/public/forumController.do?action=20002v2")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<List<BannerEntity>>> getWeatherBanner(@Query("location") int data);

    @GET("uic/trace/top/list")
    @Headers("Cache-Control: max-age=640000")
    Flowable<Result<RidingListEntity>> getTraceTopList();

    /**
     * Callers get the service through getInstance instead of building their own Retrofit proxy.
     */
    class Factory {
        private static final Singleton<HomeCenterApi> singleton = new Singleton<HomeCenterApi>() {
            @Override
            protected HomeCenterApi create() {
                return createApi();
            }

            // RetrofitClient builds the proxy from the annotations on this interface, so changes
            // to paths or parameters take effect here.
            protected HomeCenterApi createApi() {
                return RetrofitClient.createApi(HomeCenterApi.class);
            }
        };

        /**
         * Returns whatever singleton.get() provides; the Singleton holder decides when create
         * runs.
         */
        public static HomeCenterApi getInstance() {
            return singleton.get();
        }
    }
}
