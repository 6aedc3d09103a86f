/*
 * Declares the Retrofit endpoints for the "mine" tab: the user profile, the sign-in status, the
 * sign-in action, the newest story of an author and a paged list of guests. Every call returns an
 * RxJava Flowable that wraps a Result of the parsed body. Factory hands out one shared
 * implementation, built by RetrofitClient through a Singleton holder.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.index.bean.SignInResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Desc 我的 对应的接口
 */
public interface MineIndexApi {

    /**
     * Form-encoded POST, so uid is sent in the request body rather than the query string.
     */
    @FormUrlEncoded
    @POST("uic/info/principal")
    Flowable<Result<UserInfoEntity>> fetchUserInfo(@Field("uid") int uid);

    @GET("coins/task/v2/isSign")
    Flowable<Result<CheckSignResBean>> querySignStatus(@Query("uid") int uid);

    @FormUrlEncoded
    @POST("coins/task/signIn")
    Flowable<Result<SignInResBean>> signIn(@Field("uid") int uid);

    /**
     * The action code is fixed in the path's query string. The author id goes in a parameter
     * literally named autherid.
     */
    @GET("forum/public/businessEssayController.do?action=22008")
    Flowable<Result<UserStoriesDTO>> fetchNewestStory(@Query("autherid") int authorId);

    /**
     * 获取我的访客列表
     *
     * @param uid 当前用户uid
     * @param pageNum 页码
     * @param pageSize 页面大小
     * @return 访客列表
     */
    @GET("uic/visitor/list")
    Flowable<Result<List<GuestBean>>> fetchGuests(@Query("uid") int uid, @IntRange(from = 1) @Query("page") int pageNum, @IntRange(from = 1) @Query("rows") int pageSize);


    class Factory {

        /**
         * create delegates to createApi, which asks RetrofitClient to build the implementation of
         * this interface.
         */
        private static final Singleton<MineIndexApi> apiSingleton = new Singleton<MineIndexApi>() {
            @Override
            protected MineIndexApi create() {
                return createApi();
            }

            protected MineIndexApi createApi() {
                return RetrofitClient.createApi(MineIndexApi.class);
            }
        };

        /**
         * Returns whatever instance the Singleton holder produces through create.
         */
        public static MineIndexApi getInstance() {
            return apiSingleton.get();
        }
    }
}
