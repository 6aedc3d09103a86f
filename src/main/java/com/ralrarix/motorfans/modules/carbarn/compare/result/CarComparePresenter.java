/*
 * Drives the car comparison screen. It keeps an ordered candidate list whose last entry is always
 * a type-2 placeholder with no car, and it handles add, replace, remove and share requests from
 * the view. Cars picked in the brand picker come back through onResponse and are inserted before
 * the placeholder or swapped in at their position. Each list change reloads the spotlighted
 * columns through refreshCompareItem, which fetches details via MotorsDetailModel and, when a
 * detail has no score, chains a score query before handing the entity to the view. Callbacks check
 * isAttached, so results that arrive after the view detaches are dropped.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;
import com.ralrarix.motorfans.common.base.Affiliate;
import com.ralrarix.motorfans.common.base.vo.TypeBeanWrapper;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.IndicatorGroup;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.share.ShareEntityFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the compare result page; the last candidate is always the "add" placeholder.
 */
class CarComparePresenter
        extends AbstractPresenter<Contract.View>
        implements Contract.Presenter {

    /**
     * Sent as the intent action to the brand picker and read back in onResponse to choose between
     * inserting and replacing.
     */
    public static final String ACTION_ADD = "action.add";
    public static final String ACTION_REPLACE = "action.replace";

    /**
     * Supplies the adapter positions currently spotlighted; the order of that list defines the
     * section index passed to displayCompareResult.
     */
    private IndicatorGroup.Manager indicatorManager;
    private CarCompareCandidatesDao candidatesDao;
    /**
     * Type 1 entries wrap a chosen car; the trailing type 2 entry has a null bean, which is how
     * sharing, image navigation and refresh recognise it.
     */
    private List<TypeBeanWrapper<CarBriefDetail>> candidates;
    private MotorsDetailModel detailModel;

    @Override
    public void bindView(@NonNull Contract.View interactView) {
        this.bindContractView(interactView);
    }

    public CarComparePresenter(Executor threadExecutor, MainThread mainThread, IndicatorGroup.Manager spotlightListener) {
        super(threadExecutor, mainThread);
        this.indicatorManager = spotlightListener;
        // Singleton DAO holding the candidate pool; it is loaded only if not yet initialized, and
        // cars added through onResponse are saved to it.
        this.candidatesDao = CarCompareCandidatesDaoImpl.getInstance();

        if (!candidatesDao.hasInitialized()) {
            candidatesDao.fetchAllCandidates();
        }
        // Called here so the list and model exist before bindContractView hands the list to the
        // view.
        start();
    }

    @Override
    public void start() {
        super.start();
        // Starts over with only the placeholder, so bindContractView has to run after this for the
        // view to receive the current list.
        candidates = new ArrayList<>();
        detailModel = new MotorsDetailModel();

        TypeBeanWrapper<CarBriefDetail> addType = new TypeBeanWrapper<>();
        addType.setType(2);
        candidates.add(addType);
    }

    public void bindContractView(@NonNull Contract.View view) {
        super.bindView(view);
        getViewInterface().setCandidates(candidates);
    }

    @Override
    public void callAddCandidate(boolean bLaunchActionOnStartActivity) {
        // Seven entries means six cars plus the placeholder, which is the comparison cap.
        if (this.candidates.size() == 7) {
            getViewInterface().showNoticeMsg("已达添加上限，无法添加",IBaseInteractView.TYPE_HEAD_TOAST);
        } else {
            // -1 is the position used for adding; only replace passes a real index.
            getViewInterface().navigate2BrandChoose(ACTION_ADD, -1, bLaunchActionOnStartActivity);
        }
    }

    @Override
    public void callRemoveCandidate(int pos) {
        // Keeps the placeholder at size - 1 from being removed; with two cars (size 3), only
        // positions 0 and 1 pass.
        if (pos < (this.candidates.size() - 1)) {
            this.candidates.remove(pos);
            getViewInterface().notifyCandidateHasRemoved(pos);
            notifySectionChanged();
        }
    }

    @Override
    public void onAddingCandidateReceived(CarBriefDetail candidate) {
        int index = this.candidates.size();
        TypeBeanWrapper<CarBriefDetail> posBean = new TypeBeanWrapper<>();
        posBean.setType(1);
        posBean.setBean(candidate);

        // Inserting at size - 1 keeps the placeholder last: with size 3 the new car goes to index
        // 2 and the placeholder moves to 3.
        this.candidates.add(index - 1, posBean);
        getViewInterface().notifyCandidateHasAdded(index - 1);
        notifySectionChanged();
    }

    @Override
    public void onReplaceCandidateReceived(int index, CarBriefDetail candidate) {
        if (index < (this.candidates.size() - 1)) {
            TypeBeanWrapper<CarBriefDetail> posBean = new TypeBeanWrapper<>();
            posBean.setType(1);
            posBean.setBean(candidate);

            this.candidates.set(index, posBean);
            getViewInterface().notifyCandidateHasReplaced(index);
            // Only this position is reloaded, and only if it is spotlighted; adding and removing
            // shift positions, so those paths reload every spotlighted column.
            refreshCompareItem(index);
        }
    }

    @Override
    public void callReplaceCandidate(int pos) {
        getViewInterface().navigate2BrandChoose(ACTION_REPLACE, pos, false);
    }

    @Override
    public void queryGoodScore(int sectionIndex, CarDetailEntity carDetailEntity) {
        this.detailModel.queryGoodScore(carDetailEntity.getGoodId(),
                new ScoreSubscriber(sectionIndex, carDetailEntity));
    }

    @Override
    public void callShare() {
        // Placeholder entries have a null bean and are skipped, so only real good ids are shared.
        List<Integer> idList = new ArrayList<>();
        for (TypeBeanWrapper<CarBriefDetail> bean : candidates) {
            if (bean != null && bean.getBean() != null) {
                idList.add(bean.getBean().getGoodId());
            }
        }

        String coverUrl = null;
        if (candidates != null && !candidates.isEmpty()) {
            // With no car chosen, index 0 is the placeholder and the cover stays null.
            CarBriefDetail firstCandidate = candidates.get(0).getBean();
            if(null != firstCandidate){
                coverUrl = firstCandidate.getGoodPic();
            }
        }

        More.ShareConfig shareConfig = ShareEntityFactory.newMotorCompareShareEntity(idList, coverUrl);
        getViewInterface().displaySharePanel(shareConfig);
    }

    @Override
    public void notifySectionChanged() {
        for (Integer index : indicatorManager.getSpotlightedIndexs()) {
            refreshCompareItem(index);
        }
    }

    /**
     * Maps an adapter position to its index in the spotlighted list, e.g. spotlighted [0, 2] with
     * adapterPos 2 gives section 1. Positions that are not spotlighted are ignored.
     */
    private void refreshCompareItem(int adapterPos) {
        List<Integer> indicators = indicatorManager.getSpotlightedIndexs();

        int pos = -1;

        for (int i = 0; i < indicators.size(); i++) {
            if (adapterPos == indicators.get(i)) {
                pos = i;
                break;
            }
        }

        if (pos != -1) {
            if (adapterPos >= candidates.size()) {
                Debug.e(getLogTag(), "error:" + adapterPos);
            } else {
                CarBriefDetail carBrief = candidates.get(adapterPos).getBean();
                // The placeholder has no car, so its section is cleared with a null result instead
                // of fetching.
                if (carBrief == null) {
                    getViewInterface().displayCompareResult(pos, null);
                } else {
                    // The view is the request tag, which lets destroy cancel these requests
                    // through MotorHttpClient.cancel.
                    this.detailModel.fetchById(carBrief.getGoodId(), getViewInterface(), new DetailCallbacks(pos));
                }
            }
        }
    }

    private class DetailCallbacks implements MotorsDetailModel.ModelCallbacks {
        private int position;

        public DetailCallbacks(int position) {
            this.position = position;
        }

        @Override
        public void onStartFetchFromServer() {
            // The dialog opens only for network fetches; cache hits never reach this callback.
            if (CarComparePresenter.this.isAttached()) {
                getViewInterface().showLoadingDialog(false);
            }
        }

        @Override
        public void onDataFetched(int dataFrom,CarDetailEntity data) {
            if (CarComparePresenter.this.isAttached()) {
                // A value of 1 marks a network result, the only case where a dialog was opened; 2
                // is a cache hit.
                if (dataFrom == 1){
                    getViewInterface().cancelLoadingDialog();
                }
                // The entity is the model's cached object, so once a score is attached, later
                // cache hits display directly with no further score query.
                if (data.getScoreAffiliate() != null) {
                    getViewInterface().displayCompareResult(position, data);
                } else {
                    queryGoodScore(position, data);
                }

            }
        }

        @Override
        public void onFetchFailed() {
            if (CarComparePresenter.this.isAttached()) {
                getViewInterface().cancelLoadingDialog();
                getViewInterface().displayCompareResult(position, null);
            }
        }
    }

    private class ScoreSubscriber extends CommonRetrofitSubscriber<MotorScoreLabel> {
        int position;
        CarDetailEntity entity;

        public ScoreSubscriber(int position, CarDetailEntity entity) {
            this.position = position;
            this.entity = entity;
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (CarComparePresenter.this.isAttached()) {
                getViewInterface().showLoadingDialog();
            }
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);

            if (CarComparePresenter.this.isAttached()) {
                // An empty label still lets the section display, and because the entity is cached,
                // the score is not queried again.
                this.entity.setScoreAffiliate(new Affiliate<>(new MotorScoreLabel()));
                getViewInterface().displayCompareResult(position, this.entity);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (CarComparePresenter.this.isAttached()) {
                getViewInterface().cancelLoadingDialog();
            }
        }

        @Override
        public void onSuccess(MotorScoreLabel response) {
            onScoreLoaded(response);
        }

        public void onScoreLoaded(MotorScoreLabel earliestLabel) {
            if (CarComparePresenter.this.isAttached()) {
                if (earliestLabel == null) {
                    this.entity.setScoreAffiliate(new Affiliate<>(new MotorScoreLabel()));
                } else {
                    this.entity.setScoreAffiliate(new Affiliate<>(earliestLabel));
                }
                getViewInterface().displayCompareResult(position, this.entity);
            }
        }
    }

    @Override
    public void onResponse(Intent returnedData) {
        if (returnedData != null) {
            String action = returnedData.getAction();
            CarBriefDetail response = BrandChooseActivity.Starter.parseResp(returnedData);
            if (response != null) {
                if (ACTION_REPLACE.equals(action)) {
                    // The replace index travels in the returned intent; -1 is used when it is
                    // absent.
                    this.onReplaceCandidateReceived(returnedData.getIntExtra("extra_foo", -1), response);
                } else {
                    // Only added cars are persisted to the candidate pool; replacements are not
                    // saved.
                    candidatesDao.saveOrUpdate(response);
                    this.onAddingCandidateReceived(response);
                }
            }
        }
    }

    @Override
    public void updateEvent(@CarEvent.CarCompareEvent String event) {
        MotorLogManager.getInstance().updateLog(event, null,null);
    }

    @Override
    public void callNavigate2Images(int posOfType) {
        // A placeholder position yields a null bean, so nothing happens.
        CarBriefDetail carBriefDetail = candidates.get(posOfType).getBean();
        if(null != carBriefDetail) {
            getViewInterface().navigate2MotorImages(carBriefDetail);
        }
    }

    @Override
    public void destroy() {
        // Cancels detail requests tagged with the view, then disposes score subscriptions and
        // clears in-flight ids before the base teardown.
        MotorHttpClient.cancel(getViewInterface());
        this.detailModel.onDestroy();
        super.destroy();
    }
}
