/*
 * Retrofit declarations for publishing. A multipart call uploads a single file, form-encoded posts
 * create normal, question-type and edited posts, and a GET does reverse geocoding. Each post's
 * action is fixed in its path's query string. The post calls take their form fields as a map and,
 * like the upload, return a wrapped string result as a Flowable.
 */
package com.ralrarix.motorfans.edit.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.edit.po.GeocodeBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PublishApi {

    //单张图片上传
    @Multipart
    @POST("forum/public/upload/uploadSlaveFile.do")
    Flowable<Result<String>> uploadPicture(@QueryMap Map<String, String> params,
                                       @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("forum/public/businessEssayController.do?action=22001")
    Flowable<Result<String>> commonPublish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forum/public/topicController.do?action=20123")
    Flowable<Result<String>> askPublish(@FieldMap Map<String, String> params);

    //编辑帖子
    @FormUrlEncoded
    @POST("forum/public/businessEssayController.do?action=22002")
    Flowable<Result<String>> editPublish(@FieldMap Map<String, String> params);

    @GET
    Flowable<GeocodeBean> getGeocode(
            @Url String url,
            @Query("key") String key,
            @Query("location") String location);

}
