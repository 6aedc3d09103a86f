/*
 * Shows a vertical list of videos that starts with the video passed in the intent, followed by
 * more videos fetched page by page through the presenter. A pull-to-refresh reloads page 1 and
 * keeps the starting video at index 0, while load-more asks for the next page and appends it. When
 * scrolling stops, the first completely visible item is aligned to the top of the list and marked
 * as the play position. When a video ends, the list moves on to the next item. Full screen moves
 * the shared video view out of its list parent into a full-screen layout and back, turning the
 * screen to landscape or portrait as it goes. Playback on a non-Wi-Fi network is gated by a
 * dialog, and the user's choice is remembered for the life of the activity.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.bar.BarStyle1;
import com.ralrarix.mtvideo.AbsLifecycleDelegate;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.MtVideoViewHelper;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;
import com.tencent.rtmp.TXVodPlayer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the Contact contract: the presenter delivers results through setVideos
 * and appendVideos, and the empty, loading and error callbacks are left as no-ops.
 */
public class AllVideoListActivity extends CommonActivity implements Contact.View {
    private static final String TAG = "AllVideoListActivity";
    /**
     * One-based page index sent to the presenter. A refresh resets it to 1, and each load-more
     * increments it before the request, so the first load-more asks for page 2.
     */
    private int pageNo = 1;

    @Nullable
    private VideoItemBean videoItemBean;
    @Nullable
    private MtVideoViewHelper videoViewHelper;

    private ScreenOrientationHelper orientationHelper;
    private MtPullToRefreshLayout ptrLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView recyclerView;
    private BarStyle1 toolbar;

    /**
     * Created in the constructor so that it already exists when initListener registers it on the
     * list.
     */
    private AllVideoListActivity.PendingScrollListener scrollListener;
    private LinearLayoutManager layoutManager;

    private VideoListDataSet dataAdapter;
    private LoadMoreRvAdapter adapter;
    private Contact.VideoItemInteract videoItemInteract;
    private Contact.Presenter presenter;
    private MTVideoView videoView;

    /**
     * Kept as a field so needIntercept can keep blocking playback while the dialog is still on
     * screen.
     */
    private CommonDialog mobileNetworkDialog;
    /**
     * 非wifi环境下，告知用户有流量消耗。
     * 若选择继续播放，将允许，且后面自动播放的视频也将允许
     */
    private boolean allowMobilePlay = false;

    /** true, 说明已做出选择，不需要再提醒*/
    private boolean mobileChoiceMade = false;

    /*全屏相关变量*/
    private ViewGroup fullscreenParent;
    /**
     * Saved by attachFullscreenView so detachFullscreenView can put the view back into its old
     * parent with the same layout. Both values are null when the view had no ViewGroup parent, and
     * in that case detach leaves the view where it is.
     */
    private ViewGroup.LayoutParams fullscreenParentLayoutParams;
    private RelativeLayout fullscreenRootLayout;
    /**
     * Together with fullscreenView, decides whether the back button leaves full screen or closes
     * the activity.
     */
    private boolean isFullscreenAttached = false;
    private View fullscreenView = null;

    public static void startActivity(Context context, VideoItemBean videoItemBean) {
        context.startActivity(newIntent(context, videoItemBean));
    }

    /**
     * The bean travels as a Serializable extra under the same key that getIntentInfo reads, so the
     * two keys must stay identical.
     */
    public static Intent newIntent(Context context, VideoItemBean videoItemBean) {
        Intent intent = new Intent(context, AllVideoListActivity.class);
        intent.putExtra("bundle_serializable_video_item", videoItemBean);
        return intent;
    }

    public AllVideoListActivity() {
        scrollListener = new AllVideoListActivity.PendingScrollListener();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_all_video_list;
    }

    @Override
    protected View decorRootView(View rootView) {
        // Keeps the screen on while videos play, and turns it on when the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = super.decorRootView(rootView);
        stateView = null;
        return view;
    }

