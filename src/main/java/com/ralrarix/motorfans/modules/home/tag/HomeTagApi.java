/*
 * Declares the Retrofit endpoints for home tag content: a paged item list whose query string is
 * built from a map, and a banner list fetched by tag id. Factory keeps one implementation, built
 * by RetrofitClient.createApi, behind a Singleton.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeTagApi {
    /**
     * Each map entry becomes its own query parameter after the fixed action in the path; for
     * example, page=3 appends &page=3.
     */
    @GET("forum/public/forumController.do?action=20003v5")
    Flowable<Result<List<ItemEntity>>> fetchAction20003(@QueryMap Map<String,Integer> params);

    /**
     * 广告
     */
    @GET("forum/public/forumController.do?action=22101")
    Flowable<Result<List<BannerEntity>>> fetchBanner(@Query("id") String tagId);

    class Factory{
        private static final Singleton<HomeTagApi> apiSingleton = new Singleton<HomeTagApi>() {
            @Override
            protected HomeTagApi create() {
                return createApi();
            }

            protected HomeTagApi createApi() {
                return RetrofitClient.createApi(HomeTagApi.class);
            }
        };

        /**
         * Returns apiSingleton.get(), whose create delegates to RetrofitClient.createApi for this
         * interface.
         */
        public static HomeTagApi getInstance(){
            return apiSingleton.get();
        }
    }
}
