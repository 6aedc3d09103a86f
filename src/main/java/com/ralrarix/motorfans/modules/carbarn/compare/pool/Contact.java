/*
 * Contract between the candidate-pool screen and its presenter, plus the constants and callbacks
 * they share. The view receives only whole lists, single entities and a navigation request, while
 * the presenter takes user actions and the brand-choice response.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Intent;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public interface Contact {

    interface View extends ICommonView{

        void addOrUpdateCandidate(CarBriefDetail data);

        void resetCandidates(List<CarBriefDetail> data);

        void navigate2Result(ArrayList<CarBriefDetail> targets);

    }

    interface Presenter extends IBasePresenter<View>{

        /**
         * Passed by the activity when it opens brand choice to add a candidate.
         */
        String ACTION_ADD ="action.add";

        void onResponse(Intent response);

        void addOrUpdateCandidate(CarBriefDetail candidate);

        void removeCandidate(CompareCandidateVo candidateVo);

        void removeCandidate(List<CompareCandidateVo> candidates);

        void callCompare();

    }

    /**
     * Stored in CccDataSet and CompareCandidateVo; CccDataSet tests only for MODE_MODIFY, so any
     * other value behaves as normal there.
     */
    int MODE_NORMAL = 1;//默认模式
    int MODE_MODIFY = 2;//编辑模式

    @Retention(RetentionPolicy.SOURCE)
    @interface PoolMode {

    }

    interface AddItemInteract{

        void onAddItemCalled();

    }

    interface CandidateItemInteract{

        void onSelectedChanged(CompareCandidateVo data);

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface BP{

        /**
         * Event ids passed to MotorLogManager.updateLog.
         */
        String BP_DELETE_SINGLE_CANDIDATE="A_401490571";
        String BP_CLICK_MODIFY="A_401490572";
        String BP_NAVIGATE_COMPARE="A_401490573";
        String BP_ADD_CANDIDATE="A_401490574";

    }

}
