/*
 * Hands out the ForumApi held by a Singleton whose create hook builds it through RetrofitClient;
 * the private constructor leaves the static getApi as the only entry point.
 */
package com.ralrarix.motorfans.forum.api;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

public class ForumApiManager {

    private ForumApiManager() {
    }

    private static final Singleton<ForumApi> apiSingleton = new Singleton<ForumApi>() {
        @Override
        protected ForumApi create() {
            return createApi();
        }

        /*查找实现类*/
        protected ForumApi createApi(){
            return RetrofitClient.createApi(ForumApi.class);
        }
    };

    public static ForumApi getApi() {
        return apiSingleton.get();
    }

}
