/*
 * Retrofit service for the search-by-type endpoint. Factory holds one lazily built instance
 * through the Singleton helper, whose create hook calls RetrofitClient. fetchAction2000101 issues
 * a GET and returns a Flowable of the wrapped item list.
 */
package com.ralrarix.motorfans.search.essay;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchTypeApi {

    class Factory{

        private static final Singleton<SearchTypeApi> singletonInstance = new Singleton<SearchTypeApi>() {
            @Override
            protected SearchTypeApi create() {
                return createService();
            }

            /**
             * 创建远程服务实例
             */
            protected SearchTypeApi createService() {
                return RetrofitClient.createApi(SearchTypeApi.class);
            }
        };

        public static SearchTypeApi getInstance(){
            return singletonInstance.get();
        }

    }

    /**
     * Map entries are sent as query parameters beside the action value already fixed in the path.
     */
    @GET("forum/public/searchController.do?action=2000101V2")
    Flowable<Result<List<ItemEntity>>> fetchAction2000101(@QueryMap Map<String,String> params);

}
