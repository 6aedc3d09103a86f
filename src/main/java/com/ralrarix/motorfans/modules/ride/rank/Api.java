/*
 * Declares the two ranking requests, one for all users and one for friends. Each takes a user id
 * and a rank type string, and each emits a Result-wrapped list of RankData as an RxJava Flowable.
 * ApiManager.getApi() returns the implementation held by a Singleton whose create() builds it with
 * RetrofitClient.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface Api {

    @GET("uic/trace/all/list")
    Flowable<Result<List<RankData>>> getAllRankList(@Query("uid") int uid, @Query("type") @Contact.Presenter.RankTypeTag String type);

    @GET("uic/trace/friends/list")
    Flowable<Result<List<RankData>>> getFriendRankList(@Query("uid") int uid,@Query("type") @Contact.Presenter.RankTypeTag String type);


    class ApiManager{
        private static final Singleton<Api> apiSingleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static  Api getApi(){
            return apiSingleton.get();
        }
    }


}
