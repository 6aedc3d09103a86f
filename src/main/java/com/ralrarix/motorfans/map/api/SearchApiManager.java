package com.ralrarix.motorfans.map.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one map SearchApi proxy of the process, built through RetrofitClient on first use.
 */
public final class SearchApiManager {

    private static final Singleton<SearchApi> apiSingleton = new Singleton<SearchApi>() {
        @Override
        protected SearchApi create() {
            return RetrofitClient.createApi(SearchApi.class);
        }
    };

    private SearchApiManager() {
    }

    public static SearchApi getApi() {
        return apiSingleton.get();
    }
}
