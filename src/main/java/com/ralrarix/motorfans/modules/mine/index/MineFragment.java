/*
 * Drives the "mine" home tab. It switches between a logged-in layout and a logged-out layout, and
 * fills in the profile, recent guests, the newest published stories and a grid of entrances. Data
 * loading goes to a Contact.Presenter (MinePresenter), which answers through the Contact.View
 * callbacks here such as displayUserInfo, displayGuests, showPublishEntrance and onSigned.
 * Navigation goes to a MineNavigator made in onAttach. The fragment listens on the event bus from
 * onCreate to onDestroy, and login, logout, token-error and refresh events switch the mode or
 * redraw the profile. Profile values are read from and written to the shared
 * MyApplication.userInfo. initView must run before initData and initListener, because those two
 * use the views and adapters that initView sets up.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.SignInDialog;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.event.UserInfoRefreshEvent;
import com.ralrarix.motorfans.login.RegistActivity;
import com.ralrarix.motorfans.medal.MedalListActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.index.bean.SignInResBean;
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO;
import com.ralrarix.motorfans.modules.mine.index.vh.BigPublishCardVH;
import com.ralrarix.motorfans.modules.mine.index.vh.PublishCardVO;
import com.ralrarix.motorfans.modules.mine.index.vh.SmallPublishCardVH;
import com.ralrarix.motorfans.modules.mine.index.vh.StoryCardVH;
import com.ralrarix.motorfans.modules.mine.record.PublishRecordsActivity;
import com.ralrarix.motorfans.spdao.UserInteractKnowledgeDao;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends CommonFragment implements Contact.View {

    private View userInfoLayout;
    private Button loginButton;
    private Button registerButton;
    private View energyLayout;
    private View guestsLayout;

    /**
     * The two view groups are always toggled together and in opposite ways, by asLoginMode and
     * asLogoutMode.
     */
    private List<View> loggedInViews;
    private List<View> loggedOutViews;

    private MotorGenderView avatarView;
    private TextView nameView;
    private TextView registerTimeView;
    private TextView briefView;
    private TextView fansCountView;
    private TextView followCountView;
    private TextView medalView;
    private View medalRedDot;

    private RecyclerView storiesRecycler;
    /**
     * Feeds the stories RvAdapter. showPublishEntrance replaces its contents as a whole.
     */
    private DataSet.ListDataSet storiesDataSet;
    /**
     * Kept as a field so showPublishEntrance can switch its orientation. It is vertical for the
     * single big card and horizontal for the small card followed by images.
     */
    private LinearLayoutManager storiesLayoutManager;
    private TextView lastPublishView;
    private RelativeLayout publishEntrance;
    private RecyclerView guestsRecycler;
    private SimpleGuestsAdapter guestsAdapter;

    private TextView energyView;
    private TextView signView;
    private TextView signHintView;

    private NestedScrollView scrollView;
    private BarStyle1 titleBar;
    private View stateViewStub;

    private UserInteractKnowledgeDao interactDao; // 用户新手引导状态
    private RecyclerView entrancesRecycler; // 我的
    private MineEntranceAdapter entranceAdapter;

    /**
     * Created lazily by getPresenter, or replaced by initPresenter.
     */
    private Contact.Presenter presenter;
    /**
     * Set in onAttach, so navigator() returns null until the fragment is attached.
     */
    private Contact.NavigationDelegate navigationDelegate;

    /*-----------【生命周期相关】---------*/

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy. The @Subscribe handlers below touch views, so they rely on
        // initView having already run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View decorRootView(View root) {
        View decorated = super.decorRootView(root);
        // Binds the inherited stateView to the stub in this layout, so the base class's state
        // handling works on that stub.
        View view = root.findViewById(R.id.fg_mine_state_view_stub);
        this.stateViewStub = view;
        super.stateView = StateView.bind(stateViewStub);
        return decorated;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated on every attach, so it always holds the current activity.
        this.navigationDelegate = new MineNavigator(getActivity());
        this.interactDao = UserInteractKnowledgeDao.Factory.getImpl(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenErrorEntity(TokenErrorEntity entity) {
        // A token error is handled exactly like a logout: the logged-out layout is shown and the
        // presenter is told.
        asLogoutMode();
        getPresenter().notifyHasLoggedOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshEvent(UserInfoRefreshEvent event) {
        // Redraws from the shared MyApplication.userInfo. The event's payload is not read.
        displayUserInfo(MyApplication.userInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Null events are ignored. hasLogin picks the mode, and the logout branch matches
        // onTokenErrorEntity.
        if (null != event) {
            if (event.hasLogin) {
                asLoginMode();
            } else {
                asLogoutMode();
                getPresenter().notifyHasLoggedOut();
            }
        }
    }

    private Contact.Presenter getPresenter() {
        // Lazy creation lets event handlers and lifecycle calls that run before initPresenter
        // still get a presenter. initPresenter later overwrites this field.
        if (null == presenter) {
            presenter = new MinePresenter(this);
        }
        return this.presenter;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_home_mine;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initView() {
        titleBar = rootView.findViewById(R.id.fg_mine_bar);
        scrollView = rootView.findViewById(R.id.fg_mine_nsv);
        scrollView.setSmoothScrollingEnabled(true);

        userInfoLayout = rootView.findViewById(R.id.fg_mine_rl_user);
        View socialLayout = rootView.findViewById(R.id.fg_mine_ll_social);
        publishEntrance = rootView.findViewById(R.id.fg_mine_rl_stories);
        guestsLayout = rootView.findViewById(R.id.fg_mine_rl_guest);
        energyLayout = rootView.findViewById(R.id.fg_mine_rl_sign);
        View loginLayout = rootView.findViewById(R.id.fg_mine_fl_login);
        View sloganLayout = rootView.findViewById(R.id.fg_mine_rl_slogan);
        loginButton = rootView.findViewById(R.id.fg_mine_btn_login);
        registerButton = rootView.findViewById(R.id.fg_mine_btn_register);

        // Membership here decides what each mode shows. publishEntrance belongs to the logged-in
        // group, but asLoginMode hides it again until story data arrives.
        loggedInViews = Arrays.asList(userInfoLayout, socialLayout, guestsLayout, energyLayout, publishEntrance, sloganLayout);
        loggedOutViews = Collections.singletonList(loginLayout);

        avatarView = rootView.findViewById(R.id.fg_mine_img_avatar);
        nameView = rootView.findViewById(R.id.fg_mine_tv_name);
        briefView = rootView.findViewById(R.id.fg_mine_tv_brief);
        registerTimeView = rootView.findViewById(R.id.fg_mine_tv_register_time);
        followCountView = rootView.findViewById(R.id.fg_mine_tv_follow);
        fansCountView = rootView.findViewById(R.id.fg_mine_tv_fans);
        medalView = rootView.findViewById(R.id.fg_mine_tv_madel);

        storiesRecycler = rootView.findViewById(R.id.fg_mine_rv_stories);
        lastPublishView = rootView.findViewById(R.id.fg_mine_tv_last_publish);
        guestsRecycler = rootView.findViewById(R.id.fg_mine_rv_guest);
        entrancesRecycler = rootView.findViewById(R.id.fg_mine_rv_entrances);

        energyView = rootView.findViewById(R.id.fg_mine_tv_energy);
        signView = rootView.findViewById(R.id.fg_mine_tv_sign);
        signHintView = rootView.findViewById(R.id.fg_mine_tv_sign_hint);
        medalRedDot = rootView.findViewById(R.id.view_medal_red_dot);

        // Needs the recycler fields looked up above.
        setupRecyclerViews();
    }

    private void setupRecyclerViews() {
        // Guest avatars scroll sideways. A tap opens that guest's author page by uid.
        guestsRecycler.setLayoutManager(new LinearLayoutManager(guestsRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        guestsAdapter = new SimpleGuestsAdapter();
        guestsAdapter.setItemInteract(new SimpleGuestsAdapter.ItemInteract() {
            @Override
            public void navigate2Profile(GuestBean bean) {
                AuthorDataActivity.startActivity(getContext(), bean.getUid());
            }
        });
        guestsRecycler.setAdapter(guestsAdapter);


        /*----------【发布Story相关】---------*/
        storiesDataSet = new DataSet.ListDataSet();
        // RvAdapter renders whatever storiesDataSet holds. Each registerDVRelation call maps one
        // data class to the creator of its view holder, so every item class put into the set needs
        // a mapping here.
        RvAdapter adapter = new RvAdapter(storiesDataSet);
        storiesRecycler.setAdapter(adapter);
        storiesLayoutManager = new LinearLayoutManager(storiesRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        storiesRecycler.setLayoutManager(storiesLayoutManager);


        storiesDataSet.registerDVRelation(PublishCardVO.BigCardVOImpl.class, new BigPublishCardVH.Creator(new BigPublishCardVH.ItemInteract() {
            @Override
            public void callPublish() {
                SelectPublishActivity.newInstacnce(getContext());
                // Only the big card, shown when nothing has been published, logs this event code.
                // The small card opens the same publish screen without logging.
                MotorLogManager.getInstance().updateLog("A_50110000638");
            }
        }));
        storiesDataSet.registerDVRelation(PublishCardVO.SmallCardVOImpl.class, new SmallPublishCardVH.Creator(new SmallPublishCardVH.ItemInteract() {
            @Override
            public void callPublish() {
                SelectPublishActivity.newInstacnce(getContext());
            }
        }));
        storiesDataSet.registerDVRelation(UserStoriesDTO.StoryCardVOImpl.class, new StoryCardVH.Creator(new StoryCardVH.ItemInteract() {
            @Override
            public void onStoryClicked() {
                // The uid is 0 when there is no user info; see getCurrentUid.
                PublishRecordsActivity.startActivity(getActivity(), getCurrentUid(), "1");
            }
        }));

        /*----------【入口列表相关】---------*/
        entrancesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Starts empty, with a null list and zero cells, until initData supplies the entries.
        entranceAdapter = new MineEntranceAdapter(null);
        entrancesRecycler.setAdapter(entranceAdapter);
        entrancesRecycler.setNestedScrollingEnabled(false);
        entrancesRecycler.setLayoutFrozen(true);

    }


    @Override
    protected void initData() {
        initPresenter();
        // Uses entranceAdapter, which exists only after initView has run setupRecyclerViews.
        this.entranceAdapter.setEntries(getPresenter().prepareEntrances());
    }

    @Override
    protected void initListener() {
        titleBar.displayLeft(R.drawable.icon_nav_setup, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator().navigate2Setting();
            }
        });

        titleBar.displayRight(R.drawable.icon_nav_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plus button clears its highlight and records that the user has
                // learned it, so later calls to asLoginMode keep the highlight off.
                titleBar.hideRightFocus();
                interactDao.learnBarNavInMine();
                MenuPopWin win = new MenuPopWin(v.getContext());
                // The fragment itself handles the menu's items, for example navigate2MyQrCode and
                // navigate2QrCodeScanActivity below.
                win.setItemInteract(MineFragment.this);
                win.showAsDropDown(v);
            }
        });

        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2UserMainPage();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2Login();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistActivity.startActivity(getContext());
            }
        });

        energyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2EnergyMission();
            }
        });

        guestsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2CurrentGuests();
            }
        });

        rootView.findViewById(R.id.fg_mine_fl_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2MyFans();
            }
        });

        rootView.findViewById(R.id.fg_mine_fl_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator().navigate2MyFlavor();
            }
        });

        rootView.findViewById(R.id.fg_mine_fl_madel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs a check chain holding only a login check. The medal list opens only when
                // every check passes, and it uses the uid from MyApplication.userInfo.
                CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity())).onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MedalListActivity.newInstance(getContext(), MyApplication.userInfo.getUid());
                    }
                }).start();
            }
        });
    }


    @Override
    public void initPresenter() {
        // Always makes a new presenter, replacing any instance that getPresenter created earlier.
        presenter = new MinePresenter(this);
    }


    @Override
    public void asLogoutMode() {
        // In logged-out mode the plus button and its highlight are hidden, only the login layout
        // is shown, and every logged-in group is hidden.
        titleBar.hideRight();
        titleBar.hideRightFocus();
        for (View view : loggedOutViews) {
            view.setVisibility(View.VISIBLE);
        }

        for (View view : loggedInViews) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void asLoginMode() {
        titleBar.showRight();
        // The plus button stays highlighted until the user has tapped it once, which is recorded
        // by learnBarNavInMine.
        if (interactDao.hasLearnBarNavInMine()) {
            titleBar.hideRightFocus();
        } else {
            titleBar.displayRightFocus();
        }

        for (View view : loggedOutViews) {
            view.setVisibility(View.GONE);
        }
        for (View view : loggedInViews) {
            view.setVisibility(View.VISIBLE);
        }

        // Hidden until the presenter's story fetch calls showPublishEntrance.
        publishEntrance.setVisibility(View.GONE);
        getPresenter().getUserInfo();
        // Reads the uid from MyApplication.userInfo, so that object must be non-null when login
        // mode is entered.
        getPresenter().fetchNewestStory(MyApplication.userInfo.getUid());
    }

    @Override
    public Contact.NavigationDelegate navigator() {
        return this.navigationDelegate;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first and every later visible moment do the same two things, so the guest list is
        // fetched again each time the tab is shown.
        getPresenter().onUserVisible();
        getPresenter().fetchGuests();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        getPresenter().onUserVisible();
        getPresenter().fetchGuests();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so that no event handler runs while the presenter is being torn down.
        EventBus.getDefault().unregister(this);
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void displayAsSignedToday(CheckSignResBean data) {
    }

    @Override
    public void displayAsUnSignedToday(CheckSignResBean data) {
    }

    @Override
    public void onSigned(SignInResBean data) {
        // Adds the points just earned to the shared balance and shows it again. For example,
        // available 120 and earn 5 store and display 125. The dialog then shows the sign-in count
        // and the earned points.
        int now = MyApplication.userInfo.getAvailable() + data.getEarn();
        MyApplication.userInfo.setAvailable(now);
        energyView.setText(UserInfoEntity.getDisplayEnergy(MyApplication.userInfo));
        new SignInDialog(getActivity(), data.getTimes(), data.getEarn()).show();
    }

    /**
     * 填充个人信息
     *
     * @param data 个人信息实体
     */
    @Override
    public void displayUserInfo(UserInfoEntity data) {
        // 先默认用户有昵称
        nameView.setText(data.getUsername());
        // Both branches show getDisplayBrief. With no signature it becomes the grey hint and the
        // text is cleared; otherwise it becomes the text and the hint is cleared.
        if (TextUtils.isEmpty(data.getSignature())) {
            briefView.setText(null);
            briefView.setHint(UserInfoEntity.getDisplayBrief(data));
        } else {
            briefView.setHint(null);
            briefView.setText(UserInfoEntity.getDisplayBrief(data));
        }
        avatarView.setData(data.getGender(), data.getAvatar());
        fansCountView.setText(UserInfoEntity.getDisplayFans(data));
        followCountView.setText(UserInfoEntity.getDisplayFollow(data));
        medalView.setText(UserInfoEntity.getDisplayMedal(data));
        energyView.setText(UserInfoEntity.getDisplayEnergy(data));
        registerTimeView.setText(UserInfoEntity.getDisplayRegisterTime(data));
        // The red dot is shown only when the flag equals 1. Any other value hides it.
        medalRedDot.setVisibility(UserInfoEntity.getDisplayMedalRedDot(data) == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示访客信息
     *
     * @param data 访客列表
     */
    @Override
    public void displayGuests(List<GuestBean> data) {
        // 如果当前用户已经退出登录了，则这时候会请求访客列表，此步需要过滤
        boolean hasLogin = Utility.checkHasLogin();
        if (!hasLogin) {
            L.i(TAG, "has been offline force");
            return;
        }
        // The adapter is updated even for null or empty data, so old guests are cleared. The whole
        // section is then hidden.
        guestsAdapter.setData(data);
        if (data == null || data.isEmpty()) {
            guestsLayout.setVisibility(View.GONE);
        } else {
            guestsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePublishEntrance() {
        publishEntrance.setVisibility(View.GONE);
    }

    @Override
    public void showPublishEntrance(UserStoriesDTO data) {

        // A result that arrives after logout is dropped, so the logged-out layout stays as it is.
        if (!Utility.checkHasLogin())
            return;

        publishEntrance.setVisibility(View.VISIBLE);

        // 如果发布列表为空
        if (data.getImgList() == null || data.getImgList().isEmpty()) {
            // With no images, the list holds a single big card, the "last publish" line is hidden,
            // and the list is laid out vertically.
            lastPublishView.setVisibility(View.GONE);
            List list = new ArrayList();
            list.add(new PublishCardVO.BigCardVOImpl());
            storiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            storiesDataSet.setData(list);
        } else {
            lastPublishView.setVisibility(View.VISIBLE);
            // The dateline is in seconds and becomes milliseconds. The 1000L makes the product a
            // long, so large values do not overflow int. The pattern prints the year, then the
            // month and day padded to two digits.
            String lastTime = TimeUtil.newDateTransformer(data.getDateline() * 1000L).getFormat("最后发布%d年%02d月%02d日");
            lastPublishView.setText(lastTime);

            List list = new ArrayList();
            // The small publish card always comes first, followed by every image, in a horizontal
            // row.
            list.add(new PublishCardVO.SmallCardVOImpl());
            list.addAll(data.getImgList());
            storiesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            storiesDataSet.setData(list);
        }
    }

    @Override
    public void navigate2MyQrCode() {
        navigator().navigate2MyQrCode();
    }

    @Override
    public void navigate2QrCodeScanActivity() {
        navigator().navigate2QrCodeScanActivity();
    }

    private int getCurrentUid() {
        // Falls back to 0 when no user info is loaded.
        return MyApplication.userInfo != null ? MyApplication.userInfo.getUid() : 0;
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * A blocking loading dialog takes the place of the state view. Every error and dismiss variant
     * below only closes that dialog.
     */
    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void showErrorView() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorView(StateView.OnRetryClickListener retryClickListener) {
        dismissLoadingDialog();
    }

    @Override
    public void dismissStateView() {
        dismissLoadingDialog();
    }
}
