/*
 * Shows the ride history screen. It builds a TraceRecordDataSet, maps each row data class to a
 * view holder, and puts the list in a load-more recycler inside a pull-to-refresh layout. The
 * presenter calls back into the Contact.View methods here, and these forward the data into the
 * data set, which redraws itself. Refresh, retry, upload events and server deletes all run
 * loadData, which restarts paging at page 1; scrolling to the end fetches the next page. Swipe
 * menus on local and server rows ask for confirmation before the presenter deletes anything.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewHolder;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.event.UpRidingEvent;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;
import osp.leobert.android.rvswipeitem.swipe.Closeable;
import osp.leobert.android.rvswipeitem.swipe.OnSwipeMenuItemClickListener;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenu;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuCreator;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuItem;

public class TracesActivity extends CommonActivity implements Contact.View {

    /**
     * Static entry point, so callers need only a Context to open the screen.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,TracesActivity.class));
    }

    /**
     * Created by initPresenter at the end of initData; loadData and the delete callbacks call it
     * directly, so none of them may run before then.
     */
    private Contact.Presenter presenter;
    private BarStyle1 toolbar;
    private RecyclerView recyclerView;
    private MtPullToRefreshLayout ptrLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private LoadMoreRvAdapter adapter;
    /**
     * Created in initData; the swipe callbacks check it for null before reading positions from it.
     */
    private TraceRecordDataSet dataSet;
    private SwipeMenuAdapterHelper netSwipeHelper;
    private SwipeMenuAdapterHelper localSwipeHelper;
    private StateView.OnRetryClickListener retryListener;
    /**
     * A single creator serves both swipe helpers and ignores viewType: each swipeable row gets one
     * delete item, 66 by 80 dp, on its right side.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            final int itemWidth = DisplayUtils.convertDpToPx(getContext(),66);
            final int itemHeight = DisplayUtils.convertDpToPx(getContext(),80);

            swipeRightMenu.setOrientation(LinearLayout.HORIZONTAL);
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.color.primary_bg_dark)
                    .setImage(R.drawable.icon_cehua_delete_anzhuo)
                    .setWidth(itemWidth)
                    .setHeight(itemHeight);
            swipeRightMenu.addMenuItem(swipeMenuItem);
        }
    };
    private OnSwipeMenuItemClickListener netSwipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final Closeable closeable, final int adapterPosition, final int menuPosition, final int direction) {

            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // The record is captured when the menu is tapped, but the delete runs only after the
            // dialog is confirmed. The list may have been reloaded by then, so onClick uses the
            // captured record rather than the position.
            // isNetPosition also rejects the trailing footer or state row, so the
            // NetTraceRecord cast cannot land on those rows.
            final NetTraceRecord tappedRecord = (null != dataSet && dataSet.isNetPosition(adapterPosition))
                    ? (NetTraceRecord) dataSet.getItem(adapterPosition) : null;
            // The position tag is used only in the error log; the delete itself goes through
            // tappedRecord.
            TaggedOnClickListener clickListener = new TaggedOnClickListener<Integer>(adapterPosition){
                @Override
                public void onClick(View v) {
                    final int finalTag = getTag();
                    if(null != tappedRecord){
                        // The presenter shows a loading dialog, and when the delete succeeds it
                        // calls removeNetTrace, which reloads the whole list.
                        presenter.deleteNetTrace(tappedRecord.getTraceId(),getCurrentUid());
                    }else{
                        Debug.e(TAG,"dataSet is null or this position is not related to a net trace:" + finalTag);
                    }
                }
            };
            showDeleteDialog(clickListener);
        }
    };
    private OnSwipeMenuItemClickListener localSwipeItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final Closeable closeable, final int adapterPosition, final int menuPosition, final int direction) {

            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Captured at the tap, like the net record, so a reload before the confirm cannot
            // shift the delete onto another ride. isLocalPosition rejects the section subtitle
            // row, so only a RideData reaches the cast.
            final RideData tappedRecord = (null != dataSet && dataSet.isLocalPosition(adapterPosition))
                    ? (RideData) dataSet.getItem(adapterPosition) : null;
            TaggedOnClickListener clickListener = new TaggedOnClickListener<Integer>(adapterPosition){
                @Override
                public void onClick(View v) {
                    final int  finalTag = getTag();
                    if(null != tappedRecord){
                        // The local delete runs synchronously in the presenter and ends either in
                        // removeLocalTrace or in a failure toast.
                        presenter.deleteLocalTrace(tappedRecord,getCurrentUid());
                    }else{
                        Debug.e(TAG,"dataSet is null or this position is not related to a local trace:" + finalTag);
                    }
                }
            };
            showDeleteDialog(clickListener);
        }
    };

    private Contact.NetItemInteract netItemInteract = new Contact.NetItemInteract(){

        @Override
        public void navigate2detail(NetTraceRecord traceRecord) {
            // Server rows open the detail screen by trace id; local rows open it by their start
            // time.
            RidingDetailActivity.startByNet(getContext(),traceRecord.getTraceId());
        }
    };
    private Contact.LocalItemInteract localItemInteract = new Contact.LocalItemInteract(){

        @Override
        public void navigate2detail(RideData rideData) {
            RidingDetailActivity.startByLocal(getContext(),rideData.startTime);
        }
    };


    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_traces;
    }

    @Override
    protected View decorRootView(View rootView) {
        View result = super.decorRootView(rootView);
        // The state view is bound from a stub in the root view; showEmptyView later dismisses it.
        stateView = StateView.bind(rootView.findViewById(R.id.trace_record_sv_stub));
        return result;
    }

    @Override
    protected void initView() {
        toolbar = (BarStyle1) findViewById(R.id.trace_record_toolbar);
        toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("");
        ptrLayout = (MtPullToRefreshLayout) findViewById(R.id.trace_record_ptr_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) findViewById(R.id.trace_record_loadmore);
        // The recycler belongs to the load-more container, so the adapter and the load-more
        // callbacks act on the same view.
        recyclerView = loadMoreContainer.getRealContentView();

        // The layout itself is set up here; loading starts only when initListener calls
        // autoRefresh.
        ptrLayout.setPullToRefresh(false);

        // initData passes these helpers into the local and net view holder creators, so they have
        // to be built here first.
        netSwipeHelper = new SwipeMenuAdapterHelper();
        netSwipeHelper.setSwipeMenuCreator(swipeMenuCreator);
        netSwipeHelper.setSwipeMenuItemClickListener(netSwipeItemClickListener);

        localSwipeHelper = new SwipeMenuAdapterHelper();
        localSwipeHelper.setSwipeMenuCreator(swipeMenuCreator);
        localSwipeHelper.setSwipeMenuItemClickListener(localSwipeItemClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        dataSet = new TraceRecordDataSet();
        // Each registration ties a row data class to its view holder. Every class that
        // TraceRecordDataSet.getItem can return needs an entry, including the subtitle, footer and
        // state rows.
        dataSet.registerDVRelation(RidingDetailEntity.class,new TraceRecordAdapter.UserTraceInfoViewHolder.Creator());
        dataSet.registerDVRelation(SectionSubTitleBean.class,new TraceRecordAdapter.SubTitleHolder.Creator());
        dataSet.registerDVRelation(RideData.class,new TraceRecordAdapter.LocalTraceViewHolder.Creator(localSwipeHelper,localItemInteract));
        dataSet.registerDVRelation(NetTraceRecord.class,new TraceRecordAdapter.NetTraceViewHolder.Creator(netSwipeHelper,netItemInteract));
        dataSet.registerDVRelation(DataSetLM.FooterData.class,new LoadingMoreFooterViewHolder.Creator());
        dataSet.registerDVRelation(DataSet.StateViewData.class,new StateViewHolder.Creator());

        adapter = TraceRecordAdapter.newAdapter(dataSet);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreContainer.setLoadMoreAdapter(adapter);
        loadMoreContainer.setAutoLoadMore(true);

        // The decoration is built on the data set as a GroupDataSet, and the header text comes
        // from getGroupName. The ignore delegate limits headers to server rows, so the summary,
        // subtitle, local rides, footer and state row get none.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(dataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this,25))
                .setGroupBackground(getResources().getColor(R.color.secondary_bg_dark))
                .setIgnoreDelegate(
                        new IgnoreDelegate() {
                            @Override
                            public boolean isIgnore(int pos) {
                                return !dataSet.isNetPosition(pos);
                            }
                        }
                )
                .setGroupTextSize(DisplayUtils.sp2px(this,12))
                .setGroupTextColor(getResources().getColor(R.color.c777777))
                .setDividerHeight(0)
                .setTextSideMargin(DisplayUtils.convertDpToPx(this,14))
                .build();
        recyclerView.addItemDecoration(decoration);
        // The ignore delegate returns false for every position, so no row is excluded from the
        // divider.
        final DividerItemDecoration dividerDecoration = Divider.generalRvDividerSec(this, 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                return false;
            }
        });
        recyclerView.addItemDecoration(dividerDecoration);
        initPresenter();
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroy; while registered, upload events reach
        // onUpRidingEvent.
        EventBus.getDefault().register(this);
        retryListener = new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        };

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the recycler can no longer scroll up, which means
                // it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,recyclerView,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNum is raised before the request. After the first page, this call asks for
                // page 2, and the presenter's subscriber sends that page to appendNetTraces, not
                // setNetTraces.
                pageNum++;
                presenter.fetchNetTrace(getCurrentUid(),pageNum,retryListener);
            }
        });

        // 开始加载数据
        ptrLayout.autoRefresh();

    }

    @Override
    public void initPresenter() {
        presenter = new TracesPresenter(this);
    }

    @Override
    public void setUserTraceInfo(RidingDetailEntity userTraceInfo) {
        dataSet.setUserTraceInfo(userTraceInfo);
    }

    @Override
    public void setLocalTraces(List<RideData> traces) {
        dataSet.setLocalTraces(traces);
    }

    @Override
    public void setNetTraces(List<NetTraceRecord> netTraces) {
        // Stops the refresh indicator before the first page replaces the server rows.
        ptrLayout.refreshComplete();
        // The 20 equals the page size the presenter requests in fetchNetTrace, so the two values
        // have to change together.
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer,netTraces,20);
        dataSet.setNetTraces(netTraces);
    }

    @Override
    public void appendNetTraces(List<NetTraceRecord> netTraces) {
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer,netTraces,20);
        dataSet.appendNetTraces(netTraces);
    }

    @Override
    public void removeNetTrace(int traceId) {
        // A server delete reloads the summary, the local rides and page 1 of server rides instead
        // of removing one row, and this also resets pageNum.
        loadData();
    }

    @Override
    public void removeLocalTrace(RideData data) {
        // If the record is no longer in the list, removeLocalTrace returns false, and a full
        // reload brings the screen back in line with storage.
        if(!dataSet.removeLocalTrace(data)) loadData();
    }

    /**
     * The server page to request next; loadData resets it to 1 and onLoadMore raises it.
     */
    @IntRange(from = 1)
    private int pageNum = 1;
    private void resetPageNum() {
        this.pageNum = 1;
    }


    private int getCurrentUid() {
        // Reads the uid from the application's static user info on each call, so every request
        // uses the uid held at that moment.
        return MyApplication.userInfo.getUid();
    }

    private void loadData(){
        // Resetting first makes the fetch below ask for page 1, which the subscriber treats as a
        // fresh list. The local fetch completes before the method returns; the two network fetches
        // report back later, in any order.
        resetPageNum();
        presenter.fetchUserTraceInfo(getCurrentUid());
        presenter.fetchAllLocalTrace(getCurrentUid());
        presenter.fetchNetTrace(getCurrentUid(),pageNum,retryListener);
    }

    /**
     * 列表为空时被调用
     */
    @Override
    public void showEmptyView(){
        // This only dismisses the state view; when both lists are empty, the data set itself
        // supplies a state row at the end.
        dismissStateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpRidingEvent(UpRidingEvent upRidingEvent) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the presenter is torn down stops a late upload event from starting
        // loadData on it.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    private void showDeleteDialog(View.OnClickListener listener){
        final ShowDialog showDialog = new ShowDialog(this,"删除骑行记录？","不删除","删除",listener);
        showDialog.show();
    }
}
