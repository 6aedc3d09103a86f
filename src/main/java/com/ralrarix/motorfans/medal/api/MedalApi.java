/*
 * Declares the Retrofit endpoints for medals: a user's full medal list, one medal's progress,
 * claiming a medal, a sample of a medal's holders, and a user's rank. Each call returns a Flowable
 * of the Result wrapper.
 */
package com.ralrarix.motorfans.medal.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.medal.vo.AcquireMedalStatus;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.MedalHolder;
import com.ralrarix.motorfans.medal.vo.RankEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MedalApi {

    /**
     * 获取我的勋章清单. 或 "他" 勋章清单
     */
    @GET("coins/medal/achievement/list")
    Flowable<Result<List<MedalEntity>>> getMedalList(@Query("uid") long uid);

    /**
     * Sends uid and achvId as query parameters; the Result carries a single MedalEntity rather
     * than a list.
     */
    @GET("coins/medal/achievement/detail/schedule")
    Flowable<Result<MedalEntity>> getMedalProgress(@Query("uid") long uid,
                                                   @Query("achvId") int achvId);

    /**
     * 领取勋章
     */
    @FormUrlEncoded
    @POST("coins/medal/achievement/detail/user/receiving")
    Flowable<Result<AcquireMedalStatus>> acquireMedal(@Field("uid") long uid,
                                                      @Field("achvId")int achvId);

    /**
     * Takes the same uid and achvId pair as the progress call but yields a list of holders.
     */
    @GET("coins/medal/achievement/detail/random")
    Flowable<Result<List<MedalHolder>>> getMedalHolderList(@Query("uid") long uid,
                                             @Query("achvId") int achvId);

    /**
     * Only the uid is sent; the Result carries one RankEntity.
     */
    @GET("coins/medal/achievement/rankInfo")
    Flowable<Result<RankEntity>> getMedalRank(@Query("uid") long uid);
}
