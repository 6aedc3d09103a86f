package com.ralrarix.motorfans.medal.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

/**
 * Holds the one MedalApi proxy of the process, built through RetrofitClient on first use.
 */
public final class MedalApiManager {

    private static final Singleton<MedalApi> apiSingleton = new Singleton<MedalApi>() {
        @Override
        protected MedalApi create() {
            return RetrofitClient.createApi(MedalApi.class);
        }
    };

    private MedalApiManager() {
    }

    public static MedalApi getApi() {
        return apiSingleton.get();
    }
}
