/*
 * Shows a paged list or grid inside a pull-to-refresh frame with a load-more footer, and starts
 * page requests from lifecycle callbacks, pulls and reaching the bottom. Subclasses supply the
 * adapter, the request (invokeListWebAPI) and the response parsing. The callback built by
 * getListResponseCallback puts each parsed page into the adapter and reports the empty and
 * has-more state to the load-more container. Every load goes through loadListData, where
 * mIsLoadingList allows one request at a time and mPage holds the next page, reset to 1 on
 * refresh. findViews must run before initViews, and both before any load, because loading uses the
 * views they set up.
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

import java.util.List;

/**
 * 带下拉刷新和加载更多的列表Fragment
 *
 */
public abstract class Basev3ListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    /**
     * Points at mListView or mGridView, whichever useGridView chose; adapter binding and the
     * pull-down check both go through it.
     */
    protected AbsListView mAbsListView;
    protected BaseAdapter mListAdapter;
    /**
     * The same object as mListAdapter, cast in initListAdapter, so the adapter from getListAdapter
     * must implement PtrLoadMoreListAdapterAction or a ClassCastException is thrown.
     */
    protected PtrLoadMoreListAdapterAction mAdapterAction;

    protected ListView mListView;
    protected GridViewWithHeaderAndFooter mGridView;

    protected PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer;

    /**
     * Page number of the next request. A refresh resets it to 1, and each successful response with
     * data increments it, so page 1 means the adapter's old rows are cleared on success.
     */
    protected int mPage = 1;

    /**
     * A parsed page with at least this many items means more pages may exist. A value of 0 or less
     * skips that size check, and hasData alone decides.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;

    /**
     * Set when a request starts and cleared in onListDataRequestSuccess or
     * onListDataRequestFailure; while it is true, further loadListData calls are dropped.
     */
    protected boolean mIsLoadingList = false;
    /**
     * True when the request in flight is a refresh, false for a load-more;
     * onListDataRequestFailure uses it to choose how the error is shown.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;
    /**
     * Set as soon as a load starts, not when it succeeds; view pager pages use it to load only
     * once unless they refresh on every visit.
     */
    protected boolean mHasLoadedData = false;
    protected boolean mNeedLoadData;
    /**
     * Fragment是否可见
     */
    protected boolean isVisible;

    /**
     * Bound to the looper of the thread that constructs the fragment; it schedules hiding of the
     * top notice.
     */
    Handler handler = new Handler();
    /**
     * Optional banner that the layout may leave out, so findViews and the failure path check it
     * for null.
     */
    protected View net_top_notice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_new_ptr_load_more_list2,
                container, false);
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
        // Both autoLoadData and enableLoadDataAfterActivityCreated must return true for this first
        // load; if either returns false, loading is left to the visibility or resume callbacks.
        if (autoLoadData()) {
            loadDataOnActivityCreated();
        }
    }

    public void autoRefresh() {
        mPtrFrameLayout.autoRefresh(true);
    }

    /**
     * 是否启动自动加载数据，默认启动
     *
     * @return true|false
     */
    public boolean autoLoadData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but loads only when needRefreshDataWhenVisibleToUserEveryTime
        // returns true.
        loadDataOnResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load is tried before isVisible is updated and onVisible runs, so lazyLoad can run
        // while a request from loadListData is already in flight.
        if (isVisibleToUser) {
            loadDataWhenVisibleToUser();
        }
        // Can be delivered before the view exists, so lazyLoad, reached through onVisible, must
        // not assume the views are set up.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 在Fragment onActivityCreated开始加载数据
     *
     * @return true|false
     */
    protected boolean enableLoadDataAfterActivityCreated() {
        return true;
    }

    protected void loadDataOnActivityCreated() {
        // && binds tighter than ||. Outside a view pager the load always starts; inside one it
        // starts only for the first load of the page currently visible, so hidden pages wait for
        // loadDataWhenVisibleToUser.
        if (!isInViewPager() || isInViewPager() && !mHasLoadedData && getUserVisibleHint()) {
            Debug.i(getLogTag(),
                    "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        if (needRefreshDataWhenVisibleToUserEveryTime()
                && (!isInViewPager() || isInViewPager() && getUserVisibleHint())) {
            Debug.i(getLogTag(),
                    "refresh list data when onResume");
            loadListData(true);
        }
    }

    /**
     * 在viewpager刷新时会调用fragment的setUserVisibleHint回调，此方法中处理刷新逻辑
     */
    protected void loadDataWhenVisibleToUser() {
        // Skips hints delivered before the view is created, because loading and its callback use
        // the views set up in findViews and initViews.
        boolean canLoad = isResumed() || getView() != null;
        if (isInViewPager() && canLoad) {
            if (needRefreshDataWhenVisibleToUserEveryTime()) {
                // 每次切换都刷新
                Debug.i(getLogTag(), "c visible to user every time");
                loadListData(true);
            } else if (!mHasLoadedData) {
                Debug.i(getLogTag(),
                        "loadDataWhenVisibleToUser");
                loadListData(true);
            }
        }
    }

    protected void findViews() {
        View contentView = getView();
        // Hidden at start; onListDataRequestFailure shows it only while it is GONE.
        net_top_notice = contentView.findViewById(R.id.top_notice);
        if (net_top_notice != null) {
            net_top_notice.setVisibility(View.GONE);
        }
        mPtrFrameLayout = (PtrClassicFrameLayout) contentView
                .findViewById(R.id.ptr_frame);
        mLoadMoreContainer = (ILoadMoreContainerBase) contentView
                .findViewById(R.id.load_more_container);
        // The layout must hold a view with the chosen id; otherwise mAbsListView stays null and
        // initListAdapter fails.
        if (useGridView()) {
            mGridView = (GridViewWithHeaderAndFooter) contentView.findViewById(
                    R.id.grid_view);

            mAbsListView = mGridView;
        } else {
            mListView = (ListView) contentView.findViewById(R.id.list_view);
            mAbsListView = mListView;
        }

    }

    protected void initViews() {
        // initLoadMore runs before initListAdapter, so the footer is added to the list before its
        // adapter is set, which ListView requires on platforms before API 19.
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    protected void initPullToRefresh() {
        // Keeps the refresh header showing for at least 1000 ms, even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);
        PtrHeaderView header = new PtrHeaderView(getActivity());
        // The header is registered both as the header view and as a UI handler, so it receives
        // pull and refresh state changes.
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Horizontal drags do not start a pull, which leaves sideways swipes to an enclosing
        // pager.
        mPtrFrameLayout.disableWhenHorizontalMove(true);

    }

    protected void initLoadMore() {
        PtrLoaderListFooterView footer = new PtrLoaderListFooterView(getActivity(), getEmptyText(), getEmptyImageResourceId(),
                getListNoMoreDataMsg(), enableLoadMoreFeature());
        mLoadMoreContainer.setLoadMoreView(footer);
        mLoadMoreContainer.setLoadMoreUIHandler(footer);
        mLoadMoreContainer.setLoadMoreHandler(this);
        // With false, the container starts a load-more only while hasMoreData is true; page 1
        // comes only from loadListData calls in this class.
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_data;
    }

    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    protected boolean isInViewPager() {
        return false;
    }

    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }

    protected boolean enableLoadMoreFeature() {
        return true;
    }

    protected boolean useGridView() {
        return false;
    }

    protected void loadListData(boolean fromRefresh) {
        // A call made during a request is dropped, not queued.
        if (mIsLoadingList) {
            Debug.i(getLogTag(),
                    "is loading data now");
        } else {
            if (fromRefresh) {
                mPage = 1;
            }
            mIsLoadingList = true;
            // Marked before the response arrives, so a failed first load still counts as loaded
            // for the view pager checks.
            mHasLoadedData = true;
            mIsRefreshListOfLatestLoading = fromRefresh;
            // The subclass must route the response to this class's callback; until success or
            // failure arrives, mIsLoadingList stays true and every later load is dropped.
            invokeListWebAPI();
        }
    }

    protected MyCallBack getListResponseCallback() {

        return new MyCallBack() {
            boolean hasData;

            @Override
            public void onSuccess(String responseInfo) {
                // Responses that arrive after the fragment has lost its activity are ignored, so
                // getActivity is not null in the parsing below.
                if (Basev3ListFragment.this.isDetached() || getActivity() == null) {
                    Debug.i(getLogTag(),
                            Basev3ListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                if (processResult(responseInfo, getActivity(), false)) {
                    SimpleResult baseResponseInfo = getListJsonParserResult(responseInfo);
                    hasData = parseHasListData(baseResponseInfo);
                    List parsedData = null;
                    // Page 1 is a refresh or a first load, so old rows are cleared before the new
                    // page is appended.
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }
                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        parsedData = parseListData(baseResponseInfo);
                        // mPage advances only when the page had data, so after an empty page the
                        // next load-more asks for the same page again.
                        mPage++;
                        mAdapterAction.appendData(parsedData);
                    }
                    if (DEFAULT_PAGE_LIMIT > 0) {
                        // Example with a limit of 20: a page of 20 items gives hasMore true; 7
                        // items give false and noMoreData is called. If hasData was false,
                        // parsedData stays null and hasMore is false.
                        boolean hasMore = parsedData != null && parsedData.size() >= DEFAULT_PAGE_LIMIT;

                        // The first argument tells the footer whether the whole adapter is empty
                        // after the append, so it can show the empty view.
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty() ? true : false, hasMore);
                        if (!hasMore) {
                            noMoreData();
                        }
                    } else {
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty() ? true : false, hasData);
                    }
                } else {
                    try {
                        // When processResult rejects the response, the body's own message is shown
                        // if it parses; otherwise the generic network error string is used. Error
                        // code 2 is passed in both cases.
                        SimpleResult baseInfo = Utility.getGson().fromJson(responseInfo, SimpleResult.class);
                        if (baseInfo != null) {
                            onListDataRequestFailure(2, baseInfo.getMessage());
                        } else {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }

                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Errors delivered to a detached fragment are dropped.
                if (Basev3ListFragment.this.isDetached()) {
                    Debug.i(getLogTag(),
                            Basev3ListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(errorNo, strMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // requestFinished is the subclass hook for the end of a request.
                requestFinished();
            }

        };
    }

    /**
     * Hook called when a page is smaller than DEFAULT_PAGE_LIMIT.
     */
    public void noMoreData() {
    }

    /**
     * 网络请求结束
     */
    protected void requestFinished() {
    }

    /**
     * Returning false leaves the refresh header spinning after a successful load, so the subclass
     * must call mPtrFrameLayout.refreshComplete itself.
     */
    protected boolean refreshComplete() {
        return true;
    }

    protected boolean showEmptyView() {
        return true;
    }

    protected void onListDataRequestSuccess(boolean hasData) {
        mIsLoadingList = false;

        // mPage is incremented only after this call, so it is still 1 here while page 1 is being
        // applied.
        if (mPage == 1) {
            mAdapterAction.clearData();
        }
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    protected void onListDataRequestFailure(int errorNo, String strMsg) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // For a failed refresh: with no rows, the footer shows the error state; with old rows,
        // they are kept, the top notice shows the message for 1000 ms before fading, and the
        // footer is hidden. A failed load-more puts the footer into its error state instead.
        if (mIsRefreshListOfLatestLoading) {
            if (Utility.isEmpty(mAdapterAction.getData())) {
                mLoadMoreContainer.refreshError(errorNo, strMsg);
            } else {
                // The notice is shown only when it is hidden, so repeated failures do not stack
                // extra hide timers.
                if (net_top_notice != null && net_top_notice.getVisibility() == View.GONE) {
                    net_top_notice.setAlpha(1);
                    net_top_notice.setVisibility(View.VISIBLE);
                    ((TextView) net_top_notice.findViewById(R.id.id_text)).setText(strMsg);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideNoNET();
                        }
                    }, 1000L);
                }
                mLoadMoreContainer.hideBottom();
            }

        } else {
            // Passes 0 whatever errorNo was; the container then blocks scroll-triggered loads
            // until the next loadMoreFinish.
            mLoadMoreContainer.loadMoreError(0, strMsg);
        }
    }

    public void hideNoNET() {
        // Fades from alpha 1 to 0 over 2000 ms, then sets GONE so the next failure can show the
        // notice again.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(net_top_notice, "alpha", 1f, 0f);
        objectAnimator.setDuration(2000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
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
        objectAnimator.start();
    }

    protected String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.no_data);
    }

    /**
     * 获取列表无更多数据的提示信息，默认为“没有更多数据了!”
     *
     * @return 返回提示信息，不能为null
     */
    public String getListNoMoreDataMsg() {
        // A literal string, not a resource, so it is not localized.
        return "没有更多数据了!";
    }

    protected abstract void invokeListWebAPI();

    /**
     * 获取实际的列表数据
     */
    protected abstract List<?> parseListData(SimpleResult baseResponseInfo);

    /**
     * 过滤是否存在列表数据的判断逻辑
     */
    protected abstract boolean parseHasListData(SimpleResult baseResponseInfo);

    protected abstract SimpleResult getListJsonParserResult(String responseInfo);

    protected abstract BaseAdapter getListAdapter();

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // A pull may start only when the list is scrolled to its top; the check uses mAbsListView,
        // not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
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

    protected void onVisible() {
        //加载数据
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Runs on every change to visible, with no guard here; a subclass that wants a single load
     * must track that itself.
     */
    public abstract void lazyLoad();
}
