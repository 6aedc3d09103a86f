/*
 * Retrofit interface that fetches a moment list with GET query parameters and posts a like with
 * form fields; both return an RxJava Flowable of a Result wrapper. Factory hands out one shared
 * instance, built by RetrofitClient on first use.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MomentListApi {

    /**
     * Map entries are added as query parameters next to the fixed action parameter already in the
     * path.
     */
    @GET("forum/public/businessEssayController.do?action=22005")
    Flowable<Result<List<MomentEntity>>> getNewMomentList(@QueryMap HashMap<String, String> map);

    /**
     * FormUrlEncoded is required for FieldMap, which sends the entries as the form body.
     */
    @POST("forum/public/motorthreadController.do?action=20069v2")
    @FormUrlEncoded
    Flowable<Result<Object>> publishLike(@FieldMap Map<String, String> map);

    class Factory {

        /**
         * create runs when get is first called, and that instance is returned afterwards.
         */
        private static final Singleton<MomentListApi> apiSingleton
                = new Singleton<MomentListApi>() {
            @Override
            protected MomentListApi create() {
                return createApi();
            }

            protected MomentListApi createApi() {
                return RetrofitClient.createApi(MomentListApi.class);
            }
        };

        public static MomentListApi getInstance() {
            return apiSingleton.get();
        }
    }
}
