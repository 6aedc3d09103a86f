/*
 * Declares a Retrofit endpoint that posts a JSON string and an app name as form-encoded fields to
 * a URL chosen per call, and returns the reply as a Flowable of LogResult. The nested Factory
 * hands out one shared instance.
 */
package com.ralrarix.motorfans.modules.log.http;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.log.entity.LogResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MotorLogApi {

    /**
     * post请求的更新日志
     */
    @FormUrlEncoded
    @POST
    Flowable<LogResult> updateLogs(@Url String url,@Field("json")String json,@Field("appName")String appName);

    /**
     * 工厂类，获取API接口实例
     */
    class Factory{
        /**
         * The holder's create hook forwards to createApi, which has RetrofitClient build the
         * implementation. getInstance reads the instance through get.
         */
        private static final Singleton<MotorLogApi> instanceHolder=new Singleton<MotorLogApi>(){
            @Override
            protected MotorLogApi create() {
                return createApi();
            }

            protected MotorLogApi createApi(){
                return RetrofitClient.createApi(MotorLogApi.class);
            }
        };

        public static MotorLogApi getInstance(){
            return instanceHolder.get();
        }
    }


}
