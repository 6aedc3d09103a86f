/*
 * Declares the HTTP endpoints of the vehicle catalogue backend for Retrofit: model photo
 * categories and photos, models by brand, praise score labels, model detail, recommended forum
 * threads, dealer shop lists, shop search and shop detail, and a user's favourite state for a
 * model. Each method returns a Flowable of the shared Result wrapper, and CarportApiManager
 * supplies the one implementation. The three favourite calls share one path and differ only by
 * HTTP method. addFavorite sends autherid as a form field, which is why it carries FormUrlEncoded,
 * while the other two send it in the query.
 */
package com.ralrarix.motorfans.cars.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.cars.vo.MotorItemInfo;
import com.ralrarix.motorfans.cars.vo.MotorPhotoCategory;
import com.ralrarix.motorfans.cars.vo.MotorPhotoV140;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.entity.HomeListv3Entity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CarportApi {

	@GET("carport/goods/imgs/type")
	Flowable<Result<List<MotorPhotoCategory.ConfBean>>> getPhotoCategory(@Query("goodId") int goodId);

	/**
	 * The brand id fills the path and paging goes in the query, so brandId 12, page 1, rows 20
	 * requests carport/goods/v2/brand/12?page=1&rows=20.
	 */
	@GET("carport/goods/v2/brand/{brandId}")
	Flowable<Result<List<MotorItemInfo>>> getMotorListByBrandId(
			@Path("brandId") int brandId,
			@Query("page") int pageIndex, @Query("rows") int pageSize);

	@GET("carport/goods/v2/imgs/{id}")
	Flowable<Result<MotorPhotoV140>> getPhotoList(@Path("id") String goodId,
												  @Query("type") int categoryId,
												  @Query("page") int pageIndex,
												  @Query("rows") int pageSize);

	@GET("carport/goods/praise/score/{goodId}")

	Flowable<Result<MotorScoreLabel>> getMotorScoreLabels(@Path("goodId") String motorId);

	/**
	 * The action parameter is fixed in the path string, and Retrofit appends every entry of the
	 * map after it as further query parameters.
	 */
	@GET("forum/public/labelController.do?action=20112v4")
	Flowable<Result<List<HomeListv3Entity.DataBean>>> getRecommendThreadLimit3(@QueryMap Map<String, String> param);

	@GET("carport/goods/v3/detail/{goodId}")
	Flowable<Result<CarDetailEntity>> getMotorBaseInfo(@Path("goodId") String motorId);

	@GET("carport/business/shop/v2/list")
	Flowable<Result<List<Agency>>> getAgencyList(@QueryMap Map<String, String> param);

	@GET("carport/business/shop/v2/{shopId}/detail")
	Flowable<Result<Agency>> getAgencyDetailInfo(@Path("shopId") String shopId);

	@GET("carport/business/shop/search/list")
	Flowable<Result<List<Agency>>> getMapSearchAgency(@QueryMap Map<String, String> param);

	/**
	 * 添加车型收藏
	 *
	 * @param veh_id  摩托车id
	 * @param user_id 用户id
	 */
	@FormUrlEncoded
	@POST("carport/favorite/user/{goodId}")
	Flowable<Result<Void>> addFavorite(@Path("goodId") String veh_id, @Field("autherid") int user_id);

	/**
	 * 是否 已 收藏 车型
	 *
	 * @param veh_id  摩托车id
	 * @param user_id 用户id
	 */
	@GET("carport/favorite/user/{goodId}")
	Flowable<Result<Void>> isFavorite(@Path("goodId") String veh_id, @Query("autherid") int user_id);

	/***
	 * 取消收藏车型
	 *
	 * @param veh_id  摩托车id
	 * @param user_id 用户id
	 */

	@DELETE("carport/favorite/user/{goodId}")
	Flowable<Result<Void>> removeFavorite(@Path("goodId") String veh_id, @Query("autherid") int user_id);
}
