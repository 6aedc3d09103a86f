/*
 * Retrofit interface for the ride-record endpoints: the user's summary totals, a paged list of
 * network traces, and deleting a trace by id. Each call returns a Flowable of the common Result
 * wrapper and sends the user id as the "autherid" query parameter. ApiManager builds the
 * implementation through RetrofitClient inside a Singleton and hands it out from getApi.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface Api {

    /**
     * 获取网络骑行记录总信息
     */
    @GET("carport/lbs/trace/user/total/new")
    Flowable<Result<RidingDetailEntity>> getUserTraceInfo(@Query("autherid") int uid);

    /**
     * 获取网络骑行记录
     */
    @GET("carport/lbs/trace/user/data")
    Flowable<Result<List<NetTraceRecord>>> fetchNetTraces(@Query("autherid") int uid, @Query("page") @IntRange(from = 1) int page, @Query("rows") int size);

    /**
     * 删除骑行记录
     * traceId
     */
    @POST("carport/lbs/trace/user/data/{traceId}")
    Flowable<Result<String>> deleteNetTrace(@Path("traceId") int traceId, @Query("autherid") int uid);


    //======================================================================
    // Holder
    //======================================================================
    class ApiManager {

        /**
         * The Singleton's create hook is where the Retrofit implementation gets built; getApi
         * returns what the holder's get yields.
         */
        private static final Singleton<Api> apiSingleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return createApi();
            }
        };

        private static Api createApi() {
            return RetrofitClient.createApi(Api.class);
        }


        public static Api getApi() {
            return apiSingleton.get();
        }
    }
}
