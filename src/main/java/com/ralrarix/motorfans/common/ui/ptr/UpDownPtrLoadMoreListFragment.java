/*
 * Drives a pull-to-refresh list with a load-more footer and leaves fetching and parsing to
 * subclasses. Lifecycle events, pager visibility and pull gestures all lead to loadListData. That
 * method refuses to overlap requests, resets or keeps mPage, and calls invokeListWebAPI. The
 * callback from getListResponseCallback parses the reply, clears the adapter on page 1, appends
 * the page in reverse order and tells the container whether more pages may follow. Failures go to
 * onListDataRequestFailure, which chooses between a whole-list error, a fading top banner and a
 * footer error. findViews and initViews must run, in onViewCreated, before any load.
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
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Collections;
import java.util.List;

public abstract class UpDownPtrLoadMoreListFragment extends BaseFragment
        implements LoadMoreHandler, PtrHandler {

    /**
     * The adapter must also implement PtrLoadMoreListAdapterAction, because initListAdapter casts
     * it.
     */
    protected BaseAdapter mListAdapter;
    protected PtrLoadMoreListAdapterAction mAdapterAction;
    /**
     * Page numbers start at 1: a refresh resets the counter, and each response with data advances
     * it.
     */
    protected int mPage = 1;
    /**
     * Set in loadListData and cleared only in onListDataRequestSuccess and
     * onListDataRequestFailure.
     */
    protected boolean mIsLoadingList = false;
    /**
     * Decides in onListDataRequestFailure whether a failure is shown over the whole list or in the
     * footer.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;
    //是否已经主动去接口加载过数据了
    protected boolean mHasLoadedData = false;

    protected PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer;
    protected boolean mNeedLoadData;
    protected GridViewWithHeaderAndFooter mGridView;
    protected ListView mListView;
    protected AbsListView mAbsListView;


    /**
     * A page with fewer items than this ends load-more; zero or less uses hasData instead.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;
    protected View net_top_notice;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to schedule hiding
     * the top banner.
     */
    Handler handler = new Handler();


    public UpDownPtrLoadMoreListFragment() {
        super();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_new_ptr_load_more_list2, container, false);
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
            // Posting on the frame layout lets autoRefresh run after it is laid out; the refresh
            // then reaches onRefreshBegin.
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

    /**
     * 主动调用下拉刷新
     */
    public void autoRefresh() {
        mPtrFrameLayout.autoRefresh(true);
    }

    /**
     * 是否要自动加载首页
     */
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

    protected boolean enableLoadDataAfterActivityCreated() {
        return true;
    }

    protected void loadDataOnActivityCreated() {
        // Outside a pager this always loads; inside one it loads only on the first attempt and
        // only while the page is visible.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            Debug.i(getLogTag(), "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        if (needRefreshDataWhenVisibleToUserEveryTime()) {
            if (!isInViewPager() || (isInViewPager() && getUserVisibleHint())) {
                Debug.i(getLogTag(), "refresh list data when onResume");
                loadListData(true);
            }
        }
    }

    protected void loadDataWhenVisibleToUser() {
        // A view counts as created once resumed or once getView returns one, so a visibility
        // change before findViews ran starts no load.
        boolean isViewCreated = isResumed() || getView() != null;
        if (isInViewPager() && isViewCreated) {
            if (needRefreshDataWhenVisibleToUserEveryTime()) {
                Debug.i(getLogTag(), "refresh data when visible to user every time");
                loadListData(true);
            } else if (!mHasLoadedData) {
                Debug.i(getLogTag(), "loadDataWhenVisibleToUser");
                loadListData(true);
            }
        }
    }
    protected boolean isInViewPager() {
        return false;
    }

    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }


    protected void findViews() {
        View container = getView();
        net_top_notice = container.findViewById(R.id.top_notice);
        if (net_top_notice != null)
            net_top_notice.setVisibility(View.GONE);
        mPtrFrameLayout = (PtrClassicFrameLayout) container.findViewById(R.id.ptr_frame);
        // The layout's load_more_container must implement ILoadMoreContainerBase, or this cast
        // throws.
        mLoadMoreContainer = (ILoadMoreContainerBase) container.findViewById(R.id.load_more_container);


        if (useGridView()) {
            mGridView = (GridViewWithHeaderAndFooter) container.findViewById(R.id.grid_view);
            mAbsListView = mGridView;
        } else {
            mListView = (ListView) container.findViewById(R.id.list_view);
            mAbsListView = mListView;
        }
    }

    protected void initViews() {
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    protected void initPullToRefresh() {
        // Keeps the header shown for at least 1000 ms, even when a response comes back sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);
        //使用PtrHeaderView
        PtrHeaderView ptrHeaderView = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(ptrHeaderView);
        mPtrFrameLayout.addPtrUIHandler(ptrHeaderView);

        // Horizontal drags do not start a pull, so swiping a surrounding pager does not trigger a
        // refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    protected void initLoadMore() {
        PtrLoaderListFooterView footerView
                = new PtrLoaderListFooterView(getActivity(), getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(), enableLoadMoreFeature());
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        // Stops the footer from showing its loading state while the first page loads.
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_data;
    }

    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // Throws ClassCastException if the subclass adapter does not implement
        // PtrLoadMoreListAdapterAction.
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    protected boolean enableLoadMoreFeature() {
        return true;
    }

    protected boolean useGridView() {
        return false;
    }

    protected void loadListData(boolean refresh) {
        // Any call while a request is in flight is dropped, including a refresh.
        if (mIsLoadingList) {
            Debug.i(getLogTag(), "is loading data now");
            return;
        }

        if (refresh) {
            mPage = 1;
        }
        mIsLoadingList = true;
        // Set before the reply arrives, so even a failed first request counts as a load for the
        // pager checks.
        mHasLoadedData = true;
        mIsRefreshListOfLatestLoading = refresh;
        invokeListWebAPI();
    }

    protected abstract void invokeListWebAPI();

    protected abstract BaseAdapter getListAdapter();

    protected abstract boolean parseHasListData(SimpleResult result);

    protected abstract SimpleResult getListJsonParserResult(String result);

    protected abstract List<?> parseListData(SimpleResult result);

    protected MyCallBack getListResponseCallback() {

        return new MyCallBack() {

            // Each callback instance has its own flag, so a new callback is needed per request.
            private boolean hasData;

            @Override
            public void onSuccess(String result) {
                // A fragment that is no longer added skips every view update and returns at once.
                if (!UpDownPtrLoadMoreListFragment.this.isAdded()) {
                    Debug.i(getLogTag(), UpDownPtrLoadMoreListFragment.this.getClass().getSimpleName()
                            + " has detached to activity, do nothing");
                    return;
                }
                if (processResult(result, UpDownPtrLoadMoreListFragment.this.getActivity(), false)) {
                    SimpleResult jsonParserResult = getListJsonParserResult(result);
                    hasData = parseHasListData(jsonParserResult);
                    List<?> list = null;
                    // Page 1 replaces the old rows; onListDataRequestSuccess clears page 1 again,
                    // so the adapter is empty before the append.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }
                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        list = parseListData(jsonParserResult);
                        // The counter moves only when the page had data, so an empty reply keeps
                        // asking for the same page.
                        mPage++;
                        // Paired with the whole-list reverse of ChatDetailFragment.requestFinished:
                        // together they put this page, reversed, above the earlier ones.
                        Collections.reverse(mAdapterAction.getData());
                        mAdapterAction.appendData(list);
                    }
                    if (DEFAULT_PAGE_LIMIT > 0) {
                        // With a limit of 20, a 20-item page allows more loading, while a 7-item
                        // page or no data (list stays null) ends it and calls the noMoreData hook.
                        boolean enableLoadMore = (list != null && list.size() >= DEFAULT_PAGE_LIMIT);
                        // Checked after the append, so the container gets whether the adapter is
                        // empty now and whether more pages may follow.
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), enableLoadMore);
                        if (!enableLoadMore) {
                            noMoreData();
                        }
                    } else {
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasData);
                    }
                } else {
                    try {
                        // For a rejected reply, the body is read as a SimpleResult for its
                        // message; a null result or a parse exception falls back to the
                        // network_error string, and the status is always 2.
                        SimpleResult error = Utility.getGson().fromJson(result, SimpleResult.class);
                        if (error != null) {
                            onListDataRequestFailure(2, error.getMessage());
                        } else {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }

                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                // Unlike onSuccess, this checks isDetached rather than isAdded before reporting
                // the failure.
                if (UpDownPtrLoadMoreListFragment.this.isDetached()) {
                    Debug.i(getLogTag(), UpDownPtrLoadMoreListFragment.this.getClass().getSimpleName()
                            + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(statusCode, errorMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs the requestFinished hook once the request ends, whether it succeeded or
                // failed.
                requestFinished();
            }
        };
    }

    protected void requestFinished() {

    }

    public void noMoreData() {

    }

    //当前刷新是否完成
    protected boolean refreshComplete() {
        return true;
    }

    //列表为空的时候要不要显示空的提示
    protected boolean showEmptyView() {
        return true;
    }

    /**
     * 列表接口请求成功返回后调用
     *
     * @param hasData 是否有列表数据
     */
    protected void onListDataRequestSuccess(boolean hasData) {
        mIsLoadingList = false;
        if (mPage == 1) {
            mAdapterAction.clearData();
        }
        // Returning false from refreshComplete lets a subclass keep the pull header spinning after
        // data arrives.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    protected void onListDataRequestFailure(int statusCode, String errorMsg) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // A refresh that fails with no rows shows the error over the whole list; one that fails
        // with rows keeps them, shows a banner and hides the footer; a failed load-more reports
        // error code 0 in the footer.
        if (mIsRefreshListOfLatestLoading) {
            if (Utility.isEmpty(mAdapterAction.getData())) {
                mLoadMoreContainer.refreshError(statusCode, errorMsg);
            } else {
                // The banner only starts when it is GONE, so repeated failures during its fade do
                // not restart it.
                if (net_top_notice != null && net_top_notice.getVisibility() == View.GONE) {
                    net_top_notice.setAlpha(1);
                    net_top_notice.setVisibility(View.VISIBLE);
                    ((TextView) net_top_notice.findViewById(R.id.id_text)).setText(errorMsg);
                    // The banner stays fully shown for 1000 ms, and then hideNoNET fades it.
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
        // Fades alpha from 1 to 0 over 2000 ms; setting GONE at the end lets the next failure show
        // the banner again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(net_top_notice, "alpha", new float[]{1, 0});
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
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


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks mAbsListView rather than the content argument, so the pull is allowed only when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Passes false, so a pull does not reset mPage: it fetches the next page, and a failure is
        // shown as a footer load-more error.
        loadListData(false);
        Debug.i(getLogTag(), "onRefreshBegin---");
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        Debug.i(getLogTag(), "onLoadMore---");
        // Scrolling to the end requests nothing here and only hides the footer, so in this base
        // class new pages come only from a pull.
        mLoadMoreContainer.hideBottom();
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

    public String getListNoMoreDataMsg() {
        // Matches the end message that PtrLoaderListFooterView.getDefault uses.
        return "没有更多数据了!";
    }
}
