/*
 * Declares the Retrofit endpoint for the video list and a shared instance of it.
 * Factory.getInstance returns the Singleton's value, which its create() builds with
 * RetrofitClient.createApi. fetchVideoList sends its four values as query parameters and emits a
 * Result wrapping a list of ItemEntity.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface VideosApi {


    class Factory{
        /**
         * The Singleton's create() calls createApi, which builds the Retrofit proxy for this
         * interface.
         */
        private static final Singleton<VideosApi> instance = new Singleton<VideosApi>() {
            @Override
            protected VideosApi create() {
                return createApi();
            }

            protected VideosApi createApi() {
                return RetrofitClient.createApi(VideosApi.class);
            }
        };

        /**
         * Every caller receives the value held by the Singleton.
         */
        public static VideosApi getInstance(){ return instance.get(); }
    }

    /**
     * 获取视频列表
     * @param itemId
     * @param pageNum
     * @param labelType
     * @param labelValues   [{"type":"tencent_video","limit":20}]
     * @return
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity>>> fetchVideoList(@Query("itemId") int itemId,
                                                      @IntRange(from = 1) @Query("page") int pageNum,
                                                      @Query("labelType") String labelType,
                                                      @Query("type") String labelValues);
}
