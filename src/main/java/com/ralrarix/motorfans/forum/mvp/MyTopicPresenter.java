/*
 * Fetches a user's topic list from ForumApiManager for the page in pagination and reports it to
 * MyTopicContract.View. The subscription goes to addDisposable. Success dismisses the state view,
 * completes pull-to-refresh and delivers the MyTopicDto list. Failure completes pull-to-refresh
 * and shows an error view whose retry calls getMyTopicList again with the same userId.
 */
package com.ralrarix.motorfans.forum.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.forum.api.ForumApiManager;
import com.ralrarix.motorfans.forum.dto.MyTopicDto;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.List;

public class MyTopicPresenter
        extends BasePresenter<MyTopicContract.View>
        implements MyTopicContract.Presenter{
    /**
     * Read when the request is built and reset in onDestroy.
     */
    public Pagination pagination = new Pagination<>();

    public MyTopicPresenter(MyTopicContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getMyTopicList(final int userId) {
        addDisposable(ForumApiManager.getApi().getMyTopicList(userId, pagination.page)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MyTopicDto>>() {
                    @Override
                    public void onSuccess(List<MyTopicDto> data) {
                        deliverTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base failure handling runs before any view update.
                        super.onFailure(e);

                        if (null != view){
                            view.completePull2Refresh();
                            view.showErrorView(new StateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    getMyTopicList(userId);
                                }
                            });
                        }
                    }

                    public void deliverTopicList(List<MyTopicDto> data) {
                        // Calling super.onSuccess avoids recursing into the overridden onSuccess,
                        // which forwards here.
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
        // Pagination is reset before the base teardown runs.
        pagination.reset();
        super.onDestroy();
    }
}
