package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.common.base.vo.TypeBeanWrapper;
import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;

import java.util.List;

/**
 * Pairs the comparison screen's presenter with its view. The view forwards taps and brand-picker
 * results to the presenter, and the presenter pushes candidate list changes, compare columns,
 * share settings and navigation back through the view. Candidates are addressed by their index in
 * the displayed list.
 */
interface Contract {
    interface Presenter extends BasePresenter<View> {

        int MAX_CANDIDATE = 6;

        /**
         * Receives the Intent returned by the brand picker only when it finishes with RESULT_OK.
         */
        void onResponse(Intent data);

        void notifySectionChanged();

        void callAddCandidate(boolean finishOnCancel);

        void callReplaceCandidate(int index);

        void callRemoveCandidate(int index);

        void onAddingCandidateReceived(CarBriefDetail brief);

        void onReplaceCandidateReceived(int index, CarBriefDetail brief);

        void callShare();

        /**
         * fromGroupIndex uses the same column numbering as View.displayCompareResult, where 0 is
         * the left column.
         */
        void queryGoodScore(int fromGroupIndex, CarDetailEntity carDetail);

        void updateEvent(@CarEvent.CarCompareEvent String event);

        void callNavigate2Images(int index);
    }

    interface View extends IApiRequestView {
        /**
         * Replaces the whole candidate list at once, wrapped for the adapter.
         */
        void setCandidates(List<TypeBeanWrapper<CarBriefDetail>> targets);

        void notifyCandidateHasAdded(int index);

        void notifyCandidateHasRemoved(int index);

        void notifyCandidateHasReplaced(int index);

        /**
         * 0 fills the left column, and any other value fills the right one.
         */
        void displayCompareResult(int fromGroupIndex, CarDetailEntity entity);

        void navigate2BrandChoose(String action, int selectedCap, boolean finishOnCancel);

        void displaySharePanel(More.ShareConfig shareConfig);

        void navigate2MotorImages(@NonNull CarBriefDetail target);
    }
}
