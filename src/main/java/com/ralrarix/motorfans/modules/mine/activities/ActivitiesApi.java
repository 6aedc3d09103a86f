/*
 * Declares the Retrofit GET that lists, one page at a time, the activities a user has joined. The
 * response arrives as a Flowable of Result wrapping a list of JoinedAct, and the Factory keeps a
 * single shared instance.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.HTTP;
import retrofit2.http.Query;

interface ActivitiesApi {

    /**
     * The path is a full URL, so this call does not go to the client's base URL. page counts from
     * 1 and rows is the page size, and both must be at least 1.
     */
    @HTTP(method = "GET",path = "https://activity.api.example/activity/action/info/user/list")
    Flowable<Result<List<JoinedAct>>> getJoinedActs(@Query("autherid") int userId,
                                                    @Query("token") String token,
                                                    @Query("page") @IntRange(from = 1) int pageNo,
                                                    @Query("rows") @IntRange(from = 1) int rows);

    /**
     * 工厂类，获取API接口实例
     */
    class Factory{
        private static final Singleton<ActivitiesApi> instanceHolder=new Singleton<ActivitiesApi>(){
            @Override
            protected ActivitiesApi create() {
                return createApi();
            }

            protected ActivitiesApi createApi(){
                return RetrofitClient.createApi(ActivitiesApi.class);
            }
        };

        public static ActivitiesApi getInstance(){
            return instanceHolder.get();
        }
    }
}
