/*
 * Declares the article detail screen's callbacks and the two praise-target codes, `POST` and
 * `COMMENT`, that `CommentListPresenter` switches on to pick idtype and whether a reply id is
 * sent. `Presenter` is an empty marker.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import android.support.annotation.IntDef;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVo;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DetailContract {
    int POST = 606;
    int COMMENT = 261;

    @IntDef({COMMENT, POST})
    @Retention(RetentionPolicy.SOURCE)
    @interface Target {
    }

    interface View extends ICommonView {

        /**
         * 显示详情
         */
        void showDetail(ArticleDetailBean basicBean, ArticleDetailVo vo);

        /**
         * 详情的处理结果
         */
        void showDetailError();

        void showDetailEmpty(String tips);

        void onFollowSomeoneSuccess(Integer keyUserId);

        void onUnfollowSomeone();


        /**
         * 收藏成功
         */
        void onFavoriteSuccess();

        void onPraiseSuccess(@Target int target, int position);

        void onAddCommentSuccess(CommentVoImpl commentEntity);

        void onDeleteCommentSuccess();

        /**
         * 删除文章成功
         */
        void onDeletePost();
    }

    interface Presenter {

    }
}
