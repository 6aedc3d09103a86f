/*
 * Shows one page of nearby places for a single SearchCondition in a recycler list with automatic
 * load-more, optionally under its own toolbar. The condition comes from the fragment arguments;
 * initData builds the data set and adapter and creates NearbySearchPresenter, and the first search
 * runs when the page first becomes visible. Results come back through setNearbyLocus, which
 * replaces the list, and appendNearbyLocus, which adds to it; a page of 50 rows keeps load-more
 * open. Row taps open a store detail screen and the phone action opens a call dialog.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.modules.ride.map.nearby2.bean.NearbySearchResult;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class NearbyListFragment extends CommonFragment implements Contact.View {
    private static final String TAG = "NearbyListFragment";
    /**
     * Argument keys read back in onCreate.
     */
    public static final String ARG_PARAM_SEARCH_CONDITION = "param_search_condition";
    public static final String ARGS_SHOW_TOOLBAR = "ARGS_SHOW_TOOLBAR";
    private MtPullToRefreshLayout refreshLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView recyclerView;
    private Contact.Presenter presenter;
    /**
     * Created in initData only when a condition exists; the divider decoration reads it.
     */
    private ListDataSetLM<NearbySearchResult> dataSet;
    /**
     * Shared with the load-more handler and resetPaging, which change its page and rows in place
     * before each search.
     */
    private SearchCondition searchCondition;
    private StateView.OnRetryClickListener retryListener;
    boolean showToolbar;

    /**
     * Handed to every row's view holder; the detail action passes the shop id and the search's lon
     * and lat as strings.
     */
    private Contact.ItemViewInteract itemViewInteract = new Contact.ItemViewInteract() {
        @Override
        public void navigate2LocusDetail(NearbySearchResult locusInfo) {

            StoreDetailActivity.newInstance(getActivity(),
                    String.valueOf(locusInfo.shopId),
                    String.valueOf(searchCondition.lon), String.valueOf(searchCondition.lat));
        }

        @Override
        public void callLocusContact(String tel) {
            DialogUtils.showTelDialog(getContext(), tel);
        }
    };

    public NearbyListFragment() {

    }

    public static NearbyListFragment newInstance(SearchCondition searchCondition) {
        return newInstanceWithToolbar(searchCondition, false);
    }

    public static NearbyListFragment newInstanceWithToolbar(SearchCondition searchCondition, boolean showToolbar) {
        NearbyListFragment fragment = new NearbyListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_SEARCH_CONDITION, searchCondition);
        args.putBoolean(ARGS_SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: a null condition and no toolbar.
        if (getArguments() != null) {
            searchCondition = getArguments().getParcelable(ARG_PARAM_SEARCH_CONDITION);
            showToolbar = getArguments().getBoolean(ARGS_SHOW_TOOLBAR);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return showToolbar;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (null != toolbar) {
            CommonToolbar commonToolbar = (CommonToolbar) toolbar;
            String title = null;
            if (null != searchCondition) {
                // Maps the type to a title; a type outside these six leaves title null before it
                // reaches CommonUtil.isNull.
                switch (searchCondition.type) {
                    case Contact.Presenter.TYPE_SALVAGE:
                        title = "救援";
                        break;
                    case Contact.Presenter.TYPE_DEALER:
                        title = "经销商";
                        break;
                    case Contact.Presenter.TYPE_CLUB:
                        title = "俱乐部";
                        break;
                    case Contact.Presenter.TYPE_GAS_STATION:
                        title = "加油站";
                        break;
                    case Contact.Presenter.TYPE_MAINTAIN_STATION:
                        title = "维修点";
                        break;
                    case Contact.Presenter.TYPE_HOTEL:
                        title = "接待站";
                        break;
                }

                commonToolbar.setTitle(CommonUtil.isNull(title));
            }
            // Back on the toolbar goes through the host activity's onBackPressed and does nothing
            // once the fragment is detached.
            commonToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    if (null != getActivity()) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_nearby_list;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    protected void initView() {
        refreshLayout = (MtPullToRefreshLayout) rootView.findViewById(R.id.fg_map_nearby2_ptr_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.fg_map_nearby2_loadmore);
        recyclerView = loadMoreContainer.getRealContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a 5 dp bottom gap unless shouldDrawDivider rules it out.
                if (shouldDrawDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition())) {
                    outRect.set(0, 0, 0, DisplayUtils.convertDpToPx(view.getContext(), 5.0F));
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

            // 列表末尾显示加载更多footer时，最后一项不留间距
            private boolean shouldDrawDivider(int adapterPosition) {
                // While the footer shows, positions from getCount minus 2 onward get no gap: with
                // getCount 12, positions 0 to 9 get the gap and 10 and 11 do not.
                return !dataSet.shouldDisplayFooter()
                        || adapterPosition + 1 + 1 < dataSet.getCount();
            }
        });
        // 默认关闭下拉刷新
        refreshLayout.setPullToRefresh(false);
    }

    @Override
    protected View decorRootView(View rootView) {
        View view = super.decorRootView(rootView);
        // Binds stateView to the inner root found inside rootView, while the view from super is
        // still the one returned.
        stateView = StateView.bind(rootView.findViewById(R.id.fg_nearby_list_root));
        return view;
    }

    @Override
    protected void initData() {
        // Without a condition no data set or presenter is created, and the host activity is
        // closed.
        if (null == searchCondition) {
            OrangeToast.showToast("参数异常");
            if (null != getActivity()) {
                getActivity().finish();
            }
        } else {
            dataSet = new ListDataSetLM<>();
            // Each item class is registered with its view-holder creator: search results render as
            // nearby rows and the footer item as the loading footer.
            dataSet.registerDVRelation(NearbySearchResult.class, new SearchResultAdapter.NearbyViewHolder.Creator(itemViewInteract));
            dataSet.registerDVRelation(DataSetLM.FooterData.class, new LoadingMoreFooterViewHolder.Creator());

            SearchResultAdapter adapter = new SearchResultAdapter(dataSet);
            recyclerView.setAdapter(adapter);
            // The same adapter feeds both the list and the load-more container.
            loadMoreContainer.setLoadMoreAdapter(adapter);
            loadMoreContainer.setAutoLoadMore(true);
            initPresenter();
        }
    }

    @Override
    protected void initListener() {
        // Retrying repeats a refresh search and passes itself, so a later failure can be retried
        // again.
        retryListener = new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.searchNearBy(searchCondition, true, this);
            }
        };

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page goes back to 1 and rows to 50 before the refresh, so the list reloads from
                // the first page.
                resetPaging();
                presenter.searchNearBy(searchCondition, true, retryListener);
            }
        });
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page advances before the request, e.g. from 1 to 2, on the shared condition,
                // and no retry listener is given.
                searchCondition.page += 1;
                presenter.searchNearBy(searchCondition, false, null);
            }
        });
    }

    private void resetPaging() {
        // 50 matches the page size that setNearbyLocus and appendNearbyLocus compare against to
        // decide whether more rows may follow.
        searchCondition.rows = 50;
        searchCondition.page = 1;
    }

    @Override
    public void initPresenter() {
        presenter = new NearbySearchPresenter(this);
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load runs without resetPaging, so it uses whatever page and rows the condition
        // arrived with.
        presenter.searchNearBy(searchCondition, true, retryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null when initData ran without a condition.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setNearbyLocus(List<NearbySearchResult> data) {
        // Ends any pull-to-refresh animation before the list changes.
        refreshLayout.refreshComplete();
        // An empty or null first page ends load-more at once. It is still passed on so the list is
        // cleared. A non-empty first page resets the load-more state from its row count.
        if (null == data || data.isEmpty()) {
            loadMoreContainer.loadMoreFinish(true, false);
        } else {
            // A page of 50 or more rows keeps load-more on; 49 or fewer turn it off.
            loadMoreContainer.loadMoreFinish(false, data.size() >= 50);
        }

        dataSet.setData(data);
    }

    @Override
    public void appendNearbyLocus(List<NearbySearchResult> data) {
        // A non-empty page decides by size: 50 rows leave load-more on, 37 rows turn it off, and
        // either way the rows go after the current ones.
        if (null != data && !data.isEmpty()) {
            if (data.size() < 50) {
                loadMoreContainer.loadMoreFinish(false, false);
            } else {
                loadMoreContainer.loadMoreFinish(false, true);
            }

            dataSet.appendData(data);
        } else {
            // An empty or null page ends load-more and leaves the list as it was.
            loadMoreContainer.loadMoreFinish(true, false);
        }

    }
}
