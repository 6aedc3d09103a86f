/*
 * Declares the contract between the screen that lists a user's own posts or replies and its
 * presenter: two int type tags, the callbacks the view receives and the two list requests.
 */
package com.ralrarix.motorfans.forum.mvp;

import android.support.annotation.IntDef;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.ForumEntityv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Description:
 * 我的帖子及回复
 */
public interface MyPostAndReplyContract {

    /**
     * 请求的数据类型
     * 主要用于区分 我的帖子 ／ 我的回复
     */
    @Type
    int TYPE_MY_POST = 545;
    @Type
    int TYPE_MY_REPLY = 7632;

    @IntDef(value = {
            TYPE_MY_POST,
            TYPE_MY_REPLY
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }

    interface View extends ICommonView {

        void onGetDataSuccess(List<ForumEntityv.ForumBean> data);

        void completePull2Refresh();

    }

    interface Presenter {

        void getMyPostList(int userId);

        void getMyReplyList(int userId);

    }
}
