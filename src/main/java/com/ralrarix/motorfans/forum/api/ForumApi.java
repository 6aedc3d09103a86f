/*
 * Retrofit endpoints for a user's own forum content: posts, replies and topics. Each call sends
 * the author id and a page number as query parameters and returns a Flowable of a Result-wrapped
 * list. Posts and replies share one bean type, while topics use MyTopicDto.
 */
package com.ralrarix.motorfans.forum.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.forum.dto.MyTopicDto;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ForumApi {

    /**
     * 获取我的帖子
     *
     * @return Flowable
     */
    @GET("forum/public/motorthreadController.do?action=20065v2")
    Flowable<Result<List<ForumEntityv.ForumBean>>> getMyPostList(@Query("autherid") int autherid, @Query("page") int page);

    /**
     * 获取我的回复
     *
     * @return Flowable
     */
    @GET("forum/public/motorthreadController.do?action=20064")
    Flowable<Result<List<ForumEntityv.ForumBean>>> getMyReplyList(@Query("autherid") int autherid, @Query("page") int page);

    @GET("forum/public/topicController.do?action=20105")
    Flowable<Result<List<MyTopicDto>>> getMyTopicList(@Query("autherid") int autherid, @Query("page") int page);

}
