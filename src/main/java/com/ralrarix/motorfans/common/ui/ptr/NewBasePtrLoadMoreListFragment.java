/*
 * Provides an abstract list screen that combines pull-to-refresh with paged "load more", leaving
 * the adapter, the request and the response parsing to subclasses. Lifecycle hooks, the pull
 * gesture and the load-more footer all funnel into loadListData, which drops a call while a
 * request is in flight, resets the page on refresh and calls invokeListWebAPI. The callback from
 * getListResponseCallback parses through the subclass hooks, clears the adapter on page 1, appends
 * data, advances mPage and reports to the load-more container. On failure it shows an error in the
 * footer, or briefly shows a fading top notice when data is already on screen.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavan.lib.loadmore.GridViewWithHeaderAndFooter;
import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class NewBasePtrLoadMoreListFragment<T> extends BaseFragment
        implements LoadMoreHandler, PtrHandler {

    /**
     * Only one of mGridView and mListView is assigned in findViews, depending on useGridView();
     * mAbsListView points at whichever one it was.
     */
    protected GridViewWithHeaderAndFooter mGridView;
    protected ListView mListView;
    protected boolean mNeedLoadData;

    protected PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Cast from the layout's load_more_container view; it receives the finish, error and hide
     * calls that drive the footer state.
     */
    public ILoadMoreContainerBase mLoadMoreContainer;

    protected BaseAdapter mListAdapter;
    /**
     * The same object as mListAdapter, cast in initListAdapter, so getListAdapter must return an
     * adapter that also implements PtrLoadMoreListAdapterAction.
     */
    protected PtrLoadMoreListAdapterAction<T> mAdapterAction;

    /**
     * Next page to request, 1-based: reset to 1 by a refresh and advanced only after a response
     * that has data. A value of 1 in the callback means the adapter must be cleared first.
     */
    protected int mPage = 1;
    /**
     * Guards against overlapping requests; it is cleared only in onListDataRequestSuccess and
     * onListDataRequestFailure, not in requestFinished.
     */
    protected boolean mIsLoadingList = false;
    /**
     * Records whether the latest request was a refresh, which decides the failure path: a refresh
     * error versus a load-more error.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;
    /**
     * Set when a request starts, not when it succeeds, so a failed first load still counts as
     * loaded for the view-pager checks.
     */
    protected boolean mHasLoadedData = false;
    /**
     * When positive, the fragment judges paging itself: 20 items means more may follow, 19 means
     * the end. Zero or less defers to parseHasListData.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;

    protected View net_top_notice;
    protected View view_loading;
    protected boolean useGridView = false;

    protected AbsListView mAbsListView;
    /**
     * Created with the fragment; used only to delay hiding the top notice.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_new_ptr_load_more_list2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because every init method dereferences the views it assigns.
        findViews();
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // PtrFrameLayout.autoRefresh shows the header and calls onRefreshBegin, which leads to
        // loadListData(true); loadDataOnActivityCreated is the path only when auto-loading is
        // turned off.
        if (autoLoadData()) {
            //自动刷新数据
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            }, 10);

        } else {
            loadDataOnActivityCreated();
        }
    }

    public void autoRefresh() {
        mPtrFrameLayout.autoRefresh(true);
    }

    /**
     * 进入页面，是否自动加载数据
     */
    public boolean autoLoadData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only if the subclass opts in through
        // needRefreshDataWhenVisibleToUserEveryTime.
        loadDataOnResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataWhenVisibleToUser();
        }
    }

    protected boolean enableLoadDataAfterActivityCreated() {
        return true;
    }

    protected void loadDataOnActivityCreated() {
        // With the default isInViewPager() of false this condition is always true. Inside a pager
        // it loads only the first time, and only when the page is visible.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            //通用场景，或者[是在viewpager里 && 尚未加载过数据 && 页面对用户可见]
            L.i(getLogTag(), "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        if (needRefreshDataWhenVisibleToUserEveryTime()
                && (!isInViewPager() || (isInViewPager() && getUserVisibleHint()))) {
            //总是需要显示给用户时刷新数据，且通用场景，或者是在viewpager里 && 页面对用户可见
            L.i(getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    /**
     * 当页面可见时
     */
    protected void loadDataWhenVisibleToUser() {
        //本次setUserVisibleHint之前，页面是否已经执行到onResume方法
        boolean beforeOnResume = isResumed() || getView() != null;
        if (isInViewPager() && beforeOnResume) {
            if (needRefreshDataWhenVisibleToUserEveryTime()) {
                L.i(getLogTag(), "refresh data when visible to user every time");
                loadListData(true);
            } else if (!mHasLoadedData) {
                L.i(getLogTag(), "loadDataWhenVisibleToUser");
                loadListData(true);
            }
        }
    }

    /**
     * find views
     */
    protected void findViews() {
        // Non-null here because findViews is called from onViewCreated.
        View mainView = getView();
        net_top_notice = mainView.findViewById(R.id.top_notice);
        view_loading = mainView.findViewById(R.id.view_loading);

        if (net_top_notice != null) {
            // Starting hidden matters, because onListDataRequestFailure shows the notice only when
            // it is GONE.
            net_top_notice.setVisibility(View.GONE);
        }
        mPtrFrameLayout = (PtrClassicFrameLayout) mainView.findViewById(R.id.ptr_frame);
        mLoadMoreContainer = (ILoadMoreContainerBase) mainView.findViewById(R.id.load_more_container);
        // The layout must provide grid_view or list_view to match this choice, or the later
        // setAdapter call gets null.
        if (useGridView()) {
            mAbsListView = mGridView = (GridViewWithHeaderAndFooter) mainView.findViewById(R.id.grid_view);
        } else {
            mAbsListView = mListView = (ListView) mainView.findViewById(R.id.list_view);
        }
    }

    protected void initViews() {
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    /**
     * init pull to refresh
     */
    protected void initPullToRefresh() {
        // Keeps the refresh header visible for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);

        // header
        final PtrHeaderView ptrHeaderView = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(ptrHeaderView);
        mPtrFrameLayout.addPtrUIHandler(ptrHeaderView);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * init load more
     */
    protected void initLoadMore() {
        // One footer view is both the view and the UI handler, carrying the empty-state text,
        // image, button and no-more-data message.
        PtrLoaderListFooterView loadMoreView = new PtrLoaderListFooterView(getActivity(),
                getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(),
                enableLoadMoreFeature(), getEmptyButtonText(), getEmptyButtonListener());
        mLoadMoreContainer.setLoadMoreView(loadMoreView);
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        // The footer shows no loading state for the first page; that load is shown by the
        // pull-to-refresh header.
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_data;
    }

    /**
     * get list adapter
     *
     * @return list adapter
     */
    protected abstract BaseAdapter getListAdapter();

    /**
     * init list adapter
     */
    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // An unchecked cast that fails with ClassCastException if the adapter lacks
        // PtrLoadMoreListAdapterAction.
        mAdapterAction = (PtrLoadMoreListAdapterAction<T>) mListAdapter;
    }

    protected boolean isInViewPager() {
        return false;
    }

    /**
     * if needed to refresh data while the view visible to user every time.
     *
     * @return if true refresh data every time the view visible to user. default
     * is false
     */
    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }

    /**
     * enable load more feature, default return true
     *
     * @return load more enable or not
     */
    protected boolean enableLoadMoreFeature() {
        return true;
    }

    protected boolean useGridView() {
        return useGridView;
    }

    /**
     * If a pull arrives while a load-more is in flight, the pull is dropped here; the header is
     * then completed by the in-flight response, because both result handlers check isRefreshing.
     */
    protected void loadListData(boolean refresh) {
        if (mIsLoadingList) {
            L.i(getLogTag(), "is loading data now");
            return;
        }

        if (refresh) {
            mPage = 1;
        }

        mIsLoadingList = true;
        // Set before any response, so even a failed attempt suppresses later first-time loads.
        mHasLoadedData = true;
        mIsRefreshListOfLatestLoading = refresh;
        invokeListWebAPI();
    }

    /**
     * invoke list web api
     */
    protected abstract void invokeListWebAPI();

    /**
     * get list json parser result
     *
     * @param response response json string
     */
    protected abstract SimpleResult getListJsonParserResult(String response);

    /**
     * parse list data from SimpleResult object
     *
     * @param result SimpleResult object
     * @return list data
     */
    protected abstract List<T> parseListData(SimpleResult result);

    /**
     * parse if has list data from SimpleResult object to decide if
     * 'loadMoreFinish' should set true or false
     *
     * @param result SimpleResult object
     * @return has more list data or not
     */
    protected abstract boolean parseHasListData(SimpleResult result);

    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            boolean hasData;

            @Override
            public void onSuccess(String response) {
                // if fragment has detached from activity, do nothing
                if (isDetached() || getActivity() == null) {
                    L.i(getLogTag(), NewBasePtrLoadMoreListFragment.this.getClass().getSimpleName()
                            + " has detached to activity, do nothing");
                    return;
                }

                // Only a response accepted by processResult is parsed; otherwise the else branch
                // builds an error message.
                if (processResult(response, getActivity(), false)) {
                    SimpleResult result = getListJsonParserResult(response);
                    hasData = parseHasListData(result);

                    // mPage has not been incremented yet, so a first-page response clears old rows
                    // before new ones are appended.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }

                    // Runs before appending, so the loading flag is already cleared and the
                    // refresh header completed when the data arrives.
                    onListDataRequestSuccess(hasData);

                    List<T> listData = null;

                    if (hasData) {
                        listData = parseListData(result);
                        // An empty response leaves mPage unchanged, so the next load-more asks for
                        // the same page again.
                        mPage++;
                        mAdapterAction.appendData(listData);
                    }

                    if (DEFAULT_PAGE_LIMIT > 0) {
                        //自己判断分页
                        boolean hasmore = listData != null && listData.size() >= DEFAULT_PAGE_LIMIT;
                        // The first argument tells the container whether to show the empty state,
                        // based on the adapter after appending.
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasmore);
                        if (!hasmore) noMoreData();
                    } else {
                        //后台接口提供
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasData);
                    }
                } else {
                    try {
                        // Tries to read a server message from the rejected response; a null parse
                        // or any exception falls back to the generic network error. Both report
                        // error state 2.
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null) {
                            onListDataRequestFailure(2, fetchMsg(simpleResult));
                        } else {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }

                }
            }

            @Override
            public void onError(int state, String msg) {
                // if fragment has detached from activity, do nothing
                if (isDetached()) {
                    L.i(getLogTag(), NewBasePtrLoadMoreListFragment.this.getClass().getSimpleName()
                            + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(state, msg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after either outcome, so requestFinished is the single hook for work after
                // any request.
                requestFinished();
            }
        };
    }

    /**
     * 请求全部完成（包括：成功/失败）
     */
    protected void requestFinished() {
    }

    public void noMoreData() {

    }

    /**
     * Returning false leaves the refresh header running after a success; failures complete it
     * regardless.
     */
    protected boolean refreshComplete() {
        return true;
    }

    protected boolean showEmptyView() {
        return true;
    }

    /**
     * invoked while list data request has success
     */
    protected void onListDataRequestSuccess(boolean hasListData) {
        // Clearing the flag here is what allows the next loadListData call to proceed.
        mIsLoadingList = false;

        if (mPage == 1) {
            mAdapterAction.clearData();
        }

        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }

        mNeedLoadData = true;
    }

    /**
     * invoked while list data request has failure
     */
    protected void onListDataRequestFailure(int errorState, String errorMsg) {
        mIsLoadingList = false;

        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }

        // A refresh failure with an empty list shows the footer error; with rows on screen it
        // keeps them and flashes the top notice; a load-more failure shows a footer error with
        // state 0.
        if (mIsRefreshListOfLatestLoading) {
            if (Utility.isEmpty(mAdapterAction.getData())) {
                mLoadMoreContainer.refreshError(errorState, errorMsg);
            } else {

                // Skipped while the notice is visible or fading, so repeated failures don't
                // restart or stack the animation.
                if (net_top_notice != null && net_top_notice.getVisibility() == View.GONE) {
                    // Alpha is reset because the previous fade left it at 0.
                    net_top_notice.setAlpha(1f);
                    net_top_notice.setVisibility(View.VISIBLE);
                    TextView message = (TextView) net_top_notice.findViewById(R.id.id_text);
                    message.setText(errorMsg);
                    // The notice stays fully visible for 1 s, then hideNoNET fades it over 2 s.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideNoNET();
                        }
                    }, 1000);
                }

                mLoadMoreContainer.hideBottom();
            }
        } else {
            mLoadMoreContainer.loadMoreError(0, errorMsg);

        }
    }

    public void hideNoNET() {
        // Animates alpha from 1 to 0; setting GONE at the end is what lets the next failure show
        // the notice again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(net_top_notice, "alpha", 1, 0);
        animator.setDuration(2000);
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                net_top_notice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    protected String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.no_data);
    }

    public String getListNoMoreDataMsg() {
        return "没有更多数据了!";

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks mAbsListView rather than the content argument, so a pull starts only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads from page 1.
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // A footer-triggered load continues from the current mPage.
        loadListData(false);
    }

    @Override
    protected void hideLoadingDialog() {
        // A dialog left by a detached fragment is still dismissed while its window is attached;
        // once the activity is gone the window is gone too, and dismissing it would throw.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()
                && (isAdded() || mLoadingDialog.getWindow().getDecorView().getWindowToken() != null)) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 空数据显示按钮文字
     *
     * @return 不显示该文字如果返回为空
     */
    protected String getEmptyButtonText() {
        // An empty string means the empty state shows no button.
        return "";
    }

    /**
     * 空数据显示按钮被点击后触发
     *
     * @return 如果返回为空，空数据显示按钮不可点击
     */
    protected View.OnClickListener getEmptyButtonListener() {
        // Null leaves the empty-state button unclickable.
        return null;
    }

    public void showLoadingView() {
        if (view_loading != null) {
            view_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        // Changes only a visible loading view; a missing view or one that is already hidden is
        // left as is.
        if (view_loading != null && view_loading.getVisibility() == View.VISIBLE) {
            view_loading.setVisibility(View.GONE);
        }
    }

}
