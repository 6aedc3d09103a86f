/*
 * Declares the two roles for the motor detail screen. The View receives base info,
 * recommendations, score labels and the favorite state. Each Presenter call takes a motor id and
 * answers through those View callbacks.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorTagLabel;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;

import java.util.List;

public interface MotorDetailContract {

    interface View extends ICommonView{

        void onGetRecommendList(List<ItemEntity> itemEntityArrayList);

        /**
         * Gets true when the favorite check succeeds and false on any failure, so this one
         * callback covers both outcomes.
         */
        void isMyFavorite(boolean isMyFavorite);

        void addMyFavoriteSuccess();

        void removeMyFavoriteSuccess();

        void showMotorBaseInfo(CarDetailEntity carDetailEntity);

        void navigate2ComparePage();


        /**
         * The labels and the score come from the same response object.
         */
        void onGetMotorScoreLabels(List<MotorTagLabel> labels,double score);
    }

    interface Presenter{

        void getMotorBaseInfo(String id);

        void getMotorScoreLabels(String id);

        void isFavorite(String id);

        void addMyFavorite(String id);

        void removeMyFavorite(String id);

        void updateEvent(String eventId,String id);
    }
}
