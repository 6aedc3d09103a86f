/*
 * Declares a Retrofit endpoint that fetches one page of forum threads for an author id as an
 * RxJava Flowable of a Result-wrapped list. The nested Factory hands out an instance through a
 * Singleton holder whose create step delegates to RetrofitClient.createApi.
 */
package com.ralrarix.motorfans.topic.quote;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.ForumEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MotorTopicApi {
    @GET("forum/public/motorthreadController.do?action=20107")
    Flowable<Result<List<ForumEntity.ForumBean>>> getQForumList(@Query("page") int page, @Query("autherid") String autherId);

    class Factory {
        private final static Singleton<MotorTopicApi> singleton = new Singleton<MotorTopicApi>() {
            @Override
            protected MotorTopicApi create() {
                return createApi();
            }

            protected MotorTopicApi createApi() {
                return RetrofitClient.createApi(MotorTopicApi.class);
            }
        };

        /**
         * Callers go through here rather than RetrofitClient, so they get whatever the shared
         * holder's get() returns.
         */
        public static MotorTopicApi getInstance() {
            return singleton.get();
        }
    }

}
