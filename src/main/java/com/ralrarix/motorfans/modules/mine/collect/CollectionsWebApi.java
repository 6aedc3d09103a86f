/*
 * Declares the Retrofit GET endpoints for saved items, each returning a Flowable of a
 * Result-wrapped list. The general list filters by type and sends the page size as limit, the car
 * list has no type and sends it as rows, and both take page and size from 1. Factory hands out the
 * implementation held by a Singleton.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.mine.collect.bean.CarCollectedVOImpl;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface CollectionsWebApi {

  /**
   * 文章、提问、帖子
   * @param uid 用户id
   * @param type 收藏类型：essay_detail[文章]，topic_detail[提问]，thread_detail[帖子]
   */
  @GET("forum/public/motorotherController.do?action=20084")
  Flowable<Result<List<ItemEntity>>> listCollections(@Query("autherid") int uid,
                                                              @Query("page") @IntRange(from = 1) int page,
                                                              @Query("limit") @IntRange(from = 1) int limit,
                                                              @Query("type") String type);

  /**
   * 车辆
   * @param uid 用户id
   */
  @GET("carport/favorite/user/goods/list")
  Flowable<Result<List<CarCollectedVOImpl>>> listCarCollections(@Query("autherid") int uid,
                                                         @Query("page") @IntRange(from = 1) int page,
                                                         @Query("rows") @IntRange(from = 1) int limit);

  class Factory{
    /**
     * The Singleton's create hook builds the implementation through RetrofitClient, and
     * getInstance returns whatever the Singleton holds.
     */
    private static final Singleton<CollectionsWebApi> singleton = new Singleton<CollectionsWebApi>() {
      @Override
      protected CollectionsWebApi create() {
        return RetrofitClient.createApi(CollectionsWebApi.class);
      }
    };

    public static CollectionsWebApi getInstance(){
      return singleton.get();
    }
  }
}
