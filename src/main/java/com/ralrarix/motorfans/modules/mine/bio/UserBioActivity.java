/*
 * Shows a user's profile page: a header with avatar, name, brief, counts and follow state, a row
 * of recent visitors, and a paged timeline of the user's records. The activity asks a
 * Contract.Presenter for the bio, the guests and each record page, and the presenter answers
 * through showBio, showGuests, displayMotions and onLoadMoreError. Paging is driven by nextPage,
 * which displayMotions advances and the load-more listener reads when the outer scroll view
 * reaches its bottom. EventBus events for follow changes, medal gains and login trigger a fresh
 * bio fetch. userBrief keeps the last loaded profile and gates sharing and the instant medal
 * count.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.medal.AcquireMedalEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.forum.MyForumActivity;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.medal.MedalListActivity;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.mine.MyFollowActivity;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.record.ImageCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.TextCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.VideoCardVH;
import com.ralrarix.motorfans.modules.global.vh.record.YearSectionCardVH;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.mine.bio.bean.CntEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.mine.guest.GuestHistoryActivity;
import com.ralrarix.motorfans.modules.mine.index.SimpleGuestsAdapter;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.record.PublishRecordsActivity;
import com.ralrarix.motorfans.modules.mine.record.RecordsDataSet;
import com.ralrarix.motorfans.modules.mine.record.bean.ImageVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;
import com.ralrarix.motorfans.modules.mine.record.bean.TextVOImpl;
import com.ralrarix.motorfans.modules.mine.record.bean.VideoVOImpl;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.ralrarix.motorfans.view.FollowView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBioActivity extends CommonActivity implements Contract.View{
    /**
     * Intent extra holding the profile owner's user id; startActivity writes it and getIntentInfo
     * reads it back with a default of 0.
     */
    public static final String KEY_AUTHOR_ID = "target_user_id";

    /**
     * Base of the shared homepage link; buildShareConfig appends the target user id to it.
     */
    private static final String MY_HOMEPAGE_URL = "https://wap.app.example/myhomepage?id=";

    //Views
    @BindView(R.id.bio_tool_bar) BioToolBar bioToolBar;
    @BindView(R.id.bio_user_avatar) MotorGenderView bioAvatar;
    /**
     * Not bound by ButterKnife; it is taken from the toolbar in initView, so it stays null until
     * then.
     */
    FollowStatusView toolBarFollowStatusView;
    @BindView(R.id.bio_follow_status_view)
    FollowStatusView followStatusView;

    @BindView(R.id.bio_tv_name) TextView bioTvUserName;
    @BindView(R.id.bio_tv_self_desc) TextView bioTvBrief;

    @BindView(R.id.bio_tv_motion) TextView tvMotionCount;
    @BindView(R.id.bio_tv_story) TextView tvStoryCount;
    @BindView(R.id.bio_tv_thread) TextView tvThreadCount;

    @BindView(R.id.bio_layout_motion) View viewMotion;
    @BindView(R.id.bio_layout_story) View viewStory;
    @BindView(R.id.bio_layout_thread) View viewThread;

    // 我的资料修改入口
    @BindView(R.id.bio_btn_edit) View viewEdit;

    @BindView(R.id.bio_tv_fans) TextView tvFans;
    @BindView(R.id.bio_tv_follow) TextView tvFollowees;
    @BindView(R.id.bio_tv_madel) TextView tvMadel;

    @BindView(R.id.bio_scroll_view) NestedScrollView nestedScrollView;
    @BindView(R.id.bio_rv_motions) RecyclerView rvMotions;

    @BindView(R.id.bio_rv_guest) RecyclerView rvGuests;

    // 去往对话页的入口
    @BindView(R.id.bio_message) View btnMessage;

    @BindView(R.id.bio_rl_guest) RelativeLayout rlGuestArea;
    @BindView(R.id.entrance_guest) View viewMoreGuest;

    private TimeLineDecor timeLineDecor;

    //Data
    private RecordsDataSet recordsDataSet;

    /**
     * Id of the profile being shown, 0 when the intent carried none; compared against the
     * logged-in uid to decide owner-only views.
     */
    private int targetUserId;
    /**
     * Page the next load-more request asks for; starts at 1 and becomes page + 1 after each page
     * is displayed.
     */
    private int nextPage = 1;
    /**
     * Scroll distance in pixels (125dp) at which the toolbar switches to its collapsed, fully
     * opaque look.
     */
    private float scrollThreshold;
    /**
     * Last profile received by showBio, or null before loading or after a null response; sharing
     * refuses to build while it is null.
     */
    @Nullable private UserBriefEntity userBrief = null;

    @NonNull
    private UserBriefEntity userBriefOrEmpty(){
        // Lets callers read counts without null checks; when nothing is loaded yet a fresh
        // UserBriefEntity is returned instead of the field.
        return null == userBrief?new UserBriefEntity():userBrief;
    }

    @BindView(R.id.view_medal_red_dot)
    View viewMedalRedDot;

    private Contract.Presenter presenter;

    private OnRetryClickListener retryClickListener;
    private LoadMoreSupport loadMoreSupport;
    private FollowClickListener followClickListener;

    private SimpleGuestsAdapter guestsAdapter;

    /**
     * Ids below 1 are ignored and no activity is launched, so a zero or negative id from a list
     * item opens nothing.
     */
    public static void startActivity(Context context, int userId){
        if (userId >= 1) {
            Intent intent = new Intent(context,UserBioActivity.class);
            intent.putExtra(KEY_AUTHOR_ID,userId);
            context.startActivity(intent);
        }
    }

    //-- lifecycle
    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // A missing extra leaves targetUserId at 0, which isMyself treats as not the owner.
        targetUserId = getIntent().getIntExtra(KEY_AUTHOR_ID, 0);;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the event subscribers below; the matching unregister is in onDestroy, and both
        // must stay paired or the activity stays referenced by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_user_bio;
    }

    @Override
    protected void initView() {
        // Converted once here so the scroll listener can divide by it on every scroll event.
        scrollThreshold = Utility.dip2px(context,125)*1f;
        ButterKnife.bind(this);
        initRecordsList();

        // Initial alpha 0.1 matches the scroll formula at scrollY 0 (0 * 0.9 + 0.1), so the
        // toolbar does not jump on the first scroll.
        DisplayUtils.setAlphaAndColor(bioToolBar, R.color.primary_bg_dark,0.1f);
        bioToolBar.asNormal();

        // Keeps the toolbar drawn above the scrolling content it overlays.
        bioToolBar.bringToFront();
        toolBarFollowStatusView = bioToolBar.getFollowStatusView();

        // One colour config is shared so the toolbar follow button and the header follow button
        // look the same.
        FollowStatusView.ColorConfig cfg = new FollowStatusView.ColorConfig(R.color.cdddddd,R.color.cff8400);
        toolBarFollowStatusView.setTextColor(cfg);
        followStatusView.setTextColor(cfg);

        bioToolBar.displayBack(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bioToolBar.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner gets only the share sheet; other viewers also get a report action,
                // which requires login and otherwise opens the login screen.
                if (targetUserId == MyApplication.userInfo.getUid()){
                    More.of(buildShareConfig()).show(UserBioActivity.this);
                }else {
                    More.of(buildShareConfig())
                            .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                                @Override
                                public void onClick() {
                                    if (Utility.checkHasLogin()){
                                        ReportForumActivity.startActivity(UserBioActivity.this,targetUserId,"person_detail");
                                    }else {
                                        Utility.startLogin(UserBioActivity.this);
                                    }
                                }
                            }))
                            .show(UserBioActivity.this);
                }
            }
        });

        // Visitors scroll horizontally; tapping one opens that visitor's own profile through
        // startActivity, so its id check applies.
        rvGuests.setLayoutManager(new LinearLayoutManager(rvGuests.getContext(),LinearLayoutManager.HORIZONTAL,false));
        guestsAdapter = new SimpleGuestsAdapter();
        guestsAdapter.setItemInteract(new SimpleGuestsAdapter.ItemInteract() {
            @Override
            public void navigate2Profile(GuestBean bean) {
                UserBioActivity.startActivity(getContext(), bean.getUid());
            }
        });
        rvGuests.setAdapter(guestsAdapter);

        // Tapping anywhere in the visitor area opens the full visit history for this profile.
        rlGuestArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestHistoryActivity.startActivity(getActivity(),targetUserId);
            }
        });
    }

    /**
     * Builds the share sheet data from the loaded profile: title formatted with the user name,
     * avatar as image, and the homepage link with the target id. Before the profile has loaded it
     * shows a wait message and returns null.
     */
    private More.ShareConfig buildShareConfig(){
        More.ShareConfig shareCfg;
        if (null != userBrief){
            String title = String.format(getString(R.string.motor_center_share_title),userBrief.getUserName());
            String content = getString(R.string.motor_center_share_content);
            String imgUrl = userBrief.getAvatar();
            String shareUrl = MY_HOMEPAGE_URL +targetUserId;
            shareCfg = new More.ShareConfig(title,content,imgUrl,shareUrl);
        }else {
            OrangeToast.showToast("请等候数据加载完毕再分享！");
            shareCfg = null;
        }
        return shareCfg;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-evaluated on each resume: the owner sees the edit entry, while others see the message
        // and follow buttons.
        if (isMyself()){
            btnMessage.setVisibility(View.GONE);
            followStatusView.setVisibility(View.GONE);
            viewEdit.setVisibility(View.VISIBLE);
            bioToolBar.setIsMyself(true);
        }else {
            btnMessage.setVisibility(View.VISIBLE);
            followStatusView.setVisibility(View.VISIBLE);
            viewEdit.setVisibility(View.GONE);
            bioToolBar.setIsMyself(false);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before refreshUserBio, which silently skips the
        // fetch when presenter is null, and before fetchGuests.
        initPresenter();
        reportVisitIfNeeded();
        refreshUserBio();
        presenter.fetchGuests(targetUserId);
    }

    /**
     * 是否是自己
     */
    private boolean isMyself() {
        // Requires a non-zero id so a logged-out viewer (uid 0) opening a profile with no id is
        // not treated as the owner.
        return targetUserId == MyApplication.userInfo.getUid() && targetUserId !=0;
    }

    private void refreshUserBio() {
        // A uid of 0 is passed as null so the fetch carries no viewer id when nobody is logged in.
        int currentUserId = currentUserId();
        if (null != presenter) {
            presenter.fetchUserBio(targetUserId, currentUserId == 0 ? null : currentUserId);
        }
    }

    @Override
    protected void initListener() {
        // Starts with follow type 2; showBio replaces it with the loaded follow type through
        // updateFollowType. Both follow buttons share this one listener so they act on the same
        // state.
        followClickListener = new FollowClickListener(targetUserId,2,this);
        toolBarFollowStatusView.setOnViewClickListener(followClickListener);
        followStatusView.setOnViewClickListener(followClickListener);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Below the threshold the alpha is interpolated from 0.1 to 1: with a 300px
                // threshold and scrollY 150, ratio 0.5 becomes 0.5 * 0.9 + 0.1 = 0.55. Past the
                // threshold the toolbar collapses at alpha 1.
                int absScrollY = Math.abs(scrollY);
                if (absScrollY > scrollThreshold){
                    bioToolBar.asCollapsed();
                    DisplayUtils.setAlphaAndColor(bioToolBar, R.color.primary_bg_dark,1f);
                }else {
                    bioToolBar.asNormal();
                    float ration = absScrollY / scrollThreshold;
                    ration = ration * 0.9f + 0.1f;
                    DisplayUtils.setAlphaAndColor(bioToolBar, R.color.primary_bg_dark,ration);
                }

                //触底拉取数据
                if (!v.canScrollVertically(1)){
                    L.d("bottom","canScrollVertically bottom!!");
                    if (!loadMoreSupport.isLoadingData() && !loadMoreSupport.isNoMore2Load()) {
                        loadMoreSupport.notifyReachBottomManual();
                    }
                }
            }
        });

        // Remembers the page of a failed request; the presenter gets this listener with each
        // fetch, and a retry refetches whatever page setPage stored last.
        retryClickListener = new OnRetryClickListener() {
            int page;
            @Override
            public void setPage(int page) {
                this.page = page;
            }

            @Override
            public void onRetryClick() {
                presenter.fetchRecords(targetUserId,page,this);
            }
        };

        // Each load-more asks for nextPage; any exception is logged and reported to the crash
        // reporter instead of closing the page.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try{
                    presenter.fetchRecords(targetUserId,nextPage,retryClickListener);
                }catch (Exception e){
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });

        // The follow and fans entries open the same list screen, told apart by the last argument,
        // 0 for follows and 1 for fans.
        findViewById(R.id.bio_fl_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFollowActivity.startActivity(getContext(),targetUserId,0);
            }
        });

        findViewById(R.id.bio_fl_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFollowActivity.startActivity(getContext(),targetUserId,1);
            }
        });

        findViewById(R.id.bio_fl_madel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedalListActivity.newInstance(getContext(), targetUserId);
            }
        });

        viewMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments and stories open the same records screen with type codes "1" and "2".
                PublishRecordsActivity.startActivity(getActivity(),targetUserId,"1");
            }
        });

        viewStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishRecordsActivity.startActivity(getActivity(),targetUserId,"2");
            }
        });

        viewThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyForumActivity.startActivity(getActivity(),targetUserId);
            }
        });

        viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenter.startActivity(getActivity());
            }
        });

        // Toolbar and header message buttons share one listener; chatting requires login and
        // otherwise opens the login screen.
        View.OnClickListener onMsgClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkHasLogin()){
                    ChatDetailActivity.actionStart(getActivity(),UserBioActivity.this.targetUserId);
                }else {
                    Utility.startLogin(UserBioActivity.this);
                }
            }
        };
        bioToolBar.setOnMsgClickListener(onMsgClickListener);
        btnMessage.setOnClickListener(onMsgClickListener);
    }

    @Override
    public void initPresenter() {
        // The first record page is requested here with nextPage still at 1, so displayMotions will
        // replace rather than append.
        presenter = new UserBioPresenter(this);
        presenter.fetchRecords(targetUserId,nextPage,retryClickListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the presenter is torn down so no event can reach a destroyed
        // presenter.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent followPeopleEvent){
        // Only follow changes about this profile's user trigger a refetch, which updates counts
        // and follow state.
        if (followPeopleEvent.getAuthorId() == targetUserId){
            refreshUserBio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireMedalEvent(AcquireMedalEvent event) {
        if (event.userId == targetUserId) {
            // Shows the gained medal at once as the known count plus one (4 becomes 5) before the
            // refetch returns the server value.
            tvMadel.setText(Transformation.getViewCount(userBriefOrEmpty().getMedals() + 1));
            refreshUserBio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After login the visit can be reported and the bio is refetched with the new viewer id,
        // which may change the follow state.
        if (event.hasLogin) {
            reportVisitIfNeeded();
            refreshUserBio();
        }
    }

    private int currentUserId() {
        return MyApplication.userInfo.getUid();
    }

    /**
     * Skips the report when viewing one's own profile or when logged out (uid 0); otherwise posts
     * target and viewer ids and ignores the response.
     */
    private void reportVisitIfNeeded() {
        boolean isMy = targetUserId == currentUserId();
        if (!isMy && currentUserId() != 0) {
            WebApi.postVisitRecord(String.valueOf(targetUserId), String.valueOf(MyApplication.userInfo.getUid()), new MyCallBack.Empty());
        } else {
            L.d("is myself or not login,ignore visit report");
        }
    }

    @Override
    public void showBio(UserBioEntity data) {
        // A null response only clears userBrief, so sharing is blocked while the views keep their
        // previous values.
        if (null == data){
            userBrief = null;
        }else {
            userBrief = data.getUser();
            bioToolBar.refreshData(data.getUser());

            CntEntity cnt = data.getCnt();
            // A missing count block falls back to an empty CntEntity so the three counters still
            // get set.
            if (null == cnt) cnt = new CntEntity();
            tvMotionCount.setText(String.valueOf(cnt.getMomentsCnt()));
            tvStoryCount.setText(String.valueOf(cnt.getEssayCnt()));
            tvThreadCount.setText(String.valueOf(cnt.getThreadCnt()));

            if (null != userBrief){
                // The medal red dot shows only when the flag equals 1 and the viewer owns the
                // profile.
                viewMedalRedDot.setVisibility(userBrief.getMedalRedHot()==1 && targetUserId == MyApplication.userInfo.getUid()?View.VISIBLE:View.GONE);

                tvFollowees.setText(String.valueOf(userBrief.getFollowees()));
                tvFans.setText(String.valueOf(userBrief.getFollowers()));
                tvMadel.setText(String.valueOf(userBrief.getMedals()));

                bioAvatar.setData(userBrief.getGender(),userBrief.getAvatar());
                bioTvUserName.setText(userBrief.getUserName());

                bioTvBrief.setText(userBrief.getBrief());

                toolBarFollowStatusView.setStatus(userBrief.getFollowType());
                followStatusView.setStatus(userBrief.getFollowType());
                // Keeps the shared follow listener in step with the displayed status, so the next
                // tap acts on the current follow type.
                followClickListener.updateFollowType(userBrief.getFollowType());
            }
        }
    }

    @Override
    public void showGuests(List<GuestBean> data) {
        // The adapter gets the list as is; the visitor area is hidden when the list is null or
        // empty.
        guestsAdapter.setData(data);
        if (null == data || data.isEmpty()){
            rlGuestArea.setVisibility(View.GONE);
        }else {
            rlGuestArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener retryClickListener) {
        loadMoreSupport.showError(retryClickListener);
    }

    @Override
    public void displayMotions(int page, List<PostRecordItemBean> data) {
        // Tags every item with type "1" before the data set sorts them into view types.
        List<PostRecordItemBean> dataWithType = PostRecordItemBean.transform(data,"1");

        // Page 1 replaces the list and later pages append; either way nextPage becomes page + 1,
        // so after page 3 the next request is page 4.
        nextPage = page +1;

        if (page == 1){
            loadMoreSupport.endLoadMore();
            recordsDataSet.setData(dataWithType);
        }else {
            loadMoreSupport.endLoadMore();
            recordsDataSet.appendData(dataWithType);
        }

        // A page with fewer than 20 items ends paging: 20 items on page 2 keeps loading on, 7
        // items marks no more. A null or empty page ends it too.
        if (null == data || data.isEmpty() || data.size() < 20){
            loadMoreSupport.setNoMore();
        }
    }

    /**
     * 游记
     * 小视频
     * 图片
     * yearheader
     */
    private void initRecordsList() {
        // Builds the record timeline: one data set maps each item class to a view holder creator,
        // text, video and image cards share the date decoration and open details through
        // IntentUtil, and year headers are plain sections.
        recordsDataSet = new RecordsDataSet();

        this.timeLineDecor = new TimeLineDecor(){
            @Override
            public void onDecor(RecyclerView.ViewHolder holder, int position, TextView tvMonth, TextView tvDay, List<Object> payloads) {
                // Only positions the data set marks for a date get one; others are cleared so
                // recycled holders do not keep an old date.
                if (recordsDataSet.shouldDisplayTime(position)){
                    YMD ymd = recordsDataSet.getItemYearMonthDay(position);

                    // Month 3, day 5 renders as "/3月" and "05"; the day is zero-padded to two
                    // digits.
                    tvMonth.setText(String.format(Locale.CHINESE, "/%d月", ymd.getMonth()));
                    tvDay.setText(String.format(Locale.CHINESE,"%02d",ymd.getDay()));
                }else {
                    tvMonth.setText("");
                    tvDay.setText("");
                }
            }
        };

        //注册不同类型的item
        //文本
        recordsDataSet.registerDVRelation(TextVOImpl.class
                , new TextCardVH.Creator(
                new TextCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id,String type) {
                        IntentUtil.toIntent(context,id,type);
                    }
                }
                , timeLineDecor));
        //视频
        recordsDataSet.registerDVRelation(VideoVOImpl.class
                , new VideoCardVH.Creator(
                new VideoCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id,String type) {
                        IntentUtil.toIntent(context,id,type);
                    }
                }
                , timeLineDecor));
        //图片
        recordsDataSet.registerDVRelation(ImageVOImpl.class
                , new ImageCardVH.Creator(
                new ImageCardVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id,String type) {
                        IntentUtil.toIntent(context,id,type);
                    }
                }
                , timeLineDecor));
        //年标题
        recordsDataSet.registerDVRelation(RecordsDataSet.YearSectionVOImpl.class
                , new YearSectionCardVH.Creator());

        //设置linearlayoutmanager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Nested scrolling is off so the outer scroll view does all the scrolling, which is why
        // bottom detection lives in its listener.
        rvMotions.setNestedScrollingEnabled(false);
        rvMotions.setLayoutManager(manager);
        rvMotions.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_list_v150, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                // No divider is drawn under a position with no item or whose item says it needs
                // none.
                if (null == recordsDataSet.getItem(pos) || !recordsDataSet.getItem(pos).needDivider()) {
                    return true;
                } else {
                    return false;
                }
            }
        }));

        //设置Adapter
        RvAdapter adapter = new RvAdapter<>(recordsDataSet);
        // The adapter is wrapped in a HeaderFooterAdapter by LoadMoreSupport, and the list must
        // use loadMoreSupport.getAdapter(), not the raw adapter, for the loading and error footer
        // to appear.
        loadMoreSupport = LoadMoreSupport.attachedTo(rvMotions)
                .withAdapter(new HeaderFooterAdapter(adapter));

        rvMotions.setAdapter(loadMoreSupport.getAdapter());
    }

    /**
     * Adapts a FollowView click handler to the two callbacks of FollowStatusView; follow and
     * unfollow both go to the same handler, which holds the author id and the current follow type.
     */
    private final static class FollowClickListener implements FollowStatusView.OnViewClickListener {

        private final FollowView.OnFollowPeopleClickListener clickListener;

        public FollowClickListener(int authorId, int followType,Context context) {
            // The handler is an inner class of FollowView, so a FollowView is created only to own
            // it.
            clickListener = new FollowView(context,null).new OnFollowPeopleClickListener(authorId,followType);
        }

        public void updateFollowType(int followType){
            // Called from showBio so the handler's follow type matches the status shown on screen.
            clickListener.setFollowType(followType);
        }
        @Override
        public void onFollowClicked(FollowStatusView v) {
            clickListener.onClick(v);
        }

        @Override
        public void onUnFollowClicked(FollowStatusView v) {
            clickListener.onClick(v);
        }
    }

}
