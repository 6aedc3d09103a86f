/*
 * Declares the Retrofit call that fetches a model's praise score label by goodId as an RxJava
 * Flowable. It also has a factory that hands out one shared implementation.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MotorCompareResultApi {
    /**
     * goodId fills the {goodId} segment of the relative URL.
     */
    @GET("carport/goods/praise/score/{goodId}")
    Flowable<Result<MotorScoreLabel>> queryGoodScore(@Path("goodId") int goodId);


    class Factory {
        private static final Singleton<MotorCompareResultApi> instance = new Singleton<MotorCompareResultApi>() {

            @Override
            protected MotorCompareResultApi create() {
                return createApi();
            }

            // Asks RetrofitClient for an implementation of this interface. create() delegates to
            // this method.
            protected MotorCompareResultApi createApi() {
                return RetrofitClient.createApi(MotorCompareResultApi.class);
            }
        };

        public static MotorCompareResultApi getInstance() {
            return instance.get();
        }
    }
}
