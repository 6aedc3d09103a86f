/*
 * Drives the energy sign-in screen. It loads the task list first and, only when that succeeds,
 * fires four more requests (sign card, game list, activity banners, energy count), counting
 * completions so the loading state closes after all five. A failure during that first load
 * disposes the registered requests and shows a retry page that starts again at prepare. Taps on
 * day cards, the supplement entry and the seven-day gift open EnergySignDialog prompts whose
 * confirm buttons call the API. Results edit the cached signData in place, push the change to the
 * view, and after a sign-in re-fetch the sign card.
 */
package com.ralrarix.motorfans.mine.mvp;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyCountEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.entity.energy.SignEntity;
import com.ralrarix.motorfans.entity.energy.SignResultEntity;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyDelegate;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.dialog.EnergySignDialog;
import com.ralrarix.motorfans.mine.event.SignSuccessEvent;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request runs through RxSchedulers.applyFlowableIo and is registered with disposableHelper,
 * so the dispose call in showError reaches all of them.
 */
public class EnergySignPresenter extends BasePresenter<EnergySignContract.View> implements EnergySignContract.Presenter {

    /**
     * Maps a mission tag to navigation. It is built from the view's context in the constructor, so
     * the view must supply that context when the presenter is created.
     */
    private NavigateByEnergyDelegate navigateDelegate;
    /**
     * Sign-card response, assigned only in handleSignCard and then edited in place after a sign-in
     * or gift claim. The supplement, gift and card-tap paths read it, so they assume the sign card
     * has loaded.
     */
    private SignEntity signData;
    /**
     * How many of the five initial requests have finished; onLoadFinished caps it at 5 and
     * showError resets it to 0 so a retry counts afresh.
     */
    private int loadCount = 0;

    public EnergySignPresenter(EnergySignContract.View view) {
        super(view);
        navigateDelegate = new NavigateByEnergyDelegate(viewInterface().getAttachedContext());
    }

    public void prepare() {
        // Only the task list is requested here; its success handler starts the other four loads
        // through loadAll.
        loadEnergyTask();// 这里有后续加载
    }

    private void loadAll() {
        // true, so a sign-card failure during the first load shows the full error page instead of
        // a toast.
        loadSignCard(true);
        loadGameList();
        loadActivities();
        loadEnergyCount();
    }

    // 五个请求都结束后关闭加载状态
    private void onLoadFinished() {
        // Once the count reaches 5, further calls do nothing, so the loadSignCard(false) refresh
        // after a sign-in never touches the state view. Example: the task list makes it 1, the
        // sign card, games, banners and count bring it to 5, and that fifth call dismisses the
        // state view.
        if (loadCount < 5) {
            loadCount++;
            if (loadCount > 4) viewInterface().dismissStateView();
        }
    }

    //===========================================================================

