/*
 * Hands out the EnergySignApi proxy through a Singleton holder whose create hook calls
 * RetrofitClient.createApi; the private constructor leaves getApi as the only entry point.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

public class EnergySignApiManager {
    private static final Singleton<EnergySignApi> instance = new Singleton<EnergySignApi>() {
        @Override
        protected EnergySignApi create() {
            return createApi();
        }

        protected EnergySignApi createApi(){
            return RetrofitClient.createApi(EnergySignApi.class);
        }
    };
    private EnergySignApiManager() {
    }
    public static EnergySignApi getApi() {
        return instance.get();
    }
}
