/*
 * Declares the home-screen label endpoint as a Retrofit interface and exposes one shared
 * implementation through Factory.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

public interface HomeApi {

    /**
     * 获取首页所用的频道标签
     */
    @GET("forum/public/forumController.do?action=20001v3")
    Flowable<Result<List<CategoryEntity>>> httpGetHomeLabelList();

    class Factory {

        /**
         * The anonymous Singleton supplies create(), which builds the Retrofit implementation with
         * RetrofitClient; getInstance returns whatever instance.get() yields.
         */
        private static final Singleton<HomeApi> instance = new Singleton() {
            @Override
            protected Object create() {
                return buildApi();
            }

            protected HomeApi buildApi() {
                return RetrofitClient.createApi(HomeApi.class);
            }
        };

        public static HomeApi getInstance() {
            return instance.get();
        }
    }
}
