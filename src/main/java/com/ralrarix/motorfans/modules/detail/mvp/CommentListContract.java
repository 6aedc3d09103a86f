/*
 * Defines the comment-list screen's callbacks, which `CommentListPresenter` invokes after its
 * requests succeed, or `showListError` when loading fails; `Presenter` is empty.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

import java.util.List;

public interface CommentListContract {
    interface View extends ICommonView {

        void onPraiseSuccess(int target, int position);

        void onAddCommentSuccess(CommentVoImpl commentEntity);

        void onDeleteCommentSuccess(int position);

        void showList(List<CommentVoImpl> list);

        void showListError();

    }

    interface Presenter {

    }
}
