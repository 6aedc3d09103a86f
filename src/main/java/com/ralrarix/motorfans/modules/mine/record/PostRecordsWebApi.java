/*
 * Declares the HTTP endpoint that returns one page of a user's post records of one type, wrapped
 * in a Result and delivered as an RxJava Flowable. The nested factory hands out the instance held
 * by a Singleton, which is built through RetrofitClient from this interface.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PostRecordsWebApi {
    /**
     * @param type one of {@link Contract.RecordType}
     */
    @GET("forum/public/businessEssayController.do?action=22007")
    Flowable<Result<List<PostRecordItemBean>>> fetchPostRecord(@Query("autherid") int uid,
                                                               @Query("page") @IntRange(from = 1) int page,
                                                               @Query("limit") @IntRange(from = 1) int pageSize,
                                                               @Query("type") String type);

    class Factory{
        /**
         * create() delegates to createWebApi(), which asks RetrofitClient for an implementation of
         * this interface; getInstance returns whatever the Singleton holds via get().
         */
        private static final Singleton<PostRecordsWebApi> singleton = new Singleton<PostRecordsWebApi>() {
            @Override
            protected PostRecordsWebApi create() {
                return createWebApi();
            }

            protected PostRecordsWebApi createWebApi(){
                return RetrofitClient.createApi(PostRecordsWebApi.class);
            }
        };

        public static PostRecordsWebApi getInstance(){
            return singleton.get();
        }
    }
}
