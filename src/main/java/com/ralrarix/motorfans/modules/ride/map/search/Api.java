/*
 * Declares the Retrofit endpoint for keyword search and hands out a shared implementation of it.
 * Parameters are sent as a query map, and the response is a Result wrapping a list of
 * LocusKeywordSearchResult. ApiManager returns the implementation that its Singleton wrapper gets
 * from RetrofitClient.createApi.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeywordSearchResult;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface Api {
    /**
     * Each map entry becomes one query parameter of the GET request.
     */
    @GET("carport/business/lbs/search/keywords/list")
    Flowable<Result<List<LocusKeywordSearchResult>>> searchKeywordsList(
            @QueryMap Map<String, String> params);


    class ApiManager {
        private final static Singleton<Api> apiSingleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return createApi();
            }

            protected Api createApi() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getApi() {
            return apiSingleton.get();
        }
    }
}
