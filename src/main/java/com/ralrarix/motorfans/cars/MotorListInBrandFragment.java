/*
 * Shows a vertical list of motors for the brand id passed in the fragment arguments. The first
 * request is sent when the fragment first becomes visible to the user, and later requests come
 * from LoadMoreSupport's load-more callback. The page number is kept in presenter.pagination.page
 * and goes up only when a full page of 20 items arrives. onGetMotorListInBrand sets the footer,
 * the empty view and the hasNoMore flag, while onGetListFailure shows the error view. Tapping an
 * item logs the tap and opens MotorDetailActivity for that item's goodId.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorListInBrandAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandContract;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandPresenter;
import com.ralrarix.motorfans.cars.vo.MotorItemInfo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class MotorListInBrandFragment extends CommonFragment implements MotorListInBrandContract.View {

    private boolean loading;
    private boolean hasNoMore;
    /**
     * Read from the arguments in getIntentInfo; it stays 0 if no arguments were set.
     */
    int brandId;
    private static final String BRAND_ID_KEY = "ARGS_BRAND_ID";
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    MotorListInBrandAdapter adapter;
    MotorListInBrandPresenter presenter;
    LoadMoreSupport loadMoreSupport;
    public static MotorListInBrandFragment newInstance(int brandId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BRAND_ID_KEY, brandId);
        MotorListInBrandFragment fragment = new MotorListInBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void initPresenter() {
        if(presenter == null){
            presenter = new MotorListInBrandPresenter(this);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void getIntentInfo() {
        if(getArguments() != null){
            brandId = getArguments().getInt(BRAND_ID_KEY);
        }
    }

    @Override
    protected void initView() {
        // The presenter has to exist before any request is made, and requestMotorList reads the
        // page number from it.
        initPresenter();
        LinearLayoutManager manager = new LinearLayoutManager(context);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_rv_6dp));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MotorListInBrandAdapter();
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(adapter);
        recyclerView.setAdapter(loadMoreSupport.getAdapter());

        // The loading state stays on screen until a non-empty result, an empty first page or a
        // failure replaces it.
        showLoadingView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The null checks mean these listeners are attached only if initView has already created
        // loadMoreSupport and adapter.
        if(loadMoreSupport != null) loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // Skips the callback while a request is in flight or after the end has been
                // reached.
                if(loading || hasNoMore){
                    return;
                }
                loading = true;
                requestMotorList();
            }
        });

        if(adapter != null) adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, Object item, int position) {
                onItemSelected(view, (MotorItemInfo) item, position);
            }

            public void onItemSelected(View view, MotorItemInfo item, int position){
                MotorLogManager.getInstance().updateLog("A_400710123",new String[]{"id","type"},new String[]{String.valueOf(item.goodId),"merchant_detail"});
                // Opens MotorDetailActivity using the item's goodId as a string, passes its
                // goodPic, and passes null as the second argument.
                if(item != null) MotorDetailActivity.Starter.start(context, null, String.valueOf(item.goodId), item.goodPic);
            }
        });
    }

    private void requestMotorList(){
        // Always requests the page number currently stored in the presenter's pagination, so it is
        // the response handling that decides which page comes next.
        if(presenter != null) presenter.getMotorListByBrandId(brandId, presenter.pagination.page);
    }

    @Override protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Loading is deferred until the fragment is first shown, rather than done in initData,
        // which is left empty.
        requestMotorList();
    }

    @Override public void onGetMotorListInBrand(List<MotorItemInfo> motorItemInfos) {
        loading = false;
        if(!Check.isListNullOrEmpty(motorItemInfos)){
            dismissStateView();
            if (adapter == null) {
                adapter = new MotorListInBrandAdapter();
            }
            adapter.addAll(motorItemInfos);

            // A result shorter than 20 items is treated as the last page. For example, 45 motors
            // arrive as 20, 20 and 5, and page goes 1 → 2 → 3 before the third result ends the
            // list.
            if (motorItemInfos.size() < 20) {
                loadMoreSupport.setNoMore();
                hasNoMore = true;
            } else {
                loadMoreSupport.endLoadMore();
                // The page advances only after a full page, so the next load-more request asks for
                // the following page.
                presenter.pagination.page++;
            }
        }else {
            // An empty result shows the empty view only on the first page. For example, with
            // exactly 40 motors, the empty third page just ends the list.
            if(presenter.pagination.page == 1){
                showEmptyView();
            }

            loadMoreSupport.setNoMore();
            hasNoMore = true;
        }
    }

    @Override public void onGetListFailure() {
        showErrorView();
        loading = false;
    }

    @Override public void onDestroy() {
        if(presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
