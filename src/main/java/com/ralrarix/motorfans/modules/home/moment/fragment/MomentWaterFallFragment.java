/*
 * Shows a two-column staggered feed of moments, either the general list (type "0") or the nearby
 * list (type "4"), which also sends coordinates. Arguments stored by newInstance are read back in
 * getIntentInfo, and initView builds the adapter and wraps it in LoadMoreSupport before the first
 * request is sent in onFirstUserVisible. Pull-to-refresh restarts at page 1, and load-more sends
 * the last item's id and dateline as a cursor. The shared page field is advanced only in
 * showNewList. Like taps go through the presenter and return through doLikeRefresh, while like
 * changes made elsewhere arrive as MotionLikeEvent on the EventBus between onCreate and onDestroy.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.GridSpaceItemHeaderDecoration;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.HomeCenterAdapter;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentWaterFallFragment extends CommonFragment implements WaterFallContact.View {

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Bundle keys written by newInstance and read by getIntentInfo; both sides must use the same
     * constant.
     */
    public static final String ARGS_LAT_LON="args_lat_lon";
    public static final String ARGS_MOMENT_TYPE="args_moment_type";
    public static final String ARGS_SHOW_TOOLBAR="args_show_toolbar";
    private boolean nearBy;//true 附近动态 (type "4")
    private TextView titleView;
    private TextView locationView;
    /**
     * Passed unchanged to every list request; setCustomToolbar and setLocation read its fields
     * directly, so an instance that shows the toolbar needs a non-null entity.
     */
    private LatAndLonEntity latLon;
    private boolean showToolbar;

    private WaterFallPresenter presenter;
    private HomeCenterAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    /**
     * Next page number to request: starts at 1, is set back to 1 on refresh and grows only when a
     * full page of 20 items arrives.
     */
    private int page=1;

    public static MomentWaterFallFragment newInstance(boolean isNearBy,boolean isShowToolBar,LatAndLonEntity latAndLonEntity){
        MomentWaterFallFragment fragment=new MomentWaterFallFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean(ARGS_MOMENT_TYPE,isNearBy);
        bundle.putParcelable(ARGS_LAT_LON,latAndLonEntity);
        bundle.putBoolean(ARGS_SHOW_TOOLBAR,isShowToolBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the like state in line with changes made on other screens; it does nothing when the
     * list is empty or the user's uid is 0. A like event changes an item only if it is not yet
     * liked (praise 0, praisecnt 5 becomes praise 1, count 6; a repeated like leaves it
     * unchanged). An unlike event always clears praise but never takes the count below zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(MotionLikeEvent event) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0 || MyApplication.userInfo.getUid() == 0) {
            return;
        }
        for (MomentEntity motion : adapter.getData()) {
            if (motion.id != event.motionId) {
                continue;
            }
            if (event.isLike) {
                if (motion.praise == 0) {
                    motion.praise = 1;
                    ++motion.praisecnt;
                    adapter.notifyDataSetChanged();
                }
            } else {
                motion.praise = 0;
                if (motion.praisecnt > 0)
                    --motion.praisecnt;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so like events are received for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        // Lazy creation, so the call from initView reuses an existing presenter instead of
        // replacing it.
        if (presenter==null)
            presenter=new WaterFallPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle=getArguments();
        if (bundle!=null){
            nearBy = bundle.getBoolean(ARGS_MOMENT_TYPE);
            latLon = bundle.getParcelable(ARGS_LAT_LON);
            showToolbar = bundle.getBoolean(ARGS_SHOW_TOOLBAR);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return showToolbar;
    }

    @Override
    protected View setCustomToolbar() {
        View titleBar=View.inflate(getContext(), R.layout.app_moment_nearby_title, null);
        titleView = titleBar.findViewById(R.id.txt_title);
        locationView = titleBar.findViewById(R.id.tv_location);
        View line=titleBar.findViewById(R.id.view_line);
        // With no location text the divider is hidden and only the fixed title is shown.
        if(TextUtils.isEmpty(latLon.location)){
            line.setVisibility(View.GONE);
            titleView.setText("附近动态");
        }else {
            // Only the part before the first "·" becomes the title; for "A·B" the title is "A",
            // and the second line shows the formatted coordinates.
            String[] loca = latLon.location.split("·");
            titleView.setText(loca == null?"附近动态": loca[0]);
            locationView.setText(GpsUtil.formatLocation(latLon.lat,latLon.lon));
        }
        titleBar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return titleBar;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initView() {
        initPresenter();
        adapter=new HomeCenterAdapter();
        // The RecyclerView gets loadMoreSupport.getAdapter() rather than adapter itself, so
        // load-more is driven through the wrapper.
        loadMoreSupport=LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(adapter);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Adds 13dp of spacing between the grid items.
        GridSpaceItemHeaderDecoration decoration = new GridSpaceItemHeaderDecoration(DisplayUtils.convertDpToPx(context,13),false);

        vRecyclerView.addItemDecoration(decoration);
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (null!=presenter){
            showLoadingView();
            // First request: an id of -1 and an empty lastTime mean there is no cursor, and the
            // presenter leaves lastTime out of the request.
            presenter.httpGetNewList(page, nearBy ? "4" : "0","3", -1, "",latLon);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                try {
                    // The cursor comes from the last loaded item. If the list is empty, get(-1)
                    // throws; the exception is reported to Bugly, and setNoMore stops further
                    // load-more calls.
                    presenter.httpGetNewList(page, nearBy ? "4" : "0","3", adapter.getData().get(adapter.getData().size() - 1).id, "" + adapter.getData().get(adapter.getData().size() - 1).dateline,latLon);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Old items stay on screen until the response arrives; showNewList clears them
                // only then, while the layout is still refreshing.
                loadMoreSupport.reset();
                page = 1;
                presenter.httpGetNewList(page, nearBy ? "4" : "0","3", -1, "",latLon);
            }

        });

        adapter.setOnRecyclerItemLikeClickListener(new HomeCenterAdapter.OnRecyclerItemLikeClickListener() {
            @Override
            public void onItemLike(int pos) {
                if (!Utility.checkHasLogin()) {
                    navigate2LoginAct();
                } else {
                    MomentEntity momentEntity = adapter.getItem(pos);
                    // A value of "collect" is sent for an unliked item and "cancel" for a liked
                    // one; the local state changes only after the server confirms, in
                    // doLikeRefresh.
                    String like = momentEntity.praise == 0 ? "collect" : "cancel";
                    presenter.httpPublishLike(pos, like, momentEntity.id,"essay_detail",-1);
                }
            }
        });
    }

    @Override
    public void showNewList(List<MomentEntity> data) {
        // A refresh response replaces the list; a load-more response is appended to it.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
            adapter.clearAll();
        }

        dismissStateView();

        // The empty view appears only for an empty first page; an empty later page falls through
        // to addAll and then to setNoMore.
        if (page == 1 && Check.isListNullOrEmpty(data)) {
            showEmptyView();
        } else {
            if (adapter == null)
                adapter = new HomeCenterAdapter();
            adapter.addAll(data);
            // 20 is the limit the presenter sends, so a short page means the end: 20 items move
            // page from 1 to 2, while 12 items stop load-more and leave page unchanged.
            if (Check.isListNullOrEmpty(data)||data.size()<20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                page++;
            }
        }
    }

    @Override
    public void navigate2LoginAct() {
        LoginActivity.startActivity(getContext());
    }

    @Override
    public void doLikeRefresh(int pos) {
        // Flips the item that was confirmed by the server and shows a toast, then redraws only
        // that position.
        if (adapter.getItem(pos).praise == 0) {
            adapter.getItem(pos).praise = 1;
            adapter.getItem(pos).praisecnt++;
            OrangeToast.showToast("点赞成功！");
        } else {
            adapter.getItem(pos).praise = 0;
            adapter.getItem(pos).praisecnt--;
            OrangeToast.showToast("取消点赞成功！");
        }
        vRecyclerView.getAdapter().notifyItemChanged(pos);
    }

    @Override
    public void showHttpError() {
        // Stops both the refresh and the load-more indicators before showing the error view, so
        // neither stays spinning.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        loadMoreSupport.endLoadMore();
        showErrorView();
    }

    @Override
    public void setLocation(String address) {
        // The title shows the full location text, unlike setCustomToolbar, which shows only its
        // first segment.
        titleView.setText(latLon.location);
        locationView.setText(GpsUtil.formatLocation(latLon.lat,latLon.lon));
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the EventBus registration is removed.
        if (presenter!=null)
            presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
