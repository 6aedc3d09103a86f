/*
 * Base fragment for a pull-to-refresh list or grid that loads its data page by page from a web
 * API. Lifecycle callbacks, the pull-down gesture and scrolling to the footer all lead to
 * loadListData. That method blocks overlapping requests, works out the page number and calls the
 * subclass's invokeListWebAPI. The callback built by getListResponseCallback parses each reply
 * through the subclass's abstract parsers, then fills or replaces the adapter's data, advances
 * mPage and tells the load-more footer whether more pages may follow. Failures go to
 * onListDataRequestFailure, which shows a fading top notice, a footer error view or a load-more
 * error.
 */
package com.ralrarix.motorfans.forum;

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
import com.ralrarix.motorfans.common.ui.ptr.ILoadMoreContainerBase;
import com.ralrarix.motorfans.common.ui.ptr.PtrHeaderView;
import com.ralrarix.motorfans.common.ui.ptr.PtrLoadMoreListAdapterAction;
import com.ralrarix.motorfans.common.ui.ptr.PtrLoaderListFooterView;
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

public abstract class ForumBasePtrLoadMoreListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {

    protected PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer;
    protected AbsListView mAbsListView;
    protected GridViewWithHeaderAndFooter mGridView;
    protected ListView mListView;
    protected PtrLoadMoreListAdapterAction mAdapterAction;
    protected View net_top_notice;
    /**
     * Next page to request; it starts at 1, is reset to 1 by every refresh in loadListData, and
     * goes up by one after each successful reply that carries list data.
     */
    protected int mPage = 1;
    /**
     * True while a request is in flight, so new load calls are ignored; only
     * onListDataRequestSuccess and onListDataRequestFailure clear it.
     */
    protected boolean mIsLoadingList = false;
    /**
     * Whether the latest request was a refresh rather than a load-more; onListDataRequestFailure
     * uses it to choose how to show the error.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;
    protected BaseAdapter mListAdapter;
    /**
     * Set as soon as any request starts, not when it succeeds; in a pager it stops later
     * visibility changes from loading again.
     */
    protected boolean mHasLoadedData = false;

    protected boolean mNeedLoadData;

    /**
     * Page size: a reply with at least this many items means another page may follow, and
     * getCurrentPage divides the adapter's item count by it.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;

    public int mTotalPage = 1;

    public boolean isSort = false;
    /**
     * Schedules the fade of the top error notice after it has been shown for one second.
     */
    Handler hideNoNetHandler = new Handler();

