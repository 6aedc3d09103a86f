/*
 * Declares the Retrofit endpoints for the energy sign-in screen, and each one returns a Flowable
 * of the shared Result wrapper. Reads (sign card, energy count, task list, game list) are GETs
 * with query parameters. Sign-in and the seven-day gift claim are form-encoded POSTs keyed by the
 * uid string. getEnergyActivity takes its whole URL through @Url, so it can reach a host other
 * than the base URL.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyCountEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.entity.energy.SignEntity;
import com.ralrarix.motorfans.entity.energy.SignResultEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EnergySignApi {
    // 获取精力、游戏挑战的信息
    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> getGameList(@Query("location") int location);

    // 获取btn和活动数据
    @GET
    Flowable<Result<List<MotorActEntity>>> getEnergyActivity(@Url String url,
                                                             @Query("page")String page,
                                                             @Query("platform")int platform);

    // 获取签到卡
    @GET("coins/task/signInAndSuplInfo")
    Flowable<Result<SignEntity>> getSignCard(@Query("uid")String uid);

    // 签到
    @FormUrlEncoded
    @POST("coins/task/signInAndSupl")
    Flowable<Result<SignResultEntity>> signOneDay(@Field("uid")String uid, @Field("dayIndex")int dayIndex);

    // 觅值数
    @GET("coins/account/energy")
    Flowable<Result<EnergyCountEntity>> getEnergyCount(@Query("uid")String uid);

    // 任务列表
    @GET("coins/task/energy")
    Flowable<Result<EnergyEntity>> getMyEnergyTask(@Query("uid")String uid, @Query("page")int page);

    /**
     * Claims the seven-day gift; the response carries no data (Result<Void>), so callers act on
     * success alone.
     */
    @FormUrlEncoded
    @POST("coins/task/sevenPrize")
    Flowable<Result<Void>> getSevenDayGift(@Field("uid")String uid);

}
