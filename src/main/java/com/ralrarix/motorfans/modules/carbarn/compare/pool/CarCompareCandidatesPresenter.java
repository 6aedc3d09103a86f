/*
 * Connects the candidate-pool screen to the shared DAO. Every DAO change triggers a listener that
 * re-fetches the whole pool and hands it to the view's resetCandidates, so the add and delete
 * paths never touch the view directly. onStart performs the first fetch, which also seeds the
 * DAO's memory store, and onDestroy unregisters the listener. callCompare gathers the candidates
 * marked selected in normal mode and passes them to the view for navigation.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Intent;

import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import java.util.ArrayList;
import java.util.List;

public class CarCompareCandidatesPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    private CarCompareCandidatesDao dao;
    private CarCompareCandidatesDao.StateChangedListener stateChangedListener;

    public CarCompareCandidatesPresenter(Contact.View view) {
        super(view);
        dao = CarCompareCandidatesDaoImpl.getInstance();

        stateChangedListener = new CarCompareCandidatesDao.StateChangedListener() {

            // Last fetched list, kept by the listener between calls.
            List<CarBriefDetail> candidates;

            @Override
            public void onStateChanged(CarCompareCandidatesDao dao) {
                candidates = dao.fetchAllCandidates();
                // The view may be gone when the DAO fires, so it is checked before use.
                if (viewInterface() != null) {
                    viewInterface().resetCandidates(candidates);
                }
            }

        };

        dao.addStateChangedListener(stateChangedListener);
    }

    @Override
    public void onResponse(Intent response) {

        if (response != null) {
            CarBriefDetail ret = BrandChooseActivity.Starter.parseResp(response);

            if (ret != null) {
                addOrUpdateCandidate(ret);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        List<CarBriefDetail> candidates = dao.fetchAllCandidates();
        viewInterface().resetCandidates(candidates);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The DAO is a singleton, so without this removal it would keep this presenter and its
        // view reachable.
        dao.removeStateChangedListener(stateChangedListener);
        super.onDestroy();
    }

    @Override
    public void addOrUpdateCandidate(CarBriefDetail candidate) {

        if (candidate != null) {
            // Each add or re-add stamps the entity with the current time before saving.
            candidate.tstamp = System.currentTimeMillis();
            dao.saveOrUpdate(candidate);
        }
    }

    @Override
    public void removeCandidate(CompareCandidateVo candidateVo) {

        if (candidateVo != null) {
            // Deletes by primary key, taken from goodId.
            dao.delete(Integer.valueOf(candidateVo.goodId));
        }

    }

    @Override
    public void removeCandidate(List<CompareCandidateVo> candidates) {
        if (candidates != null) {
            // Keys are copied in list order; an empty list still reaches the DAO as a zero-length
            // delete.
            Integer[] serialIds = new Integer[candidates.size()];
            for (int i = 0; i < candidates.size(); i++) {
                CompareCandidateVo data = candidates.get(i);
                serialIds[i] = data.goodId;
            }
            dao.delete(serialIds);
        }
    }

    @Override
    public void callCompare() {

        List<CarBriefDetail> carBriefDetailList = dao.fetchAllCandidates();
        ArrayList<CarBriefDetail> candidates = new ArrayList<>();

        for (CarBriefDetail it : carBriefDetailList) {

            // Selection state lives on the CompareCandidateVo reached through the entity's
            // affiliate; entries without one are skipped, and a failed cast is caught and that
            // entry skipped.
            if (it != null && it.getAffiliate() != null) {

                try {
                    CompareCandidateVo vo = (CompareCandidateVo) it.getAffiliate().getAffliate();
                    if (vo != null && vo.isSelectedInNormalMode()) {
                        candidates.add(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        viewInterface().navigate2Result(candidates);

    }
}
