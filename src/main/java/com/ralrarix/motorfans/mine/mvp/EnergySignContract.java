/*
 * Pairs the view and presenter interfaces of the energy sign-in screen. The presenter pushes
 * loaded data and local updates (week gift, supplement count, streak, energy) to the View. The
 * View forwards taps on tasks, day cards, the supplement entry and the gift to the Presenter.
 */
package com.ralrarix.motorfans.mine.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.entity.energy.SignEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import java.util.List;

public class EnergySignContract {

    public interface View extends ICommonView {
        /**
         * 设置签到数据
         */
        void setSignData(SignEntity data);

        void refreshWeekGift(int status);
        void refreshSuppleCount(int suppleCount);
        void refreshSignDays(int days, String rank);

        void setEnergyTask(EnergyEntity data);
        void setEnergyCount(String text);  // 剩余成值
        /**
         * 精力值更新，见任务列表
         */
        void addEnergy(int energy);

        void setGameList(List<BannerEntity> bean);
        void setActivityBanner(List<MotorActEntity> bean);

        void headerAdapterNotifyChanged();

        /**
         * finish activity
         */
        void actionFinish();

        /**
         * Called after a sign-in succeeds; by then the presenter has already set the card's status
         * to 1 (normal) or 4 (supplement).
         */
        void onSignSuccess(SignEntity.SignCard card);
    }

    public interface Presenter {

        void doMissionAction(String energyMissionTag);
        void addEnergyByMissionGet(int energy);
        void headerAdapterNotifyChanged();

        void onGiftClick();

        void onSuppleClick();
        void onSignCardClick(SignEntity.SignCard card);
    }
}
