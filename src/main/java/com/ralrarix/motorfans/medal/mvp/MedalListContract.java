package com.ralrarix.motorfans.medal.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;

import java.util.List;

/**
 * Contract of the medal list screen: one user's medals in titled sections, and the rank summary.
 */
public interface MedalListContract {

    interface View extends ICommonView {

        void setData(List<MedalEntity> data);

        void setRank(RankEntity entity);

        /**
         * Marks the medal with this id as acquired.
         */
        void onMedalGet(int medalId);
    }

    interface MedalListPresent {

        /**
         * Loads the medal list and the rank.
         */
        void init();
    }
}
