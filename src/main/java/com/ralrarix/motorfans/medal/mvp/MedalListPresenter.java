/*
 * Loads a user's medal list and medal rank for the list screen and reshapes the flat medal list
 * into sections before passing it to the view. Sections are built by inserting title, filler and
 * footer rows made by MedalEntity factories. A title goes before each run of one typeId, fillers
 * complete a three-wide last row, and a footer follows each run. The presenter registers with
 * EventBus on construction and unregisters in onDestroy. On an AcquireMedalEvent for the same user
 * it reloads the rank and tells the view which medal was gained.
 */
package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.event.medal.AcquireMedalEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.medal.api.MedalApiManager;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalListPresenter extends BasePresenter<MedalListContract.View> implements MedalListContract.MedalListPresent {
    private int userId;  // 请求数据的userId

    public MedalListPresenter(MedalListContract.View mvpView, int userId) {
        super(mvpView);
        this.userId = userId;
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        //解绑EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取item底部空白格
     */
    private int getRowPadding(int count) {
        int ret;
        // Returns the number of fillers that round count up to a multiple of three: 4 medals need
        // 2, 5 need 1, and 6 need none.
        switch (count % 3) {
            case 0:
                ret = 0;
                break;
            case 1:
                ret = 2;
                break;
            case 2:
                ret = 1;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * Mutates the list in place, so it must be mutable. Medals of one typeId must be contiguous,
     * because a typeId that reappears later starts a new section. A null or empty list is left
     * untouched and gets no footer.
     */
    private void buildSections(List<MedalEntity> data) {
        if (Check.isListNullOrEmpty(data)) return;
        // j counts medals in the current section; typeId is the type of that section.
        int j = 0;
        int typeId = 0;
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                typeId = data.get(i).typeId;
                // Inserting at 0 shifts the first medal to index 1, so i is advanced to point at
                // it again.
                data.add(0, MedalEntity.createTitle(data.get(i).typeName));
                i++;  //跳一个title
            } else if (data.get(i).typeId != typeId) {   // 俩个类型是否相同
                typeId = data.get(i).typeId;
                // 在数据前面插一个title
                data.add(i, MedalEntity.createTitle(data.get(i).typeName));
                // 在list index i 处添加一个 底部空格 和 title
                data.add(i, MedalEntity.createBottom());
                int padding = getRowPadding(j);    // 判断j个勋章是不是最后一行
                if (padding > 0) {// 插入空数据
                    for (int k = 0; k < padding; k++) {
                        data.add(i, MedalEntity.createNull());
                    }
                }
                // Each insert at i pushes earlier inserts right, leaving fillers, then footer,
                // then title, then the medal at i+2+padding. Example: A,A,A,A,B becomes
                // T,A,A,A,A,N,N,Bottom,T,B with i moving from 5 to 9.
                i = i + 2 + padding;
                // Reset to 0, then the j++ below counts the medal now at i as the first of the new
                // section.
                j = 0;
            }

            j++;
        }
        // 处理最后一行
        int padding = getRowPadding(j);    // 判断j个勋章是不是最后一行
        // 插入空数据
        for (int k = 0; k < padding; k++) {
            data.add(MedalEntity.createNull());
        }
        data.add(MedalEntity.createBottom());
    }

    /**
     * The medal list and the rank are requested independently, so either response may arrive
     * first.
     */
    public void init() {
        loadMedals();
        loadRank();
    }

    private void loadMedals() {
        Disposable disposable = MedalApiManager.getApi()
                .getMedalList(userId)
                .compose(RxSchedulers.<Result<List<MedalEntity>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MedalEntity>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    @Override
                    public void onFailure(RetrofitException throwable) {
                        super.onFailure(throwable);
                        view.showErrorView(throwable.msg, new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                // Retry reruns init, so the rank is fetched again along with the
                                // list.
                                MedalListPresenter.this.init();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<MedalEntity> medalInfos) {
                        view.dismissStateView();
                        handleMedalList(medalInfos);
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void handleMedalList(List<MedalEntity> medalInfos) {
        buildSections(medalInfos);
        view.setData(medalInfos);
    }

    private void loadRank() {
        Disposable disposable = MedalApiManager.getApi()
                .getMedalRank(userId)
                .compose(RxSchedulers.<Result<RankEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<RankEntity>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onFailureCode(int resultCode, Result<RankEntity> result) {
                    }

                    @Override
                    public void onFailure(RetrofitException throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(RankEntity medalInfos) {
                        showRank(medalInfos);
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void showRank(RankEntity medalInfos) {
        // A null rank in a successful response is skipped rather than passed to the view.
        if (null != medalInfos) {
            view.setRank(medalInfos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireMedalEvent(AcquireMedalEvent event) {
        // Events for other users are ignored, so only the list whose owner claimed the medal
        // refreshes.
        if (event.userId == userId) {
            // 重新请求rank
            loadRank();
            view.onMedalGet(event.id);
        }
    }
}
