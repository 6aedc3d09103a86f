/*
 * Declares the Retrofit call that loads a user's bio, and a holder that hands out one shared
 * implementation built by RetrofitClient.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserBioApi {

    @GET("forum/public/motorotherController.do?action=20090")
    Flowable<Result<UserBioEntity>> fetchUserBio(@Query("autherid") int uid,@Query("loginAutherid")Integer loginAutherid);

    class Factory {

        private static final Singleton<UserBioApi> singleton = new Singleton<UserBioApi>() {
            @Override
            protected UserBioApi create() {
                return createUserBioApi();
            }

            protected UserBioApi createUserBioApi(){
                return RetrofitClient.createApi(UserBioApi.class);
            }
        };

        public static UserBioApi getInstance(){
            // Delegates to the Singleton, whose create hook builds the API through
            // createUserBioApi.
            return singleton.get();
        }
    }

}
