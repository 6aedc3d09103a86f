/*
 * Declares the callbacks the medal detail presenter gives its view after loading a medal's
 * progress or holders, or after claiming it. It also declares the three requests the presenter
 * takes, each keyed by a user id and a medal id.
 */
package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.medal.vo.AcquireMedalStatus;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.MedalHolder;

import java.util.List;

/**
 * Contract of the medal detail screen: the medal's progress, its holders and claiming it.
 */
public interface MedalDetailContract {

    interface View extends ICommonView {

        void onAcquireMedalSuccess(AcquireMedalStatus data);

        /**
         * Only claiming has a failure callback in this contract.
         */
        void onAcquireMedalFailure(Exception e);

        void onGetProgressSuccess(MedalEntity item);

        void onGetMedalHolderList(List<MedalHolder> data);
    }

    interface Present {

        void getMedalProgress(long uid, int medalId);

        void acquireMedal(long uid, int medalId);

        void getMedalHolderList(long uid, int medalId);
    }
}
