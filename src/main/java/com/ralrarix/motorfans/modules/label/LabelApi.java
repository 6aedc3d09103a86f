/*
 * Declares the Retrofit GET endpoint that returns a label's item list as a Flowable of wrapped
 * results. Factory hands out one shared proxy of this interface.
 */
package com.ralrarix.motorfans.modules.label;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LabelApi {

    /**
     * 标签列表
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity>>> getLabelList(@QueryMap HashMap<String, String> params);

    /**
     * getInstance returns apiSingleton.get(). The anonymous Singleton's create() delegates to
     * createLabelApi, which builds the proxy with RetrofitClient.createApi.
     */
    class Factory {

        private static final Singleton<LabelApi> apiSingleton = new Singleton<LabelApi>() {
            @Override
            protected LabelApi create() {
                return createLabelApi();
            }

            protected LabelApi createLabelApi() {
                LabelApi api = RetrofitClient.createApi(LabelApi.class);
                return api;
            }
        };

        public static LabelApi getInstance() {
            return apiSingleton.get();
        }

    }
}
