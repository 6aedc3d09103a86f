package com.ralrarix.motorfans.modules.detail.source;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one DetailApi proxy of the process, built through RetrofitClient on first use.
 */
public final class DetailApiManager {

    private static final Singleton<DetailApi> apiSingleton = new Singleton<DetailApi>() {
        @Override
        protected DetailApi create() {
            return RetrofitClient.createApi(DetailApi.class);
        }
    };

    private DetailApiManager() {
    }

    public static DetailApi getApi() {
        return apiSingleton.get();
    }
}
