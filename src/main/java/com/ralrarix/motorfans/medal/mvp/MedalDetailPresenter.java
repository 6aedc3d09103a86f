/*
 * Fetches one medal's progress, claims a medal, and loads a sample of its holders through
 * MedalApi, forwarding each result to the detail view. Each request passes through the IO
 * scheduler transform and is handed to addDisposable. Every callback checks the view for null
 * before using it. The progress and claim requests show a loading dialog for their duration, while
 * the holder list loads without one.
 */
package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.medal.api.MedalApiManager;
import com.ralrarix.motorfans.medal.vo.AcquireMedalStatus;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.MedalHolder;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.reactivestreams.Subscription;

public class MedalDetailPresenter extends BasePresenter<MedalDetailContract.View>
        implements MedalDetailContract.Present {
    public MedalDetailPresenter(MedalDetailContract.View mvpView) {
        super(mvpView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void getMedalProgress(long uid, int medalId) {
        addDisposable(
                MedalApiManager.getApi()
                        .getMedalProgress(uid, medalId)
                        .compose(RxSchedulers.<Result<MedalEntity>>applyFlowableIo())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                if (null != view) view.showLoadingDialog();
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (null != view) view.dismissLoadingDialog();
                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<MedalEntity>() {
                            @Override
                            public void onSuccess(MedalEntity medalEntity) {
                                // Goes straight to the view without calling the base onSuccess,
                                // unlike the claim request.
                                handleProgressSuccess(medalEntity);
                            }

                            @Override
                            public void onFailure(RetrofitException throwable) {
                                // Failure gets only the base subscriber's handling; the view
                                // receives no failure callback for progress.
                                super.onFailure(throwable);
                            }
                        })
        );
    }

    @Override
    public void acquireMedal(long uid, int medalId) {
        addDisposable(
                MedalApiManager.getApi()
                        .acquireMedal(uid, medalId)
                        .compose(RxSchedulers.<Result<AcquireMedalStatus>>applyFlowableIo())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                if (null != view) view.showLoadingDialog();
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (null != view) view.dismissLoadingDialog();
                            }
                        })
                        .subscribeWith(new CommonRetrofitSubscriber<AcquireMedalStatus>() {
                            @Override
                            public void onSuccess(AcquireMedalStatus result) {
                                // Base success handling runs first, then the view is told the
                                // claim result.
                                super.onSuccess(result);
                                handleAcquireSuccess(result);
                            }

                            @Override
                            public void onFailure(RetrofitException throwable) {
                                // Base failure handling runs first, then the view gets the
                                // exception so it can react to a failed claim.
                                super.onFailure(throwable);
                                if (null != view) {
                                    view.onAcquireMedalFailure(throwable);
                                }
                            }
                        })
        );
    }

    @Override
    public void getMedalHolderList(long uid, int medalId) {
        // No subscribe or terminate hooks here, so the holder list loads without a dialog.
        addDisposable(
                MedalApiManager.getApi()
                        .getMedalHolderList(uid, medalId)
                        .compose(RxSchedulers.<Result<List<MedalHolder>>>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<MedalHolder>>() {
                            @Override
                            public void onSuccess(List<MedalHolder> result) {
                                handleHolderList(result);
                            }

                            @Override
                            public void onFailure(RetrofitException throwable) {
                                super.onFailure(throwable);
                            }
                        })
        );
    }

    /**
     * Each handle helper forwards one result to the view only while the view reference is
     * non-null.
     */
    private void handleAcquireSuccess(AcquireMedalStatus acquireMedalStatus) {
        if (null != view) {
            view.onAcquireMedalSuccess(acquireMedalStatus);
        }
    }

    private void handleProgressSuccess(MedalEntity medalEntity) {
        if (null != view) {
            view.onGetProgressSuccess(medalEntity);
        }
    }

    private void handleHolderList(List<MedalHolder> result) {
        if (null != view) {
            view.onGetMedalHolderList(result);
        }
    }
}
