/*
 * Shows the user's joined activities in a pull-to-refresh, auto-loading list. A pull or a retry
 * resets to page 1 and asks the presenter for a fresh list, while reaching the end asks for the
 * page after pageNo. The presenter answers through setActData or appendActData, which feed the
 * shared ListDataSetLM read by both the adapter and the item decoration. Item taps open a page
 * chosen by the item's type.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;
import com.ralrarix.motorfans.util.Transformation;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我的活动的列表，目前只有我报名参加的活动
 */

public class JoinedActActivity extends CommonActivity implements Contact.View {
    private MtPullToRefreshLayout       ptrLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView                recyclerView;

    private ListDataSetLM<JoinedAct>    dataSet;
    private ActivitiesAdapter           adapter;
    private Contact.Presenter           presenter;
    private Contact.ItemInteract        itemInteract;

    private StateView.OnRetryClickListener retryClickListener;

    /**
     * The page last loaded. A refresh resets it to 1, and each load-more that returns items
     * increments it.
     */
    @IntRange(from = 1)
    private int pageNo =1;


    public static void startActivity(Context context){
        context.startActivity(new Intent(context,JoinedActActivity.class));
    }

    @Override
    protected View decorRootView(View rootView) {
        View targetView = super.decorRootView(rootView);
        stateView = StateView.bind(targetView.findViewById(R.id.act_stateview_stub));
        return targetView;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_joined_act;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initView() {
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinedActActivity.this.finish();
            }
        });
        ((TextView)toolbar.findViewById(R.id.txt_title)).setText("我的活动");

        ptrLayout = findViewById(R.id.act_ptr_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) findViewById(R.id.act_rv_loadmore);
        recyclerView = findViewById(R.id.act_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Adds a 15 dp gap below every item except the last. With three items, positions 0 and
            // 1 pass position + 1 < 3 and get the gap, while position 2 fails and gets the default
            // offsets. The count is read from dataSet each time offsets are computed, not when the
            // decoration is added.
            private boolean isNotLastItem(int position){
                return position + 1 < dataSet.getCount();
            }
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (isNotLastItem(((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition())){
                    outRect.set(0,0,0,DisplayUtils.convertDpToPx(view.getContext(),15.0f));
                }else{
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataSet = new ListDataSetLM<>();

        itemInteract = new Contact.ItemInteract() {
            @Override
            public void navigate2ActDetail(JoinedAct joinedAct) {
                // Activity and link items are opened by their link URL, and any other type by its
                // related id turned into a string. Both branches also pass the type and the
                // activity name.
                if ("activity".equals(joinedAct.getType()) || "link".equals(joinedAct.getType())){

                    Transformation.jumpBannerNextPage(
                            JoinedActActivity.this.getContext(),
                            joinedAct.getType() ,
                            joinedAct.getLinkUrl(),
                            joinedAct.getActivityName());
                }else{
                    Transformation.jumpBannerNextPage(
                            JoinedActActivity.this.getContext(),
                            joinedAct.getType() ,
                            String.valueOf(joinedAct.getRelatedId()),
                            joinedAct.getActivityName());
                }
            }
        };

        // Maps each data class to the creator of its view holder. The footer row gets the
        // loading-more holder, and each JoinedAct gets an ActViewHolder wired to itemInteract.
        dataSet.registerDVRelation(DataSetLM.FooterData.class,new LoadingMoreFooterViewHolder.Creator());
        dataSet.registerDVRelation(JoinedAct.class,new ActivitiesAdapter.ActViewHolder.Creator(itemInteract));

        adapter = new ActivitiesAdapter(dataSet);
        recyclerView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreAdapter(adapter);
        loadMoreContainer.setAutoLoadMore(true);

        initPresenter();
    }

    @Override
    protected void initListener() {
        retryClickListener = new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retries go through autoRefresh, so they take the same path as a pull:
                // onRefreshBegin resets the page and reloads.
                ptrLayout.autoRefresh();
            }
        };

        ptrLayout.setPtrHandler(new PtrHandler(){

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the RecyclerView itself cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 and passes the retry listener, so a failed
                // refresh can offer a retry. Load-more passes null instead.
                pageNo = 1;
                presenter.fetchJoinedActs(pageNo,true,retryClickListener);
            }
        });

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the next page without changing pageNo. pageNo moves only when
                // appendActData receives items, so after an empty or failed load-more the next
                // attempt asks for the same page.
                presenter.fetchJoinedActs(pageNo + 1,false,null);
            }
        });

        // Starts the first load as soon as the listeners are in place.
        ptrLayout.autoRefresh();
    }

    @Override
    public void initPresenter() {
        this.presenter = new JoinedActPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void appendActData(List<JoinedAct> data) {
        // Reports the page, together with the page size of 50, to the load-more container before
        // the data is added.
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer, data, Contact.Presenter.DEFAULT_PAGE_ROWS);
        // Only a page with items advances pageNo. After pages 1 and 2 have loaded it is 2, so the
        // next load-more asks for page 3.
        if (data != null && !data.isEmpty()){
            pageNo++;
        }
        dataSet.appendData(data);
    }

    @Override
    public void setActData(List<JoinedAct> data) {
        ptrLayout.refreshComplete();
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer,data,Contact.Presenter.DEFAULT_PAGE_ROWS);
        // An empty or null first page shows the empty view without calling setData, so items from
        // an earlier load stay in dataSet.
        if (data!=null && !data.isEmpty()){
            dataSet.setData(data);
        }else{
            showEmptyView();
        }
    }
}