    @Override
    public void onSuppleClick() {
        // Shows the supplement rules from signData in a non-cancelable dialog whose confirm button
        // only dismisses it.
        new EnergySignDialog(viewInterface().getAttachedContext(),
                false,
                R.string.mf_title_sign_rule,
                signData.suplRule,
                R.string.mf_button_supple,
                new EnergySignDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(EnergySignDialog dialog) {
                        dialog.dismiss();
                    }
                }).showDialog();
    }

    private void showError(String msg) {
        // Drops every registered subscription before switching to the error page; together with
        // the counter reset, the retry through prepare starts from a clean count.
        disposableHelper.dispose();
        loadCount = 0;
        view.showErrorView(msg, new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                prepare();
            }
        });
    }

    /**
     * showErrorPage picks how a failure is shown: true during the first load (error page with
     * retry), false for the refresh after a sign-in (toast only).
     */
    private void loadSignCard(final boolean showErrorPage) {
        Disposable disposable = EnergySignApiManager.getApi().getSignCard(MyApplication.userInfo.getUid() + "")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<SignEntity>() {
                    @Override
                    public void onSuccess(SignEntity signEntity) {
                        handleSignCard(signEntity);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (showErrorPage) showError(e.msg);
                        else OrangeToast.showToast(e.msg);
                    }

                    public void handleSignCard(SignEntity signEntity) {
                        // A null body counts as a failure and does not advance the load count; on
                        // a refresh the old signData stays and only a toast appears.
                        if (signEntity == null) {
                            if (showErrorPage) showError("data is null");
                            else OrangeToast.showToast("刷新数据失败");
                        } else {
                            // Unlike the other three follow-up loads, the sign card is counted
                            // only on a non-null success, not in onComplete.
                            signData = signEntity;
                            viewInterface().setSignData(signEntity);
                            onLoadFinished();
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void loadEnergyTask() {
        // Always requests page 1 of the task list.
        Disposable disposable = EnergySignApiManager.getApi().getMyEnergyTask(MyApplication.userInfo.getUid() + "", 1)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<EnergyEntity>() {
                    @Override
                    public void onSuccess(EnergyEntity energyEntity) {
                        handleEnergyTask(energyEntity);
                    }

                    // Puts the whole screen in its loading state before the first request runs;
                    // onLoadFinished dismisses it after the fifth load.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // Any task-list failure goes straight to the error page; none of the other
                        // loads has started yet, since loadAll runs only on success.
                        showError(e.msg);
                    }

                    public void handleEnergyTask(EnergyEntity energyEntity) {
                        if (energyEntity == null)
                            showError("data is null");
                        else {
                            // correctData is applied to each task before the view sees the list; a
                            // null or empty task list skips this step and is still passed on.
                            if(!Check.isListNullOrEmpty(energyEntity.tasks)){
                                for(EnergyEntity.Energy energy : energyEntity.tasks){
                                    energy.correctData();
                                }
                            }
                            viewInterface().setEnergyTask(energyEntity);
                            // Counts the task list as load 1 of 5 before the other four are
                            // started.
                            onLoadFinished();
                            // 第一页数据加载完了，加载其他所有
                            loadAll();
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void loadEnergyCount() {
        Disposable disposable = EnergySignApiManager.getApi().getEnergyCount(MyApplication.userInfo.getUid() + "")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<EnergyCountEntity>() {
                    @Override
                    public void onSuccess(EnergyCountEntity energyCountEntity) {
                        handleEnergyCount(energyCountEntity);
                    }

                    // This load and the banner and game loads advance the counter in onComplete
                    // rather than in the success handler, so a null count or empty list still
                    // counts once the stream completes.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onLoadFinished();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        showError(e.msg);
                    }

                    public void handleEnergyCount(EnergyCountEntity energyCountEntity) {
                        // A null body is skipped without a message; otherwise the available value
                        // is formatted by Transformation.getPriceStr before display.
                        if (energyCountEntity != null)
                            viewInterface().setEnergyCount(Transformation.getPriceStr(energyCountEntity.available));
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void loadActivities(){
        // Reaches the activities endpoint through an absolute URL passed with @Url, with the uid
        // in the page query and platform fixed at 1.
        Disposable disposable = EnergySignApiManager.getApi().getEnergyActivity(
                "https://activity.app.example/activity/action/info/coin/list",
                MyApplication.userInfo.getUid()+"",1)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorActEntity>>() {
                    @Override
                    public void onSuccess(List<MotorActEntity> entities) {
                        handleActivities(entities);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onLoadFinished();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        showError(e.msg);
                    }

                    public void handleActivities(List<MotorActEntity> entities){
                        // A null or empty list leaves the banner area unchanged.
                        if(!Check.isListNullOrEmpty(entities)){
                            viewInterface().setActivityBanner(entities);
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    private void loadGameList() {
        // Requests the game banners for the fixed location value 8.
        Disposable disposable = EnergySignApiManager.getApi().getGameList(8)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<BannerEntity>>() {
                    @Override
                    public void onSuccess(List<BannerEntity> bannerEntities) {
                        handleGameList(bannerEntities);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onLoadFinished();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        showError(e.msg);
                    }

                    public void handleGameList(List<BannerEntity> bannerEntities) {
                        // A null or empty list leaves the game section unchanged.
                        if (!Check.isListNullOrEmpty(bannerEntities)) {
                            viewInterface().setGameList(bannerEntities);
                        }
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    @Override
    public void doMissionAction(String energyMissionTag) {
        // Null or empty tags are ignored; other tags go to navigateDelegate.
        if(!TextUtils.isEmpty(energyMissionTag)){
            if(navigateDelegate!=null) navigateDelegate.navigate(energyMissionTag);
        }
    }

    @Override
    public void addEnergyByMissionGet(int energy) {
        viewInterface().addEnergy(energy);
    }

    @Override
    public void headerAdapterNotifyChanged() {
        viewInterface().headerAdapterNotifyChanged();
    }

    //==========================================================================
    // 七天签到
    private boolean isSevenDayComplete() {
        // True only when every day card has status 1 or 4, the two values handleSignResult assigns
        // after a normal or a supplementary sign-in. Example: statuses 1,1,4,1,1,1,1 give true,
        // while a single 0 or 2 gives false. An empty list also gives true.
        boolean complete = true;
        for (SignEntity.SignCard card : signData.dailySignInfoList) {
            if (card.status != 1 && card.status != 4) {
                complete = false;
                break;
            }
        }
        return complete;
    }

    @Override
    public void onGiftClick() {
        // The click is logged before eligibility is checked, so it is recorded whether or not the
        // gift can be claimed.
        MotorLogManager.getInstance().updateLog("A_501270593",null,null);
        if (isSevenDayComplete()) {
            showSevenDayGiftDialog();
        } else {
            OrangeToast.showToast(R.string.mf_sign_seven_rule);
        }
    }

    private void showSevenDayGiftDialog() {
        // Cancelable dialog showing secretPrizeInfo; confirming starts the claim, and the dialog
        // stays open until the claim resolves.
        new EnergySignDialog(viewInterface().getAttachedContext(),
                true,
                R.string.mf_title_sign_seven_day,
                signData.secretPrizeInfo,
                R.string.mf_energy_mission_complete,
                new EnergySignDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(final EnergySignDialog dialog) {
                        receiveSevenDayGift(dialog);
                    }
                }).showDialog();
    }

    private void receiveSevenDayGift(final EnergySignDialog dialog) {
        Disposable disposable = EnergySignApiManager.getApi().getSevenDayGift(MyApplication.userInfo.getUid() + "")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        handleSevenDayGift(aVoid);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The loading state disables the confirm button and cancellation, so the
                        // claim cannot be sent twice while it is pending.
                        dialog.startLoading();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // On failure the button comes back and the dialog stays open for another
                        // try.
                        dialog.cancelLoading();
                        OrangeToast.showToast(e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        // On an invalid token the dialog is dismissed and the view is asked to
                        // finish.
                        dialog.dismiss();
                        viewInterface().actionFinish();
                    }

                    public void handleSevenDayGift(Void v) {
                        dialog.dismiss();
                        // The gift status is set to 1 locally instead of being re-fetched, and the
                        // view is refreshed with that value.
                        signData.secretPrizeStatus = 1;
                        viewInterface().refreshWeekGift(signData.secretPrizeStatus);

                        OrangeToast.showToast(R.string.mf_get_success);
                    }
                });
        disposableHelper.addDisposable(disposable);
    }

    //===========================================================================

    @Override
    public void onSignCardClick(final SignEntity.SignCard card) {
        // A user who is not logged in is sent to login, and nothing else happens.
        if(!Utility.checkHasLogin()) Utility.startLogin(viewInterface().getAttachedContext());
        else {
            // Statuses 1, 3 and 4 are ignored; 2 opens the supplement flow, 0 the normal sign
            // flow, and any other value does nothing.
            if (card.status == 1 || card.status == 3 || card.status == 4) {
                // skip
            }
            // 是否补签
            else if (card.status == 2) {
                MotorLogManager.getInstance().updateLog("A_501270586",null,null);
                // A supplementary sign-in needs at least one remaining supplement (suplTimes > 0);
                // otherwise only a tip toast is shown.
                if (signData.suplTimes > 0)
                    showSuppleDialog(card);
                else {
                    OrangeToast.showToast(R.string.mf_sign_supple_tip);
                }
            }
            // 普通签到
            else if (card.status == 0) {
                MotorLogManager.getInstance().updateLog("A_501270584",null,null);
                showSignExplainDialog(card);
            }
        }

    }

    private void showSuppleDialog(final SignEntity.SignCard card) {
        // The content string is formatted with the coins this card awards.
        new EnergySignDialog(viewInterface().getAttachedContext(),
                true,
                R.string.mf_title_sign_supple,
                String.format(viewInterface().getAttachedContext().getString(R.string.mf_sign_supple_content), card.obtainingCoins),
                R.string.mf_button_supple,
                new EnergySignDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(EnergySignDialog dialog) {
                        MotorLogManager.getInstance().updateLog("A_501270588",null,null);
                        signOneDay2(card, dialog);
                    }
                }).showDialog();
    }

    private void showSignExplainDialog(final SignEntity.SignCard card) {
        // Builds the reward text: "+N" when there is no extra prize, otherwise the extra-prize
        // detail with spaces replaced by full-width commas, followed by "+N". Example: detail "A
        // B" and 5 coins give "A，B+5".
        String appenedText = "";
        if(TextUtils.isEmpty(card.extraPrizeDetail)){
            appenedText = "+"+card.obtainingCoins;
        }else {
            appenedText = card.extraPrizeDetail.replaceAll(" ","，")+"+"+card.obtainingCoins;
        }
        new EnergySignDialog(viewInterface().getAttachedContext(),
                true,
                R.string.mf_title_sign_explain,
                String.format(viewInterface().getAttachedContext().getString(R.string.mf_sign_explain_content),appenedText),
                R.string.mf_button_sign,
                new EnergySignDialog.onConfirmClickListener() {
                    @Override
                    public void onClick(EnergySignDialog dialog) {
                        MotorLogManager.getInstance().updateLog("A_501270587",null,null);
                        signOneDay2(card, dialog);
                    }
                }).showDialog();
    }

    /**
     * Shared by normal and supplementary sign-in; the card's status when the response arrives
     * decides which bookkeeping runs.
     */
    private void signOneDay2(final SignEntity.SignCard card, final EnergySignDialog dialog) {
        Disposable disposable = EnergySignApiManager.getApi().signOneDay(MyApplication.userInfo.getUid() + "", card.dayIndex)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<SignResultEntity>() {
                    @Override
                    public void onSuccess(SignResultEntity signResultEntity) {
                        handleSignResult(signResultEntity);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        dialog.startLoading();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        dialog.cancelLoading();
                        OrangeToast.showToast(e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        // On an invalid token the loading state is cleared and the view is asked
                        // to finish; the dialog itself is not dismissed here.
                        dialog.cancelLoading();
                        viewInterface().actionFinish();
                    }

                    public void handleSignResult(SignResultEntity signResultEntity) {
                        if (signResultEntity != null) {
                            dialog.dismiss();
                            // This check must run before the status is reassigned below, because
                            // it is what tells a supplement (2) from a normal sign-in. Example:
                            // suplTimes 1 becomes 0 and the card becomes 4, while a normal sign-in
                            // just marks the card 1. The floor at 0 keeps the count from going
                            // negative.
                            if (card.status == 2) {
                                signData.suplTimes--;
                                if (signData.suplTimes < 0) signData.suplTimes = 0;
                                viewInterface().refreshSuppleCount(signData.suplTimes);
                                card.status = 4;
                            } else
                                card.status = 1;

                            // The streak only grows: the server's times replaces contSignDays only
                            // when it is larger. Example: 3 with times 4 shows 4, while times 3 or
                            // less leaves it as it is.
                            if (signData.contSignDays < signResultEntity.times) {
                                signData.contSignDays = signResultEntity.times;
                                viewInterface().refreshSignDays(signData.contSignDays,signData.rankPercent);
                            }

                            // earn only decides whether the update runs; the amount added in the
                            // view is the card's obtainingCoins.
                            if (signResultEntity.earn > 0) {
                                viewInterface().addEnergy(card.obtainingCoins);
                            }

                            // After the local updates the card is reported to the view. Then the
                            // sign card is reloaded without an error page, so a failure only shows
                            // a toast, and a SignSuccessEvent is posted on the default EventBus.
                            viewInterface().onSignSuccess(card);
                            // 重新加载签到数据
                            loadSignCard(false);
                            EventBus.getDefault().post(new SignSuccessEvent());
                        } else {
                            // A null result is handled like a failure: the dialog stays open with
                            // its button enabled again.
                            dialog.cancelLoading();
                            OrangeToast.showToast(R.string.mf_data_null);
                        }
                    }

                });
        disposableHelper.addDisposable(disposable);
    }

}
