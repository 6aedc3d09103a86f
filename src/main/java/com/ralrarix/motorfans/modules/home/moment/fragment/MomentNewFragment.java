/*
 * Shows a two-column staggered feed of moments below a header that holds three short-topic
 * shortcuts and a fourth entry for the hot-topic list. Pages are fetched through
 * WaterFallPresenter, and results come back through the WaterFallContact.View callbacks. initView
 * nests HomeCenterAdapter inside HeaderFooterAdapter and then inside LoadMoreSupport. initListener
 * uses the objects that initView creates, so it must run after it. The page field is shared:
 * refresh, login and publishMomentSuccess reset it to 1, showNewList advances it after each
 * non-empty page, and the retry and load-more requests reuse it. EventBus like and login events
 * keep the loaded items in step with other screens.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.GridSpaceItemHeaderDecoration;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.group.HotShortTopicListActivity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.HomeCenterAdapter;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentNewFragment extends CommonFragment implements
        View.OnClickListener, WaterFallContact.View {

    /**
     * Bundle key under which newInstance stores the topic entity and getIntentInfo reads it back.
     */
    private static final String ARGS_SHORT_TOPIC = "args_short_topic";
    /**
     * Paging wrapper around headerFooterAdapter; its adapter is the one set on the RecyclerView,
     * and showNewList and showHttpError drive its end, no-more and error footer states.
     */
    LoadMoreSupport loadMoreSupport;
    /**
     * Puts the short-topic header in front of momentAdapter, so an item's RecyclerView position is
     * its index plus the header count (see doLikeRefresh).
     */
    HeaderFooterAdapter headerFooterAdapter;
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    private WaterFallPresenter presenter;
    private HomeCenterAdapter momentAdapter;
    /**
     * Next page to request; when it is 1, the header is bound, an empty result shows the empty
     * view and an error shows the full-screen retry view.
     */
    private int page = 1;
    private LinearLayout shortTopicContainer;
    private TextView shortTopicOneTag;
    private TextView shortTopicTwoTag;
    private TextView shortTopicThreeTag;

    private TextView shortTopicOneTitle;
    private TextView shortTopicTwoTitle;
    private TextView shortTopicThreeTitle;

    private ImageView shortTopicOneImage;
    private ImageView shortTopicTwoImage;
    private ImageView shortTopicThreeImage;

    private LinearLayout shortTopicOneLayout;
    private LinearLayout shortTopicTwoLayout;
    private LinearLayout shortTopicThreeLayout;
    private LinearLayout shortTopicFourLayout;


    /**
     * Topic list taken from the fragment arguments; it stays null without arguments, and then
     * bindShortTopics does nothing.
     */
    private ShortTopicEntity shortTopic;

    /**
     * The entity is stored as a Serializable in the arguments, so it is still there when the
     * framework re-creates the fragment.
     */
    public static MomentNewFragment newInstance(ShortTopicEntity shortTopic) {
        MomentNewFragment fragment = new MomentNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_SHORT_TOPIC, shortTopic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a like or unlike made on another screen to the loaded moment with the same id.
     * Nothing is changed while the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent event) {
        if (momentAdapter == null || momentAdapter.getData() == null || momentAdapter.getData()
                .size() == 0) {
            return;
        }

        // A uid of 0 counts as logged out, so such events change nothing.
        if (MyApplication.userInfo.getUid() == 0) {
            return;
        }
        for (MomentEntity mMoment : momentAdapter.getData()) {
            if (mMoment.id == event.motionId) {
                // A like only counts when the item is not yet praised, so a repeated event does
                // not inflate the count. Example: praise 0 and praisecnt 4, a like gives praise 1
                // and praisecnt 5, and a second like leaves it at 5. An unlike never takes the
                // count below 0.
                if (event.isLike) {
                    if (mMoment.praise == 0) {
                        mMoment.praise = 1;
                        mMoment.praisecnt++;
                        momentAdapter.notifyDataSetChanged();
                    }
                } else {
                    mMoment.praise = 0;

                    if (mMoment.praisecnt > 0) mMoment.praisecnt--;

                    momentAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * On login the list is reloaded from page 1 through publishMomentSuccess; otherwise the loaded
     * items are only redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.hasLogin) {
            publishMomentSuccess();
        } else {
            momentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the first time the fragment becomes visible. It requests page 1 with no last-item
     * anchor (-1 and an empty dateline), and the loading view stays until showNewList or
     * showHttpError replaces it.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();


        if (presenter != null) {
            showLoadingView();
            presenter.httpGetNewList(page, "0", "3", -1, "", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events are delivered for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once; later calls keep the existing instance.
        if (presenter == null) {
            presenter = new WaterFallPresenter(this);
        }
    }

    /**
     * When a pull-to-refresh is pending, it is completed and the old items are cleared before the
     * new ones are added, so a refresh replaces the list instead of appending to it. A null list
     * only dismisses the state view.
     */
    @Override
    public void showNewList(List<MomentEntity> data) {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
            momentAdapter.clearAll();
        }

        // The header is bound again on every first-page result, including refreshes, before page
        // is advanced.
        if (page == 1) bindShortTopics();

        dismissStateView();
        if (data != null) {
            if (momentAdapter == null) {
                momentAdapter = new HomeCenterAdapter();
            }
            // 第一页没数据时
            if (page == 1 && Check.isListNullOrEmpty(data)) {
                showEmptyView();
            } else if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();
            } else {
                momentAdapter.addAll(data);
                loadMoreSupport.endLoadMore();
                page++;
            }
        }
    }

    @Override
    public void setLocation(String address) {

    }

    @Override
    public void navigate2LoginAct() {
        LoginActivity.startActivity(getContext());
    }

    @Override
    public void doLikeRefresh(int pos) {
        if (momentAdapter.getItem(pos).praise == 0) {
            momentAdapter.getItem(pos).praise = 1;
            momentAdapter.getItem(pos).praisecnt++;
            OrangeToast.showToast("点赞成功！");
        } else {
            momentAdapter.getItem(pos).praise = 0;
            momentAdapter.getItem(pos).praisecnt--;
            OrangeToast.showToast("取消点赞成功！");
        }
        vRecyclerView.getAdapter().notifyItemChanged(headerFooterAdapter
                .getHeaderViewsCount() + pos);
    }

    @Override
    public void showHttpError() {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        if (page == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetNewList(page, "0", "3",
                            -1, "", null);
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetNewList(page, "0", "3",
                            momentAdapter.getData().get(momentAdapter.getData().size() - 1).id, ""
                                    + momentAdapter.getData()
                                    .get(momentAdapter.getData().size() - 1).dateline, null);
                }
            });
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void getIntentInfo() {
        // Reads the topic entity that newInstance stored; without arguments shortTopic stays null.
        if (getArguments() != null) {
            shortTopic = (ShortTopicEntity) getArguments().getSerializable(ARGS_SHORT_TOPIC);
        }
    }

    @Override
    protected void initView() {

        // The adapters are nested innermost first: the moment items, then the header wrapper, then
        // the load-more wrapper. The load-more wrapper's adapter is the one the RecyclerView
        // receives.
        initPresenter();
        momentAdapter = new HomeCenterAdapter();
        headerFooterAdapter = new HeaderFooterAdapter(momentAdapter);
        headerFooterAdapter.addHeaderView(createShortTopicHeader());
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter
                (headerFooterAdapter);

        // Two columns, scrolling vertically, with a 13dp spacing decoration converted to pixels.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);

        GridSpaceItemHeaderDecoration headerDecoration =
                new GridSpaceItemHeaderDecoration(
                        DisplayUtils.convertDpToPx(context, 13),
                        true
                );

        vRecyclerView.addItemDecoration(headerDecoration);
        vRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    /**
     * Inflates the header and caches its image, title and tag views for bindShortTopics. Clicks on
     * all four entry layouts are routed to onClick. Only bindShortTopics changes the container's
     * visibility.
     */
    private View createShortTopicHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .app_moment_item_short, null);
        shortTopicContainer = view.findViewById(R.id.ll_short_topic);

        shortTopicOneImage = view.findViewById(R.id.iv_short_topic_one);
        shortTopicOneTitle = view.findViewById(R.id.tv_short_topic_one);

        shortTopicTwoImage = view.findViewById(R.id.iv_short_topic_two);
        shortTopicTwoTitle = view.findViewById(R.id.tv_short_topic_two);

        shortTopicThreeImage = view.findViewById(R.id.iv_short_topic_three);
        shortTopicThreeTitle = view.findViewById(R.id.tv_short_topic_three);

        shortTopicOneTag = view.findViewById(R.id.tv_short_topic_one_tag);
        shortTopicTwoTag = view.findViewById(R.id.tv_short_topic_two_tag);
        shortTopicThreeTag = view.findViewById(R.id.tv_short_topic_three_tag);

        shortTopicOneLayout = view.findViewById(R.id.ll_short_topic_one);
        shortTopicOneLayout.setOnClickListener(this);

        shortTopicTwoLayout = view.findViewById(R.id.ll_short_topic_two);
        shortTopicTwoLayout.setOnClickListener(this);

        shortTopicThreeLayout = view.findViewById(R.id.ll_short_topic_three);
        shortTopicThreeLayout.setOnClickListener(this);

        shortTopicFourLayout = view.findViewById(R.id.ll_short_topic_four);
        shortTopicFourLayout.setOnClickListener(this);

        return view;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before the request so that showNewList treats the result as the first
                // page.
                page = 1;
                presenter.httpGetNewList(page, "0", "3",
                        -1, "", null);
            }
        });


        // Each load-more request passes the last loaded item's id and its dateline, as a string,
        // as the anchor for the next page.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.httpGetNewList(page, "0", "3",
                            momentAdapter.getData().get(momentAdapter.getData().size() - 1).id, ""
                                    + momentAdapter.getData()
                                    .get(momentAdapter.getData().size() - 1).dateline, null);
                }
            }
        });

        momentAdapter.setOnRecyclerItemLikeClickListener(new HomeCenterAdapter
                .OnRecyclerItemLikeClickListener() {
            @Override
            public void onItemLike(int pos) {
                // A logged-out user is sent to login. Otherwise the request is "collect" for an
                // unpraised item and "cancel" for a praised one; the local state changes only
                // later, in doLikeRefresh.
                if (!Utility.checkHasLogin()) {
                    navigate2LoginAct();
                } else {
                    MomentEntity entity = momentAdapter.getItem(pos);
                    String act = entity.praise == 0 ? "collect" : "cancel";
                    presenter.httpPublishLike(pos, act, entity.id, "essay_detail", -1);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and stops event delivery before the fragment is destroyed.
        if (presenter != null)
            presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The three topic entries carry the ShortTopic that bindShortTopics set as their tag and
        // open its detail page. The fourth records a tracking event with the current uid and opens
        // the hot-topic list.
        switch (v.getId()) {
            case R.id.ll_short_topic_one:
            case R.id.ll_short_topic_two:
            case R.id.ll_short_topic_three:
                ShortTopicEntity.ShortTopic shortTopic = (ShortTopicEntity.ShortTopic) v.getTag();
                ShortTopicDetailActivity.startActivity(getContext(), shortTopic.id);
                break;
            case R.id.ll_short_topic_four:
                BuriedPointUtil.upData(
                        301003,
                        MyApplication.userInfo.getUid(),
                        "",
                        ""
                );
                HotShortTopicListActivity.startActivity(getContext());
                break;
        }
    }

    private void bindShortTopics() {
        // With fewer than three topics nothing is bound and the container visibility is left
        // unchanged. Otherwise entries 0 to 2 are read.
        if (shortTopic == null || Check.isListNullOrEmpty(shortTopic.data) || shortTopic.data.size() < 3) return;

        // A topic without a logo gets the default background, with the first character of its
        // title as a text tag. With a logo, the image is loaded and the tag text is cleared.
        if (TextUtils.isEmpty(shortTopic.data.get(0).logo)) {
            loadDefaultShortTopicImage(shortTopicOneImage);
            shortTopicOneTag.setText(shortTopic.data.get(0).title.substring(0, 1));
        } else {
            loadShortTopicImage(shortTopicOneImage, shortTopic.data.get(0).logo);
            shortTopicOneTag.setText("");
        }

        if (TextUtils.isEmpty(shortTopic.data.get(1).logo)) {
            loadDefaultShortTopicImage(shortTopicTwoImage);
            shortTopicTwoTag.setText(shortTopic.data.get(1).title.substring(0, 1));
        } else {
            loadShortTopicImage(shortTopicTwoImage, shortTopic.data.get(1).logo);
            shortTopicTwoTag.setText("");
        }

        if (TextUtils.isEmpty(shortTopic.data.get(2).logo)) {
            loadDefaultShortTopicImage(shortTopicThreeImage);
            shortTopicThreeTag.setText(shortTopic.data.get(2).title.substring(0, 1));
        } else {
            loadShortTopicImage(shortTopicThreeImage, shortTopic.data.get(2).logo);
            shortTopicThreeTag.setText("");
        }

        // Titles are wrapped in '#', so "Ride" becomes "#Ride#".
        shortTopicOneTitle.setText("#" + shortTopic.data.get(0).title + "#");
        shortTopicTwoTitle.setText("#" + shortTopic.data.get(1).title + "#");
        shortTopicThreeTitle.setText("#" + shortTopic.data.get(2).title + "#");

        // These tags are what onClick reads back to open the matching topic.
        shortTopicOneLayout.setTag(shortTopic.data.get(0));
        shortTopicTwoLayout.setTag(shortTopic.data.get(1));
        shortTopicThreeLayout.setTag(shortTopic.data.get(2));

        shortTopicContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Both image loaders apply a center crop and 16-pixel rounded corners and cache the result on
     * disk.
     */
    private void loadDefaultShortTopicImage(ImageView imageView) {
        GlideApp.with(context)
                .load(R.mipmap.s_topic_icon_bg)
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private void loadShortTopicImage(ImageView imageView, String url) {
        // The URL is passed through GlideUrlFactory.webp before loading.
        GlideApp.with(context)
                .load(GlideUrlFactory.webp(url))
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Clears the loaded items at once and requests page 1. A pull-to-refresh instead clears them
     * only when its result arrives in showNewList.
     */
    public void publishMomentSuccess() {
        page = 1;
        if (momentAdapter != null) {
            momentAdapter.clearAll();
        }
        if (presenter != null) presenter.httpGetNewList(page, "0", "3", -1, "", null);
    }

}
