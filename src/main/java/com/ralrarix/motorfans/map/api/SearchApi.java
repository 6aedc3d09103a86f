/*
 * Declares the Retrofit endpoints the map screens call: a list of map search points from an
 * arbitrary query map, one shop's details by path id with an autherid and coordinates, a paged
 * list of a shop's photos, and a form-encoded post of a location with autherid, status and
 * isRuning fields. Every method returns a Flowable of Result, so nothing is sent until a caller
 * subscribes, and each caller picks its own schedulers.
 */
package com.ralrarix.motorfans.map.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation, and the paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates it.
 */
public interface SearchApi {

    /**
     * 加载搜索列表
     * @param params 参数
     * @return Flowable
     */
    @GET("carport/business/lbs/search/list")

    Flowable<Result<List<MapSearchEntity>>> getMapPoint(@QueryMap Map<String, String> params);


    /**
     * 加载店铺详细信息
     * @param uid
     * @param autherid
     * @param lon
     * @param lat
     * @return Flowable
     */
    @GET("carport/business/lbs/shop/{shopId}")

    Flowable<Result<MapSearchEntity>> getStoreDetailInfo(@Path("shopId") String uid, @Query("autherid") String autherid,
                                                     @Query("lon") String lon,@Query("lat") String lat);

    /**
     * 获取门店图片列表
     * @param shopId
     * @param page
     * @param rows
     * @return Flowable
     */
    @GET("carport/business/lbs/shop/imgs/{id}")
    Flowable<Result<List<MotorPhoto>>> getPhotoList(@Path("id") String shopId, @Query("page") int page,
                       @Query("rows") int rows);

    /**
     * 上传地图定位
     * @return Flowable
     */
    @FormUrlEncoded
    @POST("carport/lbs/nearby/user/location")
    Flowable<Result<Void>> upLoadLocation(@Field("lat") double latitude, @Field("lon") double longitude,
                                          @Field("autherid") int userId, @Field("status") int status,
                                          @Field("isRuning") byte isRuning);
}
