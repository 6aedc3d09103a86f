/*
 * Declares a Retrofit GET on the forum endpoint that sends its map entries as query parameters and
 * returns a Flowable of the Result-wrapped task list. Factory hands out one shared instance, built
 * by RetrofitClient inside a Singleton.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SubApi {

    @GET("forum/public/forumController.do?action=20003v5")
    Flowable<Result<List<ItemEntity>>> fetchAction20003(@QueryMap Map<String, Integer> params);


    class Factory {
        private static final Singleton<SubApi> singleton = new Singleton<SubApi>() {
            @Override
            protected SubApi create() {

                return createSubApi();
            }

            protected SubApi createSubApi(){
                return RetrofitClient.createApi(SubApi.class);
            }
        };

        public Factory() {
        }

        public static SubApi getInstance() {
            return singleton.get();
        }
    }
}
