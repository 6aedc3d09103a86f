/*
 * Retrofit interface for the question detail endpoints; both calls return a Flowable of a Result
 * wrapper. One call fetches the question by id and the other fetches one page of its answers. The
 * nested Factory hands out one instance from a Singleton whose create method calls
 * RetrofitClient.createApi.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.support.annotation.IntRange;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface QuestionDetailWebApi {
    @GET("forum/public/topicController.do?action=20124")
    Flowable<Result<QuestionDetailDTO>> getQuestionDetail(
            @Query("id") int questionId
            , @Query("autherid") Integer userId// login userid
    );


    @GET("forum/public/businessEssayController.do?action=22009")
    Flowable<Result<AnswerListDTO>> getAnswerList(
            @Query("autherid") Integer userId// login userid
            , @Query("id") int questionId
            , @Query("page") @IntRange(from = 1) int page
            , @Query(value = "limit") int limit
            , @Query(value = "digest") String order
    );

    /**
     * getInstance returns whatever singleton.get() gives; the create override builds the API
     * through createApi.
     */
    class Factory {
        private static final Singleton<QuestionDetailWebApi> singleton;
        static {
            singleton = new Singleton<QuestionDetailWebApi>() {
                @Override
                protected QuestionDetailWebApi create() {
                    return createApi();
                }

                protected QuestionDetailWebApi createApi() {
                    return RetrofitClient.createApi(QuestionDetailWebApi.class);
                }
            };
        }

        public static QuestionDetailWebApi getInstance() {
            return singleton.get();
        }
    }
}
