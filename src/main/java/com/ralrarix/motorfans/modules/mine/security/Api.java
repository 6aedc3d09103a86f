/*
 * Declares the Retrofit endpoints for WeChat binding: unbinding posts the uid and WeChat account
 * and yields a string result, while binding also posts the openid and yields updated user info.
 * Both are form-encoded POSTs returning a Flowable of Result. ApiManager keeps one Api proxy built
 * through RetrofitClient.createApi in a Singleton and hands it out from getApi.
 */
package com.ralrarix.motorfans.modules.mine.security;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.UserInfoEntity;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface Api {

    class ApiManager {

        private static final Singleton<Api> singleton = new Singleton<Api>() {
            @Override
            protected Api create() {
                return createApi();
            }

            protected Api createApi() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getApi() {
            return singleton.get();
        }
    }

    /**
     * 解绑微信
     */
    @FormUrlEncoded
    @POST("uic/info/untie/wechat")
    Flowable<Result<String>> untieWeChat(@Field("uid") int uid, @Field("wechat") String wechat);

    /**
     * 微信绑定
     *
     * @param uid    uid
     * @param wechat 微信号码
     * @return UserInfo
     */
    @FormUrlEncoded
    @POST("uic/info/setupWechat")
    Flowable<Result<UserInfoEntity>> setupWeChat(@Field("uid") int uid, @Field("wechat") String wechat, @Field("openid") String openId);

}
