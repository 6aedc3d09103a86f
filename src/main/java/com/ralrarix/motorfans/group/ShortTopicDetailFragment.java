/*
 * Shows one short topic's page: a header with the topic's banner, logo, counts, intro, follow
 * button, publish entry and link card, above a paged list of motion items posted under the topic.
 * Loading runs in two stages. On page 1, or before any header exists, the header request goes
 * first, and its onAfter starts the first list request only if a header was parsed. Later pages go
 * straight to the list request, keyed by the last row's id and dateline. The host must be a
 * ShortTopicDetailActivity, which gets the title fade, publish progress and title updates.
 * EventBus handlers keep the header and rows in step with follows, likes and edits, and the
 * viewDestroyed flag makes network callbacks that arrive once the view is gone do nothing.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.MotorPublishData;
import com.ralrarix.motorfans.entity.Auther;
import com.ralrarix.motorfans.entity.GroupMotionEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicDetailHeadEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on a pull-to-refresh, load-more list base whose fields mPage, mListView,
 * mLoadMoreContainer, mListAdapter and mAdapterAction are used here; mPage equal to 1 marks a
 * first-page load.
 */
public class ShortTopicDetailFragment extends NewBasePtrLoadMoreListFragment {

    /**
     * Read from the arguments, then replaced by the server's title once the header loads;
     * onMotionOperationEvent also compares it, trimmed, with the topics in each event.
     */
    private String topicTitle;
    private int topicId;
    /**
     * The uid seen at attach time; onResume compares it with the current uid to detect a login or
     * logout.
     */
    private int userId;
    private ShortTopicDetailActivity detailActivity;
    /**
     * Null until the header request succeeds; the scroll fade, header binding, publishing and
     * sharing all do nothing while it is null.
     */
    private ShortTopicDetailHeadEntity.Head topicHead;
    private View headerView;
    private MyFollowMomentAdapter momentAdapter;
    /**
     * 154.5dp in pixels, the header scroll distance at which the title becomes fully opaque; at
     * density 2 that is 309px, so a header top of -154 gives an alpha of about 0.5.
     */
    private float scrollThresholdPx;
    /**
     * Set in onDestroyView and cleared in onViewCreated; every network callback returns early
     * while it is set, because headLayout and the list may no longer exist.
     */
    private boolean viewDestroyed;
    private RelativeLayout headLayout;
    private MotorLinkView motorLinkView;

