/*
 * Declares the visitor-list HTTP endpoint as a Retrofit interface that returns an RxJava Flowable
 * of a wrapped list. Factory gets the implementation through a Singleton holder whose create
 * method asks RetrofitClient for it.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface GuestHistoryApi {

    /**
     * Each argument becomes a query parameter: uid, page and rows, both page and rows at least 1,
     * and bottomTime. Retrofit leaves out a query whose value is null, so a request without a
     * bottom time carries no bottomTime.
     */
    @GET("uic/visitor/list")
    Flowable<Result<List<GuestBeanComplex>>> getGuestHistory(@Query("uid") int targetUid,
                                                             @Query("page") @IntRange(from = 1) int page,
                                                             @Query("rows") @IntRange(from = 1) int rows,
                                                             @Query("bottomTime") String bottom_time);

    class Factory {
        private static final Singleton<GuestHistoryApi> singleton = new Singleton<GuestHistoryApi>() {
            @Override
            protected GuestHistoryApi create() {
                return createApi();
            }

            protected GuestHistoryApi createApi() {
                return RetrofitClient.createApi(GuestHistoryApi.class);
            }
        };

        public static GuestHistoryApi getInstance() {
            return singleton.get();
        }
    }
}
