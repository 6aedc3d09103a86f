/*
 * Retrofit interface for the recommendation endpoints. Each returns a Flowable of a Result holding
 * a list: feed items from a map of integer query options, banners by location, topics with no
 * parameters, and recommendations by location and page. Factory hands out the one instance held by
 * a Singleton whose create builds it through RetrofitClient.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RecommendApi {
    @GET("forum/public/forumController.do?action=20003v5")
    Flowable<Result<List<ItemEntity>>> fetchAction20003(@QueryMap Map<String, Integer> options);

    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> fetchBannerList(@Query("location") String location);

    @GET("forum/public/topicController.do?action=20119")
    Flowable<Result<List<TopicEntity>>> fetchTopicList();

    /**
     * Get recommendation information
     */
    @GET("forum/public/motorotherController.do?action=20085")
    Flowable<Result<List<RecommendEntity>>> fetchRecommendList(@Query("location") String location, @Query("page") String page);

    class Factory {
        private static final Singleton<RecommendApi> apiSingleton = new Singleton<RecommendApi>() {
            @Override
            protected RecommendApi create() {
                return createRecommendApi();
            }

            protected RecommendApi createRecommendApi() {
                return RetrofitClient.createApi(RecommendApi.class);
            }
        };

        public static RecommendApi getInstance() {
            return apiSingleton.get();
        }
    }
}
