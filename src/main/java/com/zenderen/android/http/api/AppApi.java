/*
 * Declares the Retrofit endpoint for adding a favorite, along with the base URL the HTTP client is
 * built on.
 */
package com.zenderen.android.http.api;

import com.zenderen.android.http.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppApi {
    String BASE_HOST_NAME = "forum-app.example";
    /**
     * Retrofit requires a base URL that ends in a slash, so that the relative path below resolves
     * under it.
     */
    String BASE_URL = "https://api." + BASE_HOST_NAME + "/";

    /**
     * Sends form-encoded fields and emits a Result with no payload through a Flowable.
     */
    @FormUrlEncoded
    @POST("forum/public/motorfavController.do?action=20080")
    Flowable<Result<Void>> addFavorite(@Field("code") int code,
                                       @Field("autherid") int authorId, @Field("type") String type,
                                       @Field("relatedid") int relatedId);
}
