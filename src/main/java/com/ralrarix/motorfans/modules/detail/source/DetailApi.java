/*
 * Declares a Retrofit service for the article detail screen, where each method maps to one HTTP
 * endpoint path resolved against the Retrofit base URL. POST methods marked @FormUrlEncoded send
 * their fields as a form body, and GET methods append their maps as query parameters. Every call
 * returns an RxJava Flowable wrapping the shared Result envelope, so no request is sent until
 * something subscribes to it.
 */
package com.ralrarix.motorfans.modules.detail.source;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Query maps are typed per endpoint: hot comments, detail and post deletion take Long values,
 * while latest comments and recommendations take String values. queryLatestCommentList and
 * queryCommentList hit the same action path and differ only in which Java method callers use.
 */
public interface DetailApi {
    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("forum/public/motorthreadController.do?action=20069v2")
    Flowable<Result<String>> praise(@FieldMap Map<String,String> param);
    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20023v2")
    Flowable<Result<CommentVoImpl>> addComment(@FieldMap Map<String,String> param);

    /**
     * 获取评论（最热）
     */
    @GET("forum/public/motorpostController.do?action=20030")
    Flowable<Result<List<CommentVoImpl>>> queryHotCommentList(@QueryMap Map<String,Long> param);

    /**
     * 获取评论（最新）
     */
    @GET("forum/public/motorpostController.do?action=20022v2")
    Flowable<Result<List<CommentVoImpl>>> queryLatestCommentList(@QueryMap Map<String,String> param);

    /**
     * 关注某人
     */
    @FormUrlEncoded
    @POST("uic/follow/follow")
    Flowable<Result<Integer>> followSomeone(@Field("followuid") long followuid,
                                            @Field("uid") long uid);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("uic/follow/unfollow")
    Flowable<Result<Void>> unfollowSomeone(@Field("followuid") long followuid,@Field("uid") long uid);

    /**
     * 获取评论
     */
    @GET("forum/public/motorpostController.do?action=20022v2")
    Flowable<Result<List<CommentVoImpl>>> queryCommentList(@QueryMap Map<String,String> param);

    /**
     * 获取帖子详情
     */
    @GET("forum/public/businessEssayController.do?action=22004")
    Flowable<Result<ArticleDetailBean>> queryDetail(@QueryMap Map<String,Long> param);

    /**
     * With encoded set to true, Retrofit puts keys and values into the URL exactly as given, so
     * callers must percent-encode any reserved characters themselves before adding them to the
     * map.
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity>>> queryRecommendation(@QueryMap(encoded = true) Map<String,String> param);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("forum/public/motorpostController.do?action=20025")
    Flowable<Result<Void>> deleteComment(@Field("id")int commentID,@Field("autherid")int postAuthorid);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("forum/public/businessEssayController.do?action=22003")
    Flowable<Result<String>> deletePost(@FieldMap Map<String,Long> param);
}
