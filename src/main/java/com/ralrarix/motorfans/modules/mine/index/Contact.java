/*
 * Declares the MVP contract for the mine index screen. The presenter loads user info, followed
 * users, sign-in state and the newest story, then pushes each result into a View method. The View
 * hands page jumps to a NavigationDelegate. View also implements the menu popup's two actions, so
 * the screen itself can serve as that popup's listener.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.index.bean.MineEntranceData;
import com.ralrarix.motorfans.modules.mine.index.bean.SignInResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface Contact {

    /**
     * One method per destination reachable from the screen; implementations perform the jump.
     */
    interface NavigationDelegate {
        /**
         * 登陆页
         */
        void navigate2Login();

        /**
         * 用户主页
         */
        void navigate2UserMainPage();

        /**
         * 个人历史点赞｜收藏
         */
        void navigate2MyFlavor();

        /**
         * 我的关注
         */
        void navigate2CurrentGuests();

        /**
         * 我的勋章
         */
        void navigate2MadelCenter();

        /**
         * 骑行笔记
         */
        void navigate2RideNotes();

        /**
         * 我的粉丝
         */
        void navigate2MyFans();

        /**
         * 我的活动
         */
        void navigate2Activities();

        /**
         * 我的钱包
         */
        void navigate2MyBag();

        /**
         * 我的订单
         */
        void navigate2MyOrder();

        /**
         * 我的私藏
         */
        void navigate2MyCollections();

        /**
         * 我的发布
         */
        void navigate2MyPublish();

        /**
         * 浏览记录
         */
        void navigate2ViewHistory();

        /**
         * 跳转到设置页
         */
        void navigate2Setting();

        /**
         * 跳转草稿页面
         */
        void navigate2Draft();

        /**
         * 跳转到我的帖子页
         */
        void navigate2MyPost();

        /**
         * 跳转到能量任务页面
         */
        void navigate2EnergyMission();

        /**
         * Matches MenuPopWin.ItemInteract's two methods, so popup clicks can be forwarded here
         * unchanged.
         */
        void navigate2QrCodeScanActivity();

        void navigate2MyQrCode();
    }

    interface View extends ICommonView, MenuPopWin.ItemInteract {

        /**
         * Gives callers the object that performs the jumps listed in NavigationDelegate.
         */
        NavigationDelegate navigator();

        /**
         * 以登陆状态为基础
         */
        void asLoginMode();

        /**
         * 以未登陆模式为基础
         */
        void asLogoutMode();


        /**
         * 签到成功后的UI
         * 没数据，不弹窗
         */
        void onSigned(SignInResBean signRes);

        /**
         * 渲染用户信息
         * 拒绝用户登陆状态传值为 null，只能作为未登陆处理。
         */
        void displayUserInfo(UserInfoEntity userInfo);

        /**
         * 渲染已关注的用户
         */
        void displayGuests(List<GuestBean> guests);

        /**
         * 渲染用户今日是否已签到
         */
        void displayAsSignedToday(@Nullable CheckSignResBean checkSignResBean);

        /**
         * 渲染用户今日未签到
         */
        void displayAsUnSignedToday(CheckSignResBean checkSignResBean);

        /**
         * 渲染能量任务，
         *
         * @param userStoriesDTO 用户最新的发布
         */
        void showPublishEntrance(UserStoriesDTO userStoriesDTO);

        void hidePublishEntrance();
    }

    /**
     * Bound to a View through IBasePresenter; the calls below drive the View methods above.
     */
    interface Presenter extends IBasePresenter<View> {

        void getUserInfo();

        /**
         * 获取关注的对象，
         * 获取关注时，必须在用户信息获取成功之后
         * 以便获得UID
         */
        void fetchGuests();

        /**
         * 可见性变化时的通知
         */
        void onUserVisible();

        /**
         * 获取用户能量任务
         */
        void fetchNewestStory(int taskCode);

        void notifyHasLoggedOut();

        /**
         * Returns entrance items directly, whereas the fetch methods return nothing and report
         * through the View.
         */
        List<MineEntranceData> prepareEntrances();

        /**
         * Typed int set for the user-info load: NO_DATA 1, DOING 2, SUCCESS 3. CLASS retention
         * keeps it for compile-time checks only; it is not readable at runtime.
         */
        @Retention(RetentionPolicy.CLASS)
        @IntDef({FetchUserInfoState.NO_DATA, FetchUserInfoState.DOING, FetchUserInfoState.SUCCESS})
        @interface FetchUserInfoState {
            int NO_DATA = 1;

            int DOING = 2;

            int SUCCESS = 3;
        }
    }
}
