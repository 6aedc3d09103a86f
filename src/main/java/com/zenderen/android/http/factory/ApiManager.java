package com.zenderen.android.http.factory;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.Singleton;

/**
 * Hands out the one AppApi proxy, built through RetrofitClient on first use.
 */
public final class ApiManager {

    private static final Singleton<AppApi> API = new Singleton<AppApi>() {
        @Override
        protected AppApi create() {
            return RetrofitClient.createApi(AppApi.class);
        }
    };

    private ApiManager() {
    }

    public static AppApi getApi() {
        return API.get();
    }
}
