/*
 * MVP contract for the ride ranking list. The view asks the presenter for one list by group tag
 * and rank type, and the presenter answers through displayAllRank, naming the rank type the list
 * belongs to. The StringDef annotations limit those arguments to the constants declared beside
 * them.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.support.annotation.StringDef;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface Contact {

   interface View extends ICommonView {

      /**
       * RideRankingListFragment compares rankType with its current type to decide how the list is
       * stored.
       */
      void displayAllRank(@Contact.Presenter.RankTypeTag String rankType, List<RankData> data);

   }


   interface RankItemInteract {
      void navigate2Profile(RankData data);
   }

   interface Presenter extends IBasePresenter<View> {

      @StringDef({GROUP_TAG_ALL, GROUP_TAG_FRIEND})
      @Retention(RetentionPolicy.CLASS)
      @interface GroupTag {}
      String GROUP_TAG_ALL = "rank_pager_all";
      String GROUP_TAG_FRIEND = "rank_pager_friend";

      @StringDef({RANK_TYPE_WEEK, RANK_TYPE_MONTH, RANK_TYPE_ALL_HISTORY})
      @Retention(RetentionPolicy.CLASS)
      @interface RankTypeTag {}
      String RANK_TYPE_WEEK = "1";   // 周排行榜
      String RANK_TYPE_MONTH = "2"; //月排行榜
      String RANK_TYPE_ALL_HISTORY = "3"; // 历史排行榜


      void fetchRankList(@GroupTag String groupTag, @RankTypeTag String rankType);

   }


}
