package com.ralrarix.motorfans.edit.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one PublishApi proxy of the process, built through RetrofitClient on first use.
 */
public final class PublishApiManager {

    private static final Singleton<PublishApi> apiSingleton = new Singleton<PublishApi>() {
        @Override
        protected PublishApi create() {
            return RetrofitClient.createApi(PublishApi.class);
        }
    };

    private PublishApiManager() {
    }

    public static PublishApi getApi() {
        return apiSingleton.get();
    }
}