    public ForumBasePtrLoadMoreListFragment() {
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
        // In auto mode the frame's own auto refresh runs after a 10 ms post; its PtrHandler
        // callback onRefreshBegin then does the first load.
        if (autoLoadData()) {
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
        // Outside a pager this always loads; inside one it loads only if the page is visible and
        // nothing has been requested yet.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            Debug.i(getLogTag(), "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        // Reloads on every resume only for subclasses that ask to refresh each time they become
        // visible, and inside a pager only while the page is the visible one.
        if (needRefreshDataWhenVisibleToUserEveryTime() && (!isInViewPager() || (isInViewPager() && getUserVisibleHint()))) {
            Debug.i(getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    protected void loadDataWhenVisibleToUser() {
        // setUserVisibleHint can fire before the view exists; then nothing loads here and the
        // onActivityCreated path takes over.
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

    /**
     * Must run before initViews, which uses every view looked up here; useGridView decides whether
     * the grid or the list becomes mAbsListView.
     */
    protected void findViews() {
        View rootView = getView();
        net_top_notice = rootView.findViewById(R.id.top_notice);
        if (net_top_notice != null) {
            net_top_notice.setVisibility(View.GONE);
        }
        mPtrFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
        mLoadMoreContainer = (ILoadMoreContainerBase) rootView.findViewById(R.id.load_more_container);
        if (useGridView()) {
            mGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_view);
            mAbsListView = mGridView;
        } else {
            mListView = (ListView) rootView.findViewById(R.id.list_view);
            mAbsListView = mListView;
        }
    }

    protected void initViews() {
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    protected void initPullToRefresh() {
        // Keeps the refresh header on screen for at least 1000 ms even when the reply comes back
        // faster.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);
        PtrHeaderView ptrHeaderView = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(ptrHeaderView);
        mPtrFrameLayout.addPtrUIHandler(ptrHeaderView);
        // Ignores horizontal drags, so sideways swipes (for example in a pager) do not start a
        // pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    protected void initLoadMore() {
        // A single footer view is both the load-more view and its UI handler, so the empty text,
        // empty image and no-more-data message all appear in it.
        PtrLoaderListFooterView footerView = new PtrLoaderListFooterView(getActivity(),
                getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(), enableLoadMoreFeature());
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    protected void setEmptyTxt(final String emptyMsg) {
        // The cast holds because initLoadMore installed a PtrLoaderListFooterView as the footer.
        PtrLoaderListFooterView ptrLoaderListFooterView = (PtrLoaderListFooterView) mLoadMoreContainer.getFooterView();
        ptrLoaderListFooterView.setEmptyTxt(emptyMsg);
    }

    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_data;
    }

    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // The subclass's adapter must also implement PtrLoadMoreListAdapterAction, or this cast
        // throws.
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

    protected void loadListData(boolean isClearPreData) {
        if (mIsLoadingList) {
            Debug.i(getLogTag(), "is loading data now");
        } else {
            if (isClearPreData) {
                // A refresh subtracts one and then the number of pages already shown, and clamps
                // the result to 1: with mPage 3 and 40 items at 20 per page, 3 - 1 - 2 = 0, so the
                // request asks for page 1.
                mPage--;
                mPage -= getCurrentPage();
                if (mPage <= 0) {
                    mPage = 1;
                }
            }
            mIsLoadingList = true;
            mHasLoadedData = true;
            mIsRefreshListOfLatestLoading = isClearPreData;
            invokeListWebAPI(isClearPreData);

        }
    }

    protected MyCallBack getListResponseCallback(final boolean isClearPreData) {
        return new MyCallBack() {
            boolean hasListData;

            @Override
            public void onSuccess(String result) {
                Debug.i("WebAPI-ForumBasePtrLoadMoreListFragment", "result is " + result);
                // Once the fragment is off its activity the reply is dropped, because getActivity
                // and getString below need it attached.
                if (isDetached() || !isAdded()) {
                    Debug.i(ForumBasePtrLoadMoreListFragment.this.getLogTag(),
                            ForumBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has " +
                            "detached to activity, do nothing");
                    return;
                } else if (!processResult(result, getActivity(), false)) {
                    try {
                        SimpleResult o = Utility.getGson().fromJson(result, SimpleResult.class);
                        if (o != null) {
                            onListDataRequestFailure(2, o.getMessage());
                        } else {
                            onListDataRequestFailure(2,
                                    getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onListDataRequestFailure(2,
                                getString(R.string.network_error_try_again));
                    }
                    return;
                }

                SimpleResult data = getListJsonParserResult(result);
                hasListData = parseHasListData(data);
                List<?> list = null;
                // On page 1 the old items are cleared before the new ones are added, so a first
                // page never stacks on stale data.
                if (mPage == 1) {
                    mAdapterAction.clearData();
                }
                onListDataRequestSuccess(hasListData);
                if (hasListData) {
                    list = parseListData(data);
                    mPage++;
                    // A refresh replaces the whole list and scrolls back to the top; a load-more
                    // only appends.
                    if (isClearPreData) {
                        mAdapterAction.clearData();
                        mAdapterAction.appendData(list);
                        mAbsListView.setSelection(0);
                    } else {
                        mAdapterAction.appendData(list);
                    }
                }
                if (DEFAULT_PAGE_LIMIT > 0) {
                    // a full page means more data may follow
                    boolean hasMoreData = list != null && list.size() >=
                            DEFAULT_PAGE_LIMIT;
                    mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(),
                            hasMoreData);
                    if (!hasMoreData) {
                        noMoreData();
                    }
                } else {
                    // With no positive page size, paging continues for as long as replies carry
                    // list data.
                    mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasListData);
                }

                moveListView();
            }

            @Override
            public void onError(int errorState, String exception) {
                if (isDetached()) {
                    Debug.i(ForumBasePtrLoadMoreListFragment.this.getLogTag(),
                            ForumBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has detached " +
                            "to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(errorState, exception);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs once the request is over, resetting the sort flag and calling the
                // requestFinished hook for subclasses.
                isSort = false;
                requestFinished();
            }
        };
    }

    /**
     * Hook called after every successful reply has been applied to the adapter; it does nothing by
     * default.
     */
    public void moveListView() {

    }

    /**
     * Hook called when a reply is shorter than a full page; it does nothing by default.
     */
    public void noMoreData() {

    }

    protected void requestFinished() {
    }


    protected abstract void invokeListWebAPI(boolean isClearPreData);

    protected abstract BaseAdapter getListAdapter();

    protected abstract boolean parseHasListData(SimpleResult data);

    protected abstract SimpleResult getListJsonParserResult(String listResponseStr);

    protected abstract List<?> parseListData(SimpleResult data);


    /**
     * Returning false keeps the refresh header showing after a successful reply; a failure always
     * closes it.
     */
    protected boolean refreshComplete() {
        return true;
    }


    protected boolean showEmptyView() {
        return true;
    }

    protected void onListDataRequestSuccess(boolean hasListData) {
        mIsLoadingList = false;
        // Clears the adapter a second time on page 1, so overriding subclasses that call super
        // keep the same behaviour.
        if (mPage == 1) {
            mAdapterAction.clearData();
        }
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    protected void onListDataRequestFailure(int resultCode, String exception) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // After a failed refresh, a list that still shows data keeps its items and only gets the
        // top notice; an empty list shows the footer's refresh error.
        if (mIsRefreshListOfLatestLoading) {
            if (mAdapterAction != null && !Utility.isEmpty(mAdapterAction.getData())) {
                if (net_top_notice != null) {
                    // Only a hidden notice is shown again, so a second failure during the fade
                    // neither restarts the timer nor changes the text.
                    if (net_top_notice.getVisibility() == View.GONE) {
                        // Alpha is reset because the previous fade left it at 0.
                        net_top_notice.setAlpha(1.0f);
                        net_top_notice.setVisibility(View.VISIBLE);
                        ((TextView) net_top_notice.findViewById(R.id.id_text)).setText(exception);
                        hideNoNetHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideNoNET();
                            }
                        }, 1000);
                    }
                }
                // The footer is hidden here because the list already shows earlier items and the
                // failure is reported by the top notice.
                mLoadMoreContainer.hideBottom();
            } else {
                mLoadMoreContainer.refreshError(resultCode, exception);
            }
        } else {
            // A failed load-more reports its error in the footer with code 0, whatever code the
            // caller passed.
            mLoadMoreContainer.loadMoreError(0, exception);
        }
    }

    /**
     * Fades the top notice from opaque to transparent over two seconds and sets it to GONE at the
     * end, so the check in onListDataRequestFailure can show it again.
     */
    public void hideNoNET() {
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
     * Text the footer shows once the last page has been reached; subclasses can override it.
     */
    public String getListNoMoreDataMsg() {
        return "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86!";
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the list or grid is already scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Reaching the footer loads the next page, keeping the data already shown.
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
     * Counts the pages already shown, rounding a partial page up: 40 items at 20 per page give 2,
     * 41 give 3, and no adapter or no data gives 0.
     */
    public int getCurrentPage() {
        int curPage = 0;
        if (mAdapterAction != null && mAdapterAction.getData() != null) {
            int count = mAdapterAction.getData().size();
            if (count % DEFAULT_PAGE_LIMIT == 0) {
                curPage = count / DEFAULT_PAGE_LIMIT;
            } else {
                curPage = count / DEFAULT_PAGE_LIMIT + 1;
            }
        }
        return curPage;
    }
}
