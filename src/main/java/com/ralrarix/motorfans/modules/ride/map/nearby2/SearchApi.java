/*
 * Declares the Retrofit endpoint for the nearby list search and hands out a shared implementation
 * of it. The GET request takes all its parameters as a query map. SearchApiManager wraps
 * RetrofitClient.createApi in a Singleton, and getApi returns whatever that Singleton's get()
 * yields.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.ride.map.nearby2.bean.NearbySearchResult;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface SearchApi {
    @GET("carport/business/lbs/search/list")
    Flowable<com.zenderen.android.http.Result<List<NearbySearchResult>>> searchNearbyList(
            @QueryMap Map<String, String> params);


    class SearchApiManager {
        private final static Singleton<SearchApi> apiSingleton = new Singleton<SearchApi>() {
            @Override
            protected SearchApi create() {
                return createSearchApi();
            }

            // Called from create(); builds the implementation from the interface through
            // RetrofitClient.
            protected SearchApi createSearchApi() {
                return RetrofitClient.createApi(SearchApi.class);
            }
        };

        public static SearchApi getApi() {
            return apiSingleton.get();
        }
    }
}