    @Override
    protected void initView() {
        if (videoItemBean == null) {
            return;
        }
        toolbar = (BarStyle1) rootView.findViewById(R.id.videos_toolbar);
        toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayUtils.setAlphaAndColor(toolbar, R.color.black, 0.6f);

        videoView = (MTVideoView) findViewById(R.id.all_video_mtvideo_view);
        fullscreenRootLayout = (RelativeLayout) rootView.findViewById(R.id.all_video_full_rl);
        // The lifecycle delegate leaves resume and pause as no-ops. Pause, resume and destroy
        // reach the player through videoViewHelper in onPause, onResume and onDestroy instead.
        videoViewHelper = MtVideoViewHelper.build(
                videoView,
                new AbsLifecycleDelegate() {
                    protected void onContextResume(Context context, @Nullable TXVodPlayer player) {
                        /*no-op*/
                    }

                    protected void onContextPause(Context context, @Nullable TXVodPlayer player) {
                        /*no-op*/
                    }
                },
                MtVideoViewHelper.IVideoViewAttacherLayoutHelper.EMPTY,
                fullscreenRootLayout
        );

        ptrLayout = (MtPullToRefreshLayout) rootView.findViewById(R.id.all_video_ptr_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.all_video_loadmore);
        recyclerView = loadMoreContainer.getRealContentView();
        // A refresh can start only when the list content can be pulled down, which means it is
        // scrolled to the top. onRefreshBegin fetches page 1, and the result arrives in setVideos.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (videoItemBean != null) {
                    pageNo = 1;
                    presenter.fetchVideos(videoItemBean.getUniqueId(), pageNo, null);
                }
            }
        });
        // Turns off refresh-while-pulling, so the refresh starts when the user releases the pull
        // rather than as soon as the pull is long enough.
        ptrLayout.setPullToRefresh(false);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();

        // Two cases count as invalid: a missing extra, or a bean that still fails isLegalBean
        // after parsing. Both show a toast and finish. The second case also clears the field so
        // that the later init steps skip their work.
        videoItemBean = (VideoItemBean) getIntent().getSerializableExtra("bundle_serializable_video_item");
        if (videoItemBean == null) {
            showToastMessage("无效视频");
            finish();
        }else{
            // The isHasParse guard makes sure parse runs at most once for the same bean.
            if(!videoItemBean.isHasParse()){
                videoItemBean.parse();
            }

            if(!videoItemBean.isLegalBean()){
                showToastMessage("无效视频");
                videoItemBean = null;
                finish();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (videoItemBean == null) {
            return;
        }

        // Seeds the data set with only the starting bean, marked as the play target, so it is
        // shown before any fetch returns.
        dataAdapter = new VideoListDataSet();
        videoItemBean.setPlayTarget(true);
        List<VideoItemBean> videoItemBeanList = new ArrayList<>();
        videoItemBeanList.add(videoItemBean);
        dataAdapter.setData(videoItemBeanList);

        // Sensor rotation is disabled, so orientation changes only through the landscape and
        // portrait calls made by the full-screen callbacks.
        orientationHelper = new ScreenOrientationHelper(this);
        orientationHelper.disableSensorOrientation();

        videoItemInteract = new Contact.VideoItemInteract() {//代表着列表中的交互动作。
            @Override
            public void callBind(AdapterMtVideoViewBinder viewBinder) {
                // Every item binds the activity's single videoView, so the list shares one player
                // rather than giving each row its own.
                viewBinder.bind(videoView);
            }

            //回调点一：全屏时，调用它，其参数就是视频
            @Override
            public void callOnLandscape(MTVideoView view, VideoItemBean itemBean) {
                //全屏
                attachFullscreenView(view);
                // The view is reparented first, and only then is the screen turned to landscape.
                orientationHelper.landscape();
            }

            @Override
            public void callOnPortrait(MTVideoView view, VideoItemBean itemBean) {
                detachFullscreenView(view);
                orientationHelper.portrait();
            }

            @Override
            public void try2Preview(final int playPosition, @Nullable VideoItemBean itemBean) {
                AllVideoListActivity.this.scrollToPosition(playPosition, itemBean);
            }

            //回调点二：视频播放结束时，调用它
            @Override
            public void notifyVideoStop(int adapterPosition, VideoItemBean itemBean, MTVideoView videoView, int screenMode) {
                //全屏模式下结束时，退出全屏并恢复竖屏
                if (screenMode == 2) {
                    // Detaches the view that attachFullscreenView stored, not the videoView
                    // argument, so the view that was moved is the one put back.
                    detachFullscreenView(fullscreenView);
                    orientationHelper.portrait();
                }

                // 滚动至下一条
                if (dataAdapter.dataCountWithoutFooter() > adapterPosition + 1) {
                    // Autoplay moves on only while a next item exists. For example, with 5 items
                    // ending at position 3 it scrolls to 4, but ending at 4 it stays put.
                    scrollToPosition(adapterPosition + 1, null);
                }
            }

            @Override
            public void navigate2Detail(int adapterPosition, VideoItemBean data) {
                // Opens the detail screen chosen from the item's id, passed as a string, and its
                // info type.
                IntentUtil.toIntent(getActivity(),
                        String.valueOf(data.getId()),
                        data.getInfotype());
            }

            // Returning true blocks playback. The checks run in order: a dialog already showing
            // blocks; Wi-Fi allows; a remembered choice allows only if the user accepted;
            // otherwise the dialog is shown and this attempt is blocked, and the dialog's continue
            // button starts the view itself.
            @Override
            public boolean needIntercept(final MTVideoView view, int adapterPosition) {
                if (mobileNetworkDialog != null && mobileNetworkDialog.isShowing()) {
                    return true;
                }

                if (StringUtil.isWifi(AllVideoListActivity.this)) {
                    return false;
                }

                if (mobileChoiceMade) {
                    return !allowMobilePlay;
                }

                showNonWifiDialog(view);
                return true;
            }
        };
        //noinspection unchecked
        dataAdapter.registerDVRelation(VideoItemBean.class, new AllVideoListAdapter.VideoViewHolder.Creator(videoItemInteract));
        dataAdapter.registerDVRelation(DataSetLM.FooterData.class, new AllVideoListAdapter.FooterViewHolder.Creator());

        // Smooth scrolls run at 150 ms per inch. Speed per pixel is 150 / densityDpi, so on a 480
        // dpi screen that is 0.3125 ms per pixel, and 1000 px take about 312 ms.
        layoutManager = new LinearLayoutManager(getContext()) {//减慢平滑滚动的速度
            private float millisecondsPerInch = 150.F;

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return millisecondsPerInch / (float) displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int itemPos) {
                        // Skips the divider under the last position when the footer is shown. For
                        // example, with a count of 6 including the footer, itemPos 5 gives 6 >= 6
                        // and is ignored.
                        return dataAdapter.shouldDisplayFooter()
                                && (itemPos + 1) >= dataAdapter.getCount();
                    }
                })
        );

        adapter = AllVideoListAdapter.newAdapter(dataAdapter);
        recyclerView.setAdapter(adapter); //该方法 隐含地为Recyclerview设置了datasetObserver

        // The presenter is created only after the adapter is ready, so its results always find a
        // data set to fill.
        initPresenter();
    }

    /**
     * Either button sets mobileChoiceMade, so the user is asked at most once. Cancel records a
     * refusal and dismisses the dialog. Continue records acceptance and starts the view whose
     * playback was intercepted.
     */
    private void showNonWifiDialog(final MTVideoView mtVideoView) {
        mobileNetworkDialog = new CommonDialog(
                this,
                null,
                "非Wi-Fi网络下，播放视频会消耗数据流量，是否继续？",
                "取消",
                "继续播放",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allowMobilePlay = false;
                        mobileChoiceMade = true;

                        mobileNetworkDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allowMobilePlay = true;
                        mobileChoiceMade = true;
                        mtVideoView.startPlay();
                    }
                }
        );
        mobileNetworkDialog.showDialog();
    }

    @Override
    protected void initListener() {

        if (videoItemBean == null) {
            return;
        }

        recyclerView.addOnScrollListener(scrollListener);

        loadMoreContainer.setLoadMoreAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page number is incremented before the request, so page 2 is asked for after
                // the first refresh.
                pageNo++;
                presenter.fetchVideos(videoItemBean.getUniqueId(), pageNo, null);
            }
        });
        // The first fetch comes from this automatic refresh, through onRefreshBegin.
        ptrLayout.autoRefresh();
    }

    /**
     * 将 playPosition 标记为当前播放位置
     */
    private void notifyItemChanged(int playPosition, @Nullable VideoItemBean itemBean) {
        if(dataAdapter != null) {
            // Only the play position in the data set is updated; the itemBean argument is not
            // read.
            dataAdapter.setPlayPosition(playPosition);
        }else {
            L.e("dataset is null");
        }
    }

    /**
     * Scrolls so the target item sits at the top of the list and marks it as the play position. A
     * target at or above the first visible item uses a plain smooth scroll. A visible target is
     * scrolled by its child's top; with items 3 to 6 visible and a target of 5, the child is index
     * 2. A target below the visible range is handed to scrollListener, which aligns it once it
     * appears. In every case the play position is set at once, without waiting for the scroll to
     * finish.
     */
    private void scrollToPosition(final int position, @Nullable VideoItemBean itemBean) {
        if (isFinishing() || isFinished()) {
            return;
        }

        // A negative position, such as -1 when no item is completely visible, is ignored.
        if (position < 0) {
            return;
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisiblePosition) {//目标在可见区域之上
            L.d(TAG, "try to scroll to one ahead pos");
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisiblePosition) {//目标在可见区域内
            L.d(TAG, "try to scroll to one pos insight");
            int itemTop = recyclerView.getChildAt(position - firstVisiblePosition).getTop();
            recyclerView.smoothScrollBy(0, itemTop, rvScrollInterpolator);
        } else {//目标在可见区域之下，滚动后再对齐顶部
            L.d(TAG, "try to scroll to one below pos");
            scrollListener.setPendingPosition(position);
            scrollListener.setPendingScroll(true);
            recyclerView.smoothScrollToPosition(position);
        }

        notifyItemChanged(position, itemBean);
    }

    @Override
    public void initPresenter() {
        this.presenter = new VideoListPresenter(this);
    }

    private void attachFullscreenView(@NonNull View view) {
        // While in full screen the list is hidden, and the full-screen layout fills the screen
        // with the video.
        fullscreenRootLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (view.getParent() instanceof ViewGroup) {
            fullscreenParent = (ViewGroup) view.getParent();
            fullscreenParentLayoutParams = view.getLayoutParams();
            fullscreenParent.removeView(view);
        } else {
            fullscreenParent = null;
            fullscreenParentLayoutParams = null;
        }
        fullscreenRootLayout.addView(view, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT)
        );

        isFullscreenAttached = true;
        this.fullscreenView = view;
    }

    private void detachFullscreenView(View fullscreenView) {
        recyclerView.setVisibility(View.VISIBLE);

        // The view is put back only when a parent was saved, and only then is the full-screen
        // layout hidden again.
        if (fullscreenParent != null) {
            if (fullscreenView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
            }
            fullscreenParent.addView(fullscreenView, fullscreenParentLayoutParams);
            fullscreenRootLayout.setVisibility(View.GONE);
        }

        isFullscreenAttached = false;
    }

    @Override
    public void setVideos(List<VideoItemBean> videoItemBeans) {
        // Ends the refresh animation and reports the page to the load-more container with a page
        // size of 20.
        ptrLayout.refreshComplete();
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer, videoItemBeans, 20);
        // Replaces all earlier data with the starting bean followed by the fetched page, so a
        // refresh never drops the video that opened the screen.
        List<VideoItemBean> refreshedList = new ArrayList<>();
        refreshedList.add(videoItemBean);
        refreshedList.addAll(videoItemBeans);
        dataAdapter.setData(refreshedList);
    }

    @Override
    public void appendVideos(List<VideoItemBean> videoItemBeanList) {
        // Unlike setVideos, the new page is added to the end of the existing data instead of
        // replacing it.
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer, videoItemBeanList, 20);
        dataAdapter.appendData(videoItemBeanList);
    }


    /**
     * Carries out the second step of a scroll to a target below the visible range. On the first
     * onScrolled after the flag is set, it aligns the target's top with the list top.
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener {
        private int pendingPosition;
        private boolean needScroll;

        private boolean isDragging = false;

        public void setPendingPosition(int pendingPosition) {
            this.pendingPosition = pendingPosition;
        }

        public void setPendingScroll(boolean needScroll) {
            this.needScroll = needScroll;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isFinishing() || isFinished()) {
                return;
            }

            if (needScroll) {
                L.d(TAG, "auto scroll to an undisplayed position");
                // The flag is cleared before the check, so the alignment is tried only once. If
                // the target is not laid out yet, the index falls outside the visible children and
                // nothing happens.
                needScroll = false;
                //这里的pendingPosition大于等于，firstVisibleItemPosition的值时才滚动
                int delta = pendingPosition - layoutManager.findFirstVisibleItemPosition();
                if (delta >= 0 && delta < recyclerView.getChildCount()) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(delta).getTop(), rvScrollInterpolator);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (isFinished() || isFinishing()) {
                return;
            }

            switch (newState) {
                case RecyclerView.SCROLL_STATE_SETTLING:
                    isDragging = false;
                    //滚动状态
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //拖拽
                    isDragging = true;
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    //停止滚动后，播放第一个完全可见的视频
                    int completePos = layoutManager.findFirstCompletelyVisibleItemPosition();

                    // The title stays empty while the starting video is fully visible at the top,
                    // and reads "more videos" once the user has scrolled past it.
                    if (completePos == 0) {
                        toolbar.setTitle("");
                    } else {
                        toolbar.setTitle("更多视频");
                    }

                    // Aligning the item here also marks it as the play position. When no item is
                    // completely visible the position is -1, and scrollToPosition ignores it.
                    scrollToPosition(completePos, null);
                    break;
            }

        }
    }

    @Override
    public void showLoadingView() {
        //no-op
    }

    @Override
    public void showEmptyView() {
        //no-op
    }

    @Override
    public void showErrorView() {
        //no-op
    }

    @Override
    protected void onPause() {
        // Orientation and playback are paused before the superclass pause. On resume they are
        // restored after the superclass resume.
        orientationHelper.postOnPause();
        if (videoViewHelper != null) {
            videoViewHelper.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper.postOnResume();
        if (videoViewHelper != null) {
            videoViewHelper.onResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (videoViewHelper != null) {
            // Releases the player and the presenter before the activity is destroyed.
            videoViewHelper.onDestroy(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While in full screen, back returns the video to the list and turns the screen to
        // portrait instead of closing the activity.
        if (isFullscreenAttached && fullscreenView != null) {
            detachFullscreenView(fullscreenView);
            orientationHelper.portrait();
        } else {
            super.onBackPressed();
        }
    }
}
