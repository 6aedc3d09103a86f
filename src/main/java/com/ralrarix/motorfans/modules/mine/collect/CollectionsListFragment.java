/*
 * Shows one tab of the user's saved items as a paged list with pull-to-refresh. The presenter is
 * picked once, from the collection type read out of the fragment arguments, and it then fetches
 * pages. Results come back through displayRecords, which replaces the list for page 1, appends for
 * later pages, and advances the page counter that load-more uses. Becoming visible for the first
 * time or pulling down restarts at page 1, and a short page turns load-more off.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.car.CarItemVH;
import com.ralrarix.motorfans.modules.global.vh.car.CarItemVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;
import com.ralrarix.motorfans.modules.mine.collect.bean.CarCollectedVOImpl;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CollectionsListFragment extends CommonFragment implements Contract.View {

    /**
     * Argument key under which newInstance stores the type and from which getIntentInfo reads it.
     */
    public static final String EXTRA_KEY_COLLECTIONS_TYPE = "extra_key_collections_type";

    public static CollectionsListFragment newInstance(String type){
        CollectionsListFragment fragment = new CollectionsListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_COLLECTIONS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    String type;
    @BindView(R.id.ptr_layout) MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView) RecyclerView vRecyclerView;
    private Contract.Presenter presenter;
    private LoadMoreSupport loadMoreSupport;
    private OnRetryClickListener retryListener ;
    /**
     * Next page to request: 1 before any result, then one more than the last page displayed, so
     * once page 2 arrives load-more asks for page 3.
     */
    int page=1;
    private DataSet.ListDataSet dataSet;

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    protected void getIntentInfo() {
        Bundle args = getArguments();
        if(null != args){
            type = args.getString(EXTRA_KEY_COLLECTIONS_TYPE);
        }else{
            L.d("none type");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        // Skips the load if initView has not created the presenter; the first visible load starts
        // from page 1.
        if(null != presenter){
            page = 1;
            presenter.fetchCollections(page, type, retryListener);
        }
    }

    @Override
    protected void initView() {
        // The presenter is chosen only once from type, so getIntentInfo must already have set type
        // here; a null type gets the general presenter.
        initPresenter();
        // Remembers the page passed to setPage, and on retry requests that same page with itself
        // as the listener, so a second failure can be retried as well.
        retryListener = new OnRetryClickListener() {
            int currentPage;
            @Override
            public void setPage(int page) {
                currentPage = page;
            }
            @Override
            public void onRetryClick() {
                presenter.fetchCollections(currentPage, type, this);
            }
        };

        dataSet = new DataSet.ListDataSet<>();
        // Collected-car rows render with the car item holder, and tapping one opens the car detail
        // screen with that row's car id and picture URL.
        dataSet.registerDVRelation(CarCollectedVOImpl.class, new CarItemVH.Creator(new CarItemVH.ItemInteract() {
            @Override
            public void navigate2Detail(CarItemVO mData) {
                MotorDetailActivity.Starter.start(getContext(),"",mData.getCarId(),mData.getCarPicUrl());
            }
        }));

        dataSet.registerDVRelation(new FeedItemEntityDVRelation(this.getContext()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vPtrFrame.setTriggerMode(2);
        vRecyclerView.setLayoutManager(layoutManager);
        // The ignore delegate returns false for every position, so every row gets a divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                return false;
            }
        }));

        final RvAdapter adapter = new RvAdapter(dataSet);
        // The plain adapter is wrapped in a header/footer adapter that load-more support drives;
        // the RecyclerView gets load-more's adapter so that the footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try{
                    // Requests the page counter set by the last displayRecords; an exception
                    // thrown while starting the request is printed and reported to the crash
                    // service instead of escaping the listener.
                    presenter.fetchCollections(page, type, retryListener);
                }catch (Exception e){
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });


        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting both the counter and the load-more state before fetching sends the
                // refreshed result into the page-1 branch of displayRecords.
                page = 1;
                loadMoreSupport.reset();
                presenter.fetchCollections(page, type, retryListener);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = CollectionsPresenter.forType(type, this);
        }
    }

    @Override
    public <T> void displayRecords(int page, List<T> data) {
        if(vPtrFrame.isRefreshing()){
            vPtrFrame.refreshComplete();
        }
        // The page argument, not the field, decides between replacing and appending; for example,
        // page 1 with 20 rows sets the counter to 2 and replaces the list.
        this.page =page+1;
        if (page == 1) {
            vPtrFrame.refreshComplete();
            loadMoreSupport.endLoadMore();
            dataSet.setData(data);
        } else {
            loadMoreSupport.endLoadMore();
            dataSet.appendData(data);
        }
        // A page with fewer rows than the page size of 20, or with no rows, or null, stops
        // load-more; for example, a page of 7 rows ends it.
        if(null == data || data.isEmpty() || data.size() < 20){
            loadMoreSupport.setNoMore();
        }
    }

    @Override
    public void onLoadMoreError(LoadMoreLayout.OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }
}
