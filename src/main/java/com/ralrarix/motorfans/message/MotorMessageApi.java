/*
 * Declares the Retrofit endpoints for the message screens: paged notification and private-chat
 * lists for a user, form-encoded deletes that take a json field, and a read-status update. Each
 * returns an RxJava Flowable of Result. Factory hands out one shared implementation.
 */
package com.ralrarix.motorfans.message;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.message.entity.MessageChatEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MotorMessageApi {

    @GET("uic/message/user/listv2")
    Flowable<Result<List<MessageNotifyEntity>>> getNewsNotifyList(@Query("page") int page, @Query("uid") String uid);

    @GET("uic/pms/list")
    Flowable<Result<List<MessageChatEntity>>> getNewsPMSList(@Query("page") int page, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("uic/pms/delete")
    Flowable<Result<String>> httpDeletePms(@Field("uid") String userId, @Field("json") String json);

    @FormUrlEncoded
    @POST("uic/message/delete")
    Flowable<Result<String>> httpDeleteMessage(@Field("uid") String userId, @Field("json") String json);

    @FormUrlEncoded
    @POST("uic/message/updateStatus")
    Flowable<Result<String>> httpPublisHasRead(@Field("uid") String userId, @Field("hasRead") String hasRead);


    class Factory {

        /**
         * Every getInstance call goes through this one static Singleton, whose create delegates to
         * newApi and so to RetrofitClient.createApi.
         */
        private static final Singleton<MotorMessageApi> api = new Singleton<MotorMessageApi>() {
            protected MotorMessageApi newApi() {
                return RetrofitClient.createApi(MotorMessageApi.class);
            }

            @Override
            protected MotorMessageApi create() {
                return newApi();
            }
        };

        public static MotorMessageApi getInstance() {
            return api.get();
        }
    }

}
