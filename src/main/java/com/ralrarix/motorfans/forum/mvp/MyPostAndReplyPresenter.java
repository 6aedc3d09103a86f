/*
 * Loads a user's posts or replies from ForumApiManager for the page held in pagination, then
 * pushes the outcome to the contract view. Each request is composed with
 * RxSchedulers.applyFlowableIo, and its subscription is handed to addDisposable. On success, the
 * state view is dismissed, pull-to-refresh is completed and the list goes to onGetDataSuccess. On
 * failure, an error view appears whose retry repeats the same call. Both methods share one
 * pagination object, which onDestroy resets.
 */
package com.ralrarix.motorfans.forum.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.forum.api.ForumApiManager;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.List;

public class MyPostAndReplyPresenter
        extends BasePresenter<MyPostAndReplyContract.View>
        implements MyPostAndReplyContract.Presenter {
    /**
     * Its page is read each time a request is built, so both lists ask for whatever page it holds
     * at that moment.
     */
    public Pagination pagination = new Pagination<>();

    public MyPostAndReplyPresenter(MyPostAndReplyContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getMyReplyList(final int userId) {
        addDisposable(ForumApiManager.getApi().getMyReplyList(userId, pagination.page)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ForumEntityv.ForumBean>>() {
                    @Override
                    public void onSuccess(List<ForumEntityv.ForumBean> data) {
                        deliverReplyList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Runs the base failure handling before touching the view.
                        super.onFailure(e);

                        if (null != view) {
                            view.completePull2Refresh();
                            // Ends pull-to-refresh before showing the error view; the retry
                            // listener reissues the request with the same userId and whatever page
                            // pagination holds by then.
                            view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    getMyReplyList(userId);
                                }
                            });
                        }
                    }

                    public void deliverReplyList(List<ForumEntityv.ForumBean> data) {
                        // Calls super.onSuccess rather than onSuccess, because onSuccess is
                        // overridden to forward here and calling it would recurse without end.
                        super.onSuccess(data);

                        if (null != view) {
                            // Dismisses the state view and ends pull-to-refresh before handing
                            // over the list.
                            view.dismissStateView();
                            view.completePull2Refresh();
                            view.onGetDataSuccess(data);
                        }
                    }
                }));
    }

    @Override
    public void getMyPostList(final int userId) {
        // Same flow as getMyReplyList, but against the post-list endpoint; the retry below calls
        // this method again with the same userId.
        addDisposable(ForumApiManager.getApi().getMyPostList(userId, pagination.page)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<ForumEntityv.ForumBean>>() {
                    @Override
                    public void onSuccess(List<ForumEntityv.ForumBean> data) {
                        deliverPostList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);

                        if (null != view) {
                            view.completePull2Refresh();
                            view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    getMyPostList(userId);
                                }
                            });
                        }
                    }

                    public void deliverPostList(List<ForumEntityv.ForumBean> data) {
                        // super.onSuccess keeps the base success handling without re-entering the
                        // overridden onSuccess, which would loop back here.
                        super.onSuccess(data);

                        if (null != view) {
                            view.dismissStateView();
                            view.completePull2Refresh();
                            view.onGetDataSuccess(data);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Puts pagination back in its reset state before the base teardown runs.
        pagination.reset();
        super.onDestroy();
    }
}