    /**
     * Stores the title and id under the keys k_t and k_i, which readArguments reads back in
     * onCreate.
     */
    public static ShortTopicDetailFragment newInstance(String topicTitle, int topicId) {
        ShortTopicDetailFragment fragment = new ShortTopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("k_t", topicTitle);
        bundle.putInt("k_i", topicId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userId = MyApplication.userInfo.getUid();
        // The cast throws ClassCastException for any other host activity, so the fragment can only
        // live in a ShortTopicDetailActivity.
        detailActivity = (ShortTopicDetailActivity) context;
        scrollThresholdPx = Utility.dip2px(context, 154.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Registration lasts until the view is destroyed and is renewed when the view is created
        // again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A different uid changes the follow and like state of every row, so the list is reloaded
        // from the first page and the uid is remembered.
        if (userId != MyApplication.userInfo.getUid()) {
            userId = MyApplication.userInfo.getUid();
            loadListData(true);
        }
    }

    /**
     * @param entity 发布进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity entity) {
        // Only progress of type 0 is forwarded to the activity; other types are ignored.
        if (entity.type == 0) {
            if (getActivity() != null) {
                if (getActivity() instanceof ShortTopicDetailActivity) {
                    ((ShortTopicDetailActivity) getActivity()).setPubProgress(entity.currentProgress, true);
                }
            }
        }
    }

    /**
     * @param event 结果信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishMomentEntity event) {
        // The progress bar is hidden first, whether publishing succeeded or failed, and then the
        // result toast is shown.
        if (getActivity() != null) {
            if (getActivity() instanceof ShortTopicDetailActivity) {
                ((ShortTopicDetailActivity) getActivity()).setPubProgress(0, false);
            }
        }
        if (event.publishSuccess) {
            OrangeToast.showToast("动态发布成功！");
        } else {
            OrangeToast.showToast("动态发布失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event) {
        // Reloads from page one when any topic in the event equals this topic's title once both
        // are trimmed; a null or empty topic list is ignored.
        if (!Check.isListNullOrEmpty(event.getShortTopic())) {
            for (String topic : event.getShortTopic()) {
                if (topicTitle.trim().equals(topic.trim())) {
                    loadListData(true);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowShortTopicEvent(FollowShortTopicEvent event) {
        // Ignored until the header has loaded. Status 0 counts as an unfollow and takes one fan
        // away, and any other status adds one; fans 10 with status 1 give 11, and the header is
        // then rebound to show it.
        if (event.getId() == topicId && topicHead != null) {
            topicHead.followType = event.getStatus();
            int addAndReduce = topicHead.followType == 0 ? -1 : 1;
            topicHead.fans = topicHead.fans + addAndReduce;
            setHeadViewData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        // Both row kinds are walked: a motion row matches on its author id, and a
        // people-recommendation row matches on each person's followId. Every match is updated, and
        // the adapter refreshes once, only if something changed.
        List<Object> objectList = momentAdapter.getData();
        boolean hasUpdate = false;
        if (!Check.isListNullOrEmpty(objectList)) {
            for (Object o : objectList) {
                if (o instanceof MotionEntity) {
                    MotionEntity motionEntity = ((MotionEntity) o);
                    if (motionEntity.autherid == event.getAuthorId()) {
                        ((MotionEntity) o).followType = event.getFollowType();
                        hasUpdate = true;
                    }
                } else if (o instanceof ShortTopicPeopleRecEntity) {
                    ShortTopicPeopleRecEntity entity = ((ShortTopicPeopleRecEntity) o);
                    if (!Check.isListNullOrEmpty(entity.data)) {
                        for (ShortTopicPeopleRecEntity.People followEntity : entity.data) {
                            if (followEntity.followId == event.getAuthorId()) {
                                followEntity.followType = event.getFollowType();
                                hasUpdate = true;
                            }
                        }
                    }
                }
            }
            if (hasUpdate) {
                momentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent event) {
        // Returns with no rows or when logged out (uid 0), because the like is tied to the current
        // user's id and avatar.
        if (momentAdapter == null || momentAdapter.getData() == null ||
                momentAdapter.getData().size() == 0 || MyApplication.userInfo.getUid() == 0)
            return;
        for (Object object : mAdapterAction.getData()) {
            if (object instanceof MotionEntity && ((MotionEntity) object).id == event.motionId) {
                if (event.isLike) {
                    final Auther auther = new Auther();
                    auther.autherid = MyApplication.userInfo.getUid();
                    auther.autherimg = MyApplication.userInfo.getAvatar();
                    // The praise flag stops the same like from being counted twice: only a row not
                    // yet praised gets +1 and the current user's avatar at the front of its
                    // likers.
                    if (((MotionEntity) object).praise == 0) {
                        ((MotionEntity) object).praise = 1;
                        ((MotionEntity) object).praisecnt++;
                        ((MotionEntity) object).authers.add(0, auther);
                        momentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Removes only the first liker entry with the current uid, clearing praise and
                    // decrementing praisecnt; a row with no such entry is left unchanged. The
                    // removal goes through the iterator so the list can change during the walk.
                    for (Iterator<Auther> it = ((MotionEntity) object).authers.iterator(); it.hasNext(); ) {
                        Auther auther = it.next();
                        if (auther.autherid == MyApplication.userInfo.getUid()) {
                            ((MotionEntity) object).praise = 0;
                            ((MotionEntity) object).praisecnt--;
                            it.remove();
                            momentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Set before the superclass tears the view down, so callbacks that arrive from this point
        // are dropped.
        viewDestroyed = true;
        super.onDestroyView();
        // Events are not received while the fragment is kept without a view; onViewCreated
        // registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_topic_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        // On the first creation onCreate has already registered, and EventBus throws on a second
        // registration, so registration happens only when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (topicHead == null) {
                    return;
                }
                // Once the header row has scrolled out of sight the title is fully opaque;
                // otherwise the alpha is the header's scrolled-off distance divided by the
                // threshold.
                if (firstVisibleItem > 0) {
                    detailActivity.setTitleAlpha(1f);
                } else {
                    float top = Math.abs(headerView.getTop());
                    detailActivity.setTitleAlpha(top / scrollThresholdPx);
                }

            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and reused, so the event handlers' getData and notifyDataSetChanged act on
        // the adapter the list shows.
        if (momentAdapter == null) {
            momentAdapter = new MyFollowMomentAdapter();
        }
        return momentAdapter;
    }

    @Override
    protected void initListAdapter() {
        // Inflated and added only once per fragment, before the superclass sets up the adapter, so
        // repeated calls do not stack extra headers.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_short_topic_detail, null);
            headLayout = (RelativeLayout) headerView.findViewById(R.id.rl_head);
            mListView.addHeaderView(headerView);
        }
        super.initListAdapter();
    }

    @Override
    protected void invokeListWebAPI() {
        // With mPage 1 or no header yet, the header is fetched and the list request waits for it;
        // otherwise only the next page is fetched.
        if (topicHead == null || mPage == 1) {
            WebApi.getTopicShortDetail(topicTitle, topicId, new MyCallBack() {
                // Set only when a header was parsed; onAfter uses it to decide whether to request
                // the first list page, so a failed header request leaves the list unrequested.
                boolean headLoaded;

                @Override
                public void onSuccess(String result) {
                    // Stops the callback from touching views once the fragment is detached or its
                    // view is gone.
                    if (isDetached() || viewDestroyed) return;
                    Debug.i("test", "getShortTopic = " + result);
                    if (analyzeResult(result, "", true)) {
                        ShortTopicDetailHeadEntity entity = new Gson().fromJson(result, ShortTopicDetailHeadEntity.class);
                        headLayout.setVisibility(View.VISIBLE);
                        // The server's title and id replace the argument values, so later list
                        // requests, the follow-event id check and the share URL use them.
                        topicHead = entity.data;
                        if (topicHead != null) {
                            topicTitle = topicHead.title;
                            topicId = topicHead.id;
                            setHeadViewData();
                            detailActivity.refreshTitle(topicHead.title, topicHead.logo);
                            headLoaded = true;
                        }
                    } else {
                        // A failed result is parsed as a SimpleResult only to read its message; if
                        // that parse throws, the generic network error text is shown instead.
                        try {
                            SimpleResult jsonParserResult = Utility.getGson().fromJson(result, SimpleResult.class);
                            if (jsonParserResult != null) {
                                onListDataRequestFailure(2, jsonParserResult.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onListDataRequestFailure(2, getString(R.string.network_error_try_again));
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    if (isDetached() || viewDestroyed) return;
                    onListDataRequestFailure(2, getString(R.string.network_error_try_again));
                }

                @Override
                public void onAfter(int id) {
                    if (isDetached() || viewDestroyed) return;
                    // onAfter runs after both success and error, so the top icon is shown either
                    // way.
                    detailActivity.showTopIcon();
                    super.onAfter(id);
                    // the head is loaded first, then the first page of the list
                    if (headLoaded) {
                        // The first page is requested with lastId -1 and an empty dateline; later
                        // pages send the last row's values.
                        WebApi.getTopicShortList(topicTitle, topicHead.id, mPage, -1, "", getListResponseCallback());
                    }
                }
            });
        } else {
            // Later pages are keyed by the last row's id and dateline. If reading that row throws,
            // for example because it is not a MotionEntity, the request goes out with 0 and an
            // empty dateline.
            int lastId = 0;
            String lastDateline = "";
            try {
                MotionEntity motionEntity = ((MotionEntity) momentAdapter.getItem(momentAdapter.getCount() - 1));
                lastId = motionEntity.id;
                lastDateline = motionEntity.dateline + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebApi.getTopicShortList(topicTitle, topicHead.id, mPage, lastId, lastDateline, getListResponseCallback());
        }
    }

    @Override
    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            boolean hasData;

            @Override
            public void onSuccess(String result) {
                if (isDetached() || viewDestroyed) return;
                if (processResult(result, getActivity(), false)) {
                    SimpleResult simpleResult = getListJsonParserResult(result);
                    hasData = parseHasListData(simpleResult);
                    List<MotionEntity> data = null;
                    // The first page replaces the rows instead of appending to them.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }
                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        data = parseListData(simpleResult);
                        // mPage advances only when rows came back, so an empty response leaves the
                        // next request on the same page.
                        mPage++;
                        mAdapterAction.appendData(data);
                    }
                    // With a page limit, a short page ends paging: a limit of 20 and 12 rows give
                    // hasMore false and a call to noMoreData. Without a limit, any rows mean more
                    // may follow.
                    if (DEFAULT_PAGE_LIMIT > 0) {
                        boolean hasMore = data != null && data.size() >= DEFAULT_PAGE_LIMIT;
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasMore);
                        if (!hasMore) {
                            noMoreData();
                        }
                    } else {
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasData);
                    }
                } else {
                    try {
                        SimpleResult jsonParserResult = Utility.getGson().fromJson(result, SimpleResult.class);
                        if (jsonParserResult != null) {
                            onListDataRequestFailure(2, jsonParserResult.getMessage());
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }

                }
            }

            @Override
            public void onError(int errorState, String exception) {
                if (isDetached() || viewDestroyed) return;
                // The error state and message from the callback go straight to the base failure
                // handling.
                onListDataRequestFailure(errorState, exception);
            }

            @Override
            public void onAfter(int id) {
                if (isDetached() || viewDestroyed) return;
                super.onAfter(id);
                // Tells the base class the request is over, but only while the view still exists.
                requestFinished();
            }
        };

    }

    @Override
    protected SimpleResult getListJsonParserResult(String result) {
        // Parses into GroupMotionEntity so that parseHasListData and parseListData can cast the
        // result back.
        return Utility.getGson().fromJson(result, GroupMotionEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {
        GroupMotionEntity entity = (GroupMotionEntity) simpleResult;
        // A null or empty data list counts as no rows.
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<MotionEntity> parseListData(SimpleResult simpleResult) {
        // Rows whose first link is an activity or car_detail relation have their link removed;
        // rows with other link types keep them. The list comes from the same result that
        // parseHasListData has already found non-empty.
        List<MotionEntity> list = ((GroupMotionEntity) simpleResult).data;
        for (MotionEntity entity : list) {
            if (entity != null && !Check.isListNullOrEmpty(entity.link)) {
                if ("activity".equals(entity.link.get(0).relationType) ||
                        "car_detail".equals(entity.link.get(0).relationType)) {
                    entity.link = null;
                }
            }
        }
        return list;
    }

    @Override
    protected String getEmptyText() {
        return "还没有新的动态哦，快来参与吧！";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_drafts;
    }

    /**
     * Called after the header loads and after every follow change, so each call rebinds every
     * header view from topicHead and replaces its click listeners.
     */
    public void setHeadViewData() {
        if (topicHead == null || headerView == null) {
            return;
        }
        ImageView topicBg = ButterKnife.findById(headerView, R.id.iv_topic_bg);
        ImageLoader.Factory.with(this).loadImg(topicBg, topicHead.background, R.mipmap.motor_short_topic_default);

        TextView title = (TextView) ButterKnife.findById(headerView, R.id.tv_title);
        title.setText("#" + topicHead.title + "#");

        ImageView logo = (ImageView) ButterKnife.findById(headerView, R.id.ri_icon);
        TextView logoText = (TextView) ButterKnife.findById(headerView, R.id.tv_logo);
        // Without a logo, a background image shows the first character of the trimmed title; an
        // empty title, or one that is blank once trimmed and makes substring throw, gives empty
        // text.
        if (TextUtils.isEmpty(topicHead.logo)) {
            logo.setImageResource(R.mipmap.s_topic_icon_bg);
            logoText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(topicHead.title)) {
                logoText.setText("");
            } else {
                try {
                    logoText.setText(topicHead.title.trim().substring(0, 1));
                } catch (Exception e) {
                    logoText.setText("");
                }
            }
        } else {
            // The logo is loaded as a webp URL, center-cropped with 16px rounded corners, and
            // Glide caches both the source and the transformed image on disk.
            GlideApp.with(this)
                    .load(GlideUrlFactory.webp(topicHead.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(logo);
            logoText.setVisibility(View.GONE);
        }

        FollowView followView = (FollowView) ButterKnife.findById(headerView, R.id.tv_follow);
        // Given the current follow state on every rebind, so it matches changes made by
        // onFollowShortTopicEvent.
        followView.addShortTopicListener(topicHead.id, topicHead.followType);

        TextView data = (TextView) ButterKnife.findById(headerView, R.id.tv_data);
        // Views, motion count and fans are each formatted by Transformation.getViewCount and
        // placed into the string resource in that order.
        data.setText(String.format(getString(R.string.motor_view_motion_follow),
                Transformation.getViewCount(topicHead.view), Transformation.getViewCount(topicHead.dynamic),
                Transformation.getViewCount(topicHead.fans)));
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointUtil.upData(300015, topicId+"", "short_topic");
                // The follower list opens only for a positive id, although the tracking call is
                // sent in every case.
                if (topicId > 0) {
                    ShortTopicFollowListActivity.startActivity(getContext(), topicId);
                }
            }
        });

        if (TextUtils.isEmpty(topicHead.intro)) {
            headerView.findViewById(R.id.layout_intro).setVisibility(View.GONE);
        } else {
            final TextView introView = (TextView) ButterKnife.findById(headerView, R.id.tv_intro);
            introView.setVisibility(View.VISIBLE);
            // The intro starts unlimited so the next layout can measure its real line count; the
            // layout listener below then collapses it if needed.
            introView.setMaxLines(100);
            final ImageView expandIcon = (ImageView) ButterKnife.findById(headerView, R.id.iv_exp);
            expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds whether the intro is collapsed: true means two lines with the
                    // drop icon, so a tap expands it to 100 lines; false means expanded, so a tap
                    // collapses it to two.
                    boolean isExpand = (Boolean) expandIcon.getTag();
                    if (isExpand) {
                        introView.setMaxLines(100);
                        expandIcon.setImageResource(R.mipmap.pull);
                        expandIcon.setTag(false);
                    } else {
                        introView.setMaxLines(2);
                        expandIcon.setImageResource(R.mipmap.drop);
                        expandIcon.setTag(true);
                    }
                }
            });
            // Runs once after the next layout: more than two lines collapse the intro and show the
            // toggle as collapsed, otherwise the toggle is hidden. Removing itself stops later
            // layouts from collapsing the intro again after the user expands it.
            introView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (introView.getLineCount() > 2) {
                        introView.setMaxLines(2);
                        expandIcon.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.mipmap.drop);
                        expandIcon.setTag(true);
                    } else {
                        expandIcon.setVisibility(View.GONE);
                    }
                    introView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // The text is set after the listener is added, so the layout for this text is the one
            // the listener measures.
            introView.setText(topicHead.intro);
        }

        ButterKnife.findById(headerView, R.id.view_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布动态
                publishMotion();
            }
        });

        motorLinkView = (MotorLinkView) ButterKnife.findById(headerView, R.id.view_motor_link);
        // Only the first link is shown; without links the card is hidden.
        if (topicHead == null || Check.isListNullOrEmpty(topicHead.link)) {
            motorLinkView.setVisibility(View.GONE);
        } else {
            motorLinkView.setVisibility(View.VISIBLE);
            motorLinkView.setLinkData(topicHead.link.get(0));
        }
    }

    public int getShortTopicId() {
        return topicId;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to an empty title and id 0.
            topicTitle = bundle.getString("k_t", "");
            topicId = bundle.getInt("k_i", 0);
        }
    }

    public void publishMotion() {
        // Publishing needs the header's title and links, so nothing happens before it loads.
        if (topicHead == null)
            return;
        BuriedPointUtil.upData(300016, topicId+"", "short_topic");
        // Logged-out users are sent to login instead of the publisher; the tracking event is sent
        // either way.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (topicHead != null) {
                // The kind of publisher follows the first link: car_detail opens a motor publish
                // with the title, link id and image, activity passes the whole link, and no link,
                // an empty relation type or any other type opens a plain publish prefilled with
                // #title#.
                if (Check.isListNullOrEmpty(topicHead.link)) {
                    QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("#" + topicHead.title + "#", null));
                } else {
                    ContentBean bean = topicHead.link.get(0);
                    if (TextUtils.isEmpty(bean.relationType)) {
                        QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("#" + topicHead.title + "#", null));
                    } else {
                        switch (bean.relationType) {
                            case "car_detail":
                                QuickPublishActivity.newMotorPublish(getContext(), new MotorPublishData(topicHead.title, bean.id, bean.img));
                                break;
                            case "activity":
                                QuickPublishActivity.newActivityPublish(getContext(), new ActivityPublishData(bean));
                                break;
                            default:
                                QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("#" + topicHead.title + "#", null));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * %1$s receives the topic id when the share URL is built.
     */
    private final String shareUrlFormat = "https://wap.topicshare.example/topic-homepage?id=%1$s&share=true";

    /**
     * Returns null before the header loads. A logo that starts with http is shared as a URL;
     * otherwise a bundled image is decoded into a bitmap. Both cases use #title#, the same
     * description and a URL built from the topic id.
     */
    public More.ShareConfig getShareConfig() {
        More.ShareConfig shareConfig = null;
        if (topicHead != null) {
            if (!TextUtils.isEmpty(topicHead.logo) && topicHead.logo.startsWith("http")) {
                shareConfig = new More.ShareConfig(
                        "#" + topicHead.title + "#",
                        "简短的图文记录最真的自己，回忆需要自己来编织。",
                        topicHead.logo,
                        String.format(shareUrlFormat, topicHead.id)
                );
            } else {
                Bitmap drawable = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.s_share_short_topic_icon_bg);
                shareConfig = new More.ShareConfig(
                        "#" + topicHead.title + "#",
                        "简短的图文记录最真的自己，回忆需要自己来编织。",
                        drawable,
                        String.format(shareUrlFormat, topicHead.id)
                );
            }
        }

        return shareConfig;
    }
}
