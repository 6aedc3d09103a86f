/*
 * Base list fragment that combines pull-to-refresh with paged load-more for a ListView or a
 * header/footer GridView. Pull-to-refresh, the load-more footer and the visibility and lifecycle
 * hooks all go through loadListData. It resets or keeps the page number, sets the shared loading
 * flags and calls the subclass's invokeListWebAPI. The callback from getListResponseCallback
 * parses the response through the subclass's abstract parsers, fills the adapter through
 * PtrLoadMoreListAdapterAction, and ends in onListDataRequestSuccess or onListDataRequestFailure.
 * Those two methods clear the loading flag, stop the refresh header, update the load-more footer
 * and show the empty view in its no-data or error form.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavan.lib.loadmore.GridViewWithHeaderAndFooter;
import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreContainerBase;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import okhttp3.Call;

@Deprecated
public abstract class OldBasePtrLoadMoreListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    protected PtrClassicFrameLayout mPtrFrameLayout;
    public LoadMoreContainerBase mLoadMoreContainer;
    protected ListView mListView;
    protected GridViewWithHeaderAndFooter mGridView;
    protected AbsListView mAbsListView;
    protected BaseAdapter mListAdapter;

    protected PtrLoadMoreListAdapterAction mAdapterAction;

    protected boolean mNeedLoadData;
    /**
     * Page number for the next request: a refresh resets it to 1, and each successful page that
     * has items adds one.
     */
    protected int mPage = 1;
    /**
     * Set before every request and cleared only in the success and failure handlers, so a second
     * trigger while a request is in flight is ignored.
     */
    protected boolean mIsLoadingList = false;
    protected boolean mIsRefreshListOfLatestLoading = true;// 标记最新的请求是否是刷新列表的请求(非加载更多的请求)
    /**
     * Set as soon as any request starts, not when it succeeds; the ViewPager paths use it to load
     * only on the first visit.
     */
    protected boolean mHasLoadedData = false;

    /**
     * Placeholder view shown when the list has no data or loading fails.
     */
    protected View mEmptyView;

    /**
     * Stays null when enableLoadMoreFeature returns false, which is why the response callback
     * checks it before use.
     */
    AggLoaderMoreFooterView loadMoreFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_new_ptr_load_more_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoadData()) {
            // The short delay posts autoRefresh after the current layout pass; autoRefresh starts
            // the header animation and reaches loadListData(true) through onRefreshBegin.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh(true);
                }
            }, 10);
        } else {
            loadDataOnActivityCreated();
        }
    }

    public boolean autoLoadData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataWhenVisibleToUser();
        }
    }

    /**
     * The wrapper is added to the load-more container and registered as the list's empty view, so
     * the list shows it only while the adapter is empty. The inner view starts INVISIBLE until a
     * response decides between the no-data and error states.
     */
    protected void setupEmptyView() {
        if (showEmptyView()) {
            View emptyContainer = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, mAbsListView, false);
            mEmptyView = emptyContainer.findViewById(R.id.empty_view);
            mLoadMoreContainer.addView(emptyContainer);
            mAbsListView.setEmptyView(emptyContainer);
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    protected View reLoadingEmptyView;

    /**
     * With isError true, inflates a second empty layout in its error form (no-network image and
     * load_error text) and makes it the list's empty view. With false, removes that layout and
     * clears the list's empty view, but only if one was added.
     */
    protected void reSetupEmptyView(boolean isError) {
        if (isDetached()) {
            return;
        }

        if (isError) {
            Debug.i(getLogTag(), "reSetupEmptyView  add");
            reLoadingEmptyView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout
                    .empty_view, mAbsListView, false);
            View emptyView = reLoadingEmptyView.findViewById(R.id.empty_view);
            mLoadMoreContainer.addView(reLoadingEmptyView);
            mAbsListView.setEmptyView(reLoadingEmptyView);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);

            emptyView.findViewById(R.id.id_no_net).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.id_no_data).setVisibility(View.GONE);
            textView.setText(MyApplication.getInstance().getResources().getString(R.string.load_error));

        } else {
            if (reLoadingEmptyView != null) {
                Debug.i(getLogTag(), "reSetupEmptyView  remove");
                mLoadMoreContainer.removeView(reLoadingEmptyView);
                mAbsListView.setEmptyView(null);
                reLoadingEmptyView = null;
            }
        }

    }

    /**
     * 如果在ViewPager中，要在用户第一次可见的时候才加载数据，
     * 不在ViewPager中第一次执行onActivityCreated加载数据
     */
    protected boolean enableLoadDataAfterActivityCreated() {
        return true;
    }

    protected void loadDataOnActivityCreated() {
        // Outside a ViewPager this always loads. Inside one, it loads only when the page is
        // already visible and nothing has loaded yet; otherwise setUserVisibleHint triggers the
        // load later.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            Debug.i(this.getLogTag(), "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        if (needRefreshDataWhenVisibleToUserEveryTime() && (!isInViewPager() ||
                (isInViewPager() && getUserVisibleHint()))) {
            Debug.i(this.getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    protected void loadDataWhenVisibleToUser() {
        // setUserVisibleHint can be called before the view exists, and loadListData needs
        // mPtrFrameLayout, so nothing loads until the view is created.
        boolean isCreated = isResumed() || getView() != null;
        if (isInViewPager() && isCreated) {
            if (needRefreshDataWhenVisibleToUserEveryTime()) {
                Debug.i(this.getLogTag(), "refresh data when visible to user every time");
                loadListData(true);
            } else if (!mHasLoadedData) {
                Debug.i(this.getLogTag(), "loadDataWhenVisibleToUser");
                loadListData(true);
            }
        }
    }

    protected void findViews() {
        View rootView = getView();
        mPtrFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
        mLoadMoreContainer = (LoadMoreContainerBase) rootView.findViewById(R.id.load_more_container);
        if (useGridView()) {
            // mAbsListView aliases whichever view is used; the other typed field stays null, which
            // onListDataRequestSuccess relies on when it checks mListView.
            mAbsListView = mGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view);
        } else {
            mAbsListView = mListView = (ListView) rootView.findViewById(R.id.list_view);
        }
    }

    protected void initViews() {
        setupEmptyView();
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    protected void initPullToRefresh() {
        // Keeps the refresh header visible for at least 1000 ms. The header is registered both as
        // the view and as a UI handler so it gets the pull and refresh callbacks, and horizontal
        // drags (for example in a pager) do not start a pull.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);
        PtrHeaderView header = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    protected void initLoadMore() {
        if (enableLoadMoreFeature()) {
            if (!TextUtils.isEmpty(getLoadMoreViewTag())) {
                loadMoreFooter = new AggLoaderMoreFooterView(getActivity(), getLoadMoreViewTag());
                loadMoreFooter.setTag(getLoadMoreViewTag());
            } else {
                loadMoreFooter = new AggLoaderMoreFooterView(getActivity());
            }
            // The footer is both the load-more view and its UI handler; the pull header covers the
            // first page, so the footer shows no loading state for it.
            mLoadMoreContainer.setLoadMoreView(loadMoreFooter);
            mLoadMoreContainer.setLoadMoreUIHandler(loadMoreFooter);
            mLoadMoreContainer.setLoadMoreHandler(this);
            mLoadMoreContainer.setShowLoadingForFirstPage(false);
        }
    }

    public String getLoadMoreViewTag() {
        return null;
    }

    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // The adapter from getListAdapter must also implement PtrLoadMoreListAdapterAction, or
        // this cast throws ClassCastException.
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    protected boolean isInViewPager() {
        return false;
    }

    /**
     * 在ViewPage中可见时，是否每一次切换过来都重新刷新数据
     *
     * @return 默认为false
     */
    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }

    protected boolean enableLoadMoreFeature() {
        return true;
    }

    protected boolean useGridView() {
        return false;
    }

    protected void loadListData(boolean isRefresh) {
        if (mIsLoadingList) {
            Debug.i(getLogTag(), "is loading data now");
            return;
        }
        // A refresh restarts from page 1 and hides the empty view while the request runs; a
        // load-more keeps the current page.
        if (isRefresh) {
            mPage = 1;
            if (!mPtrFrameLayout.isRefreshing()) {
            }

            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        mIsLoadingList = true;
        mHasLoadedData = true;
        // Recorded so that a failure can tell a refresh from a load-more: the footer shows an
        // error only for a failed load-more.
        mIsRefreshListOfLatestLoading = isRefresh;
        invokeListWebAPI();
    }

    protected abstract void invokeListWebAPI();

    /**
     * Each call returns a new callback. onAfter runs requestFinished after both the success and
     * the error paths.
     */
    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            boolean hasData;

            @Override
            public void onSuccess(String data) {
                if (isDetached()) {
                    Debug.i(getLogTag(), OldBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has" +
                            " detached to activity, do nothing");
                    return;
                }
                if (processResult(data, getActivity(), true)) {
                    SimpleResult result = getListJsonParserResult(data);
                    hasData = parseHasListData(result);
                    // On the first page the adapter is cleared before anything is appended, so a
                    // refresh replaces the old rows instead of adding to them.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }

                    // Called before mPage++ and appendData, so inside it mPage is still 1 for a
                    // first page and the empty check runs before any rows arrive.
                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        mPage++;
                        mAdapterAction.appendData(parseListData(result));
                    }
                    if (loadMoreFooter != null) {
                        loadMoreFooter.setAdapterEmpty(mListAdapter.isEmpty());
                    }

                    // Compares the adapter's total row count, not this page's size. For example, 7
                    // rows after the first page gives 7 < 10, so the container is told there is no
                    // more data even if hasData was true.
                    if (mAdapterAction.getData() != null && mAdapterAction.getData().size() < 10) {
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), false);
                    }
                } else {
                    // A response that processResult rejects takes the same path as a network
                    // error.
                    onListDataRequestFailure();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isDetached()) {
                    Debug.i(getLogTag(), OldBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has" +
                            " detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                requestFinished();
            }
        };
    }

    /**
     * 保留的钩子
     */
    protected void requestFinished() {
    }

    protected abstract SimpleResult getListJsonParserResult(String data);

    protected abstract boolean parseHasListData(SimpleResult result);

    protected abstract List<?> parseListData(SimpleResult result);

    protected boolean refreshComplete() {
        return true;
    }

    protected boolean showEmptyView() {
        return true;
    }

    protected abstract BaseAdapter getListAdapter();

    protected void onListDataRequestSuccess(boolean hasMoreData) {
        mIsLoadingList = false;
        if (mPage == 1) {
            // Clears the adapter a second time on page 1; both clears come before the append in
            // onSuccess, so the new rows are kept.
            mAdapterAction.clearData();

            // The no-data state appears only on page 1, for a list without header views (the grid
            // has none), when the response had no items.
            if (mListView == null || mListView.getHeaderViewsCount() == 0) {
                if (mEmptyView != null && !hasMoreData) {
                    mEmptyView.setVisibility(View.VISIBLE);

                    TextView textView = (TextView) mEmptyView.findViewById(R.id.empty_text);
                    mEmptyView.findViewById(R.id.id_no_net).setVisibility(View.GONE);
                    mEmptyView.findViewById(R.id.id_no_data).setVisibility(View.VISIBLE);

                    if (textView != null) {
                        textView.setText(getEmptyText());
                    }
                }
            }
        }
        // Subclasses can return false from refreshComplete to keep the header spinning after a
        // successful load.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        // hasMoreData is the parsed hasData flag, so an empty page disables further load-more.
        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasMoreData);
        mNeedLoadData = true;
    }

    protected void onListDataRequestFailure() {
        mIsLoadingList = false;
        if (mPage == 1) {
            // The error state appears only for a first-page failure while the adapter holds no
            // rows, so a failed refresh over existing rows keeps them visible.
            if (mEmptyView != null && (mAdapterAction.getData() == null || mAdapterAction.getData().isEmpty())) {
                mEmptyView.setVisibility(View.VISIBLE);

                TextView textView = (TextView) mEmptyView.findViewById(R.id.empty_text);

                mEmptyView.findViewById(R.id.id_no_net).setVisibility(View.VISIBLE);
                mEmptyView.findViewById(R.id.id_no_data).setVisibility(View.GONE);

                textView.setText(MyApplication.getInstance().getResources().getString(R.string.load_error));
            }

        }
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // After a failed refresh the footer is reset with hasMore true so load-more can be tried
        // again; a failed load-more shows the container's error state instead.
        if (mIsRefreshListOfLatestLoading) {
            mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), true);
        } else {
            mLoadMoreContainer.loadMoreError(0, null);
        }
    }

    protected String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.no_data);
    }

    protected int getEmptyIconResouceId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks mAbsListView rather than the content argument, so a pull starts only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadListData(false);
    }

}
