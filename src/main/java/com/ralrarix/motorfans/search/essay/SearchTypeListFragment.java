/*
 * Shows one tab of search results. The key and type come from the fragment arguments, and the key
 * may be replaced by the host SearchMainActivity's current key. loadData passes them, with the
 * current page, to SearchTypePresenter, which calls back showNetTasks or showNetErrorView. Rows go
 * into a ListDataSet shown through an RvAdapter wrapped by LoadMoreSupport. Its load-more callback
 * requests the next page, while pull-to-refresh or a changed key restarts at page 1. initView must
 * run before any load, because it creates the presenter and the load-more support. For the
 * essay_detail type, an ask bar appears on empty results or at the end of the list.
 */
package com.ralrarix.motorfans.search.essay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class SearchTypeListFragment extends CommonFragment implements Contact.View {

    public final static String SEARCH_KEY = "search_key";

    public final static String SEARCH_TYPE = "search_type";

    private String searchKey;
    private String searchType;

    private DataSet.ListDataSet<ItemEntity> dataSet;
    private RvAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    private SearchTypePresenter presenter;
    private MotorProgressDialog progressDialog;
    /**
     * Next page to request, starting at 1. It advances only after a full page of 20 arrives, and
     * is reset to 1 before each fresh search or refresh.
     */
    private int page = 1;

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    @BindView(R.id.app_search_essay_ll_ask)
    LinearLayout vAskLL;

    @BindView(R.id.search_framlayout)
    FrameLayout searchFramLayout;


    /**
     * Arguments stored here are read back in getIntentInfo.
     */
    public static SearchTypeListFragment newInstance(String searchKey, String searchType) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEY, searchKey);
        bundle.putString(SEARCH_TYPE, searchType);
        SearchTypeListFragment fragment = new SearchTypeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.app_search_essay_ll_ask_btn)
    public void actionAsk() {
        // Opens the quick publish screen for a question, passing null, then closes the host
        // activity.
        QuickPublishActivity.newAskPublish(getContext(), null);
        getActivity().finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_search_essay_fragment;
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString(SEARCH_KEY);
            searchType = bundle.getString(SEARCH_TYPE);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // On first display the key is taken from the host activity, so a search typed while
        // another tab was open is used. Loading is skipped if initView has not yet created the
        // presenter.
        super.onFirstUserVisible();
        showLoadingView();
        syncSearchKey();
        if (presenter != null)
            loadData();
    }

    @Override
    protected void onUserVisible() {
        // On later displays the search restarts from page 1 only when the host's key is non-empty
        // and differs from this tab's. Revisiting with the same key keeps the loaded rows.
        super.onUserVisible();
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity searchMainActivity = (SearchMainActivity) getActivity();
            if (searchMainActivity != null) {
                String key = searchMainActivity.getSearchKey();
                if (!TextUtils.isEmpty(key) && !key.equals(searchKey)) {
                    searchKey = searchMainActivity.getSearchKey();
                    setAskVisible(false);
                    showSearchLoading();
                    page = 1;
                    loadMoreSupport.reset();
                    loadData();
                }
            }
        }
    }

    @Override
    protected void initView() {
        stateView.setEmptyViewStyle(R.string.search_empty_hint, R.drawable.qsy_no_search);
        initPresenter();
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new EssayItemEntityDVRelation(getContext()));
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The ignore delegate returns false for every position, so each row gets a divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));
        adapter = new RvAdapter<ItemEntity>(dataSet);
        // LoadMoreSupport wraps the adapter in a HeaderFooterAdapter. That wrapper, not the
        // RvAdapter, is what the RecyclerView receives.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    public void doRefreshSearch(String searchKey) {
        // Empty keys and the key already shown are ignored. initView runs first when the adapter
        // is missing, because the reset below needs loadMoreSupport. The key is stored before
        // loadData reads it.
        if (!TextUtils.isEmpty(searchKey) && !searchKey.equals(this.searchKey)) {
            showSearchLoading();
            if (adapter == null) {
                initView();
            }
            page = 1;
            loadMoreSupport.reset();
            this.searchKey = searchKey;
            setAskVisible(false);
            loadData();
        }
    }


    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Exceptions while starting a page load are reported to CrashReport instead of
                // being thrown from the callback.
                try {
                    loadData();
                } catch (Exception e) {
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
                // A refresh starts over at page 1 and first takes the host's latest key.
                page = 1;
                loadMoreSupport.reset();
                syncSearchKey();
                loadData();
            }
        });

        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当前RecyclerView显示出来的最后一个的item的position
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The ask bar is shown only when the last adapter position is visible and
                // load-more reports nothing left; any other position hides it. This runs on scroll
                // state changes, not on each scrolled frame.
                if (lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    if (loadMoreSupport.isNoMore2Load()) {
                        setAskVisible(true);
                    }
                } else {
                    setAskVisible(false);
                }
            }

        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SearchTypePresenter(this);
        }
    }

    @Override
    public void showSearchLoading() {
        if (progressDialog == null) {
            progressDialog = new MotorProgressDialog(getContext());
        }
        progressDialog.show();
    }

    @Override
    public void hideSearchLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showNetTasks(List<ItemEntity> tasks) {
        // All loading indicators are cleared first. On page 1 the results replace the list, and an
        // empty result shows the empty view and the ask bar. Later pages append, and an empty
        // later page just stops load-more. A result shorter than 20 ends paging, while a full one
        // moves page on. Example: 20 rows on page 1 set page to 2; then 7 rows are appended and
        // load-more stops, with page still 2.
        hideSearchLoading();
        dismissStateView();
        if (vPtrFrame.isRefreshing())
            vPtrFrame.refreshComplete();
        if (page == 1) {
            if (Check.isListNullOrEmpty(tasks)) {
                showEmptyView();
                setAskVisible(true);
            } else {
                dataSet.setData(markSearchKey(tasks));
                if (tasks.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        } else {
            if (Check.isListNullOrEmpty(tasks)) {
                loadMoreSupport.setNoMore();
            } else {
                dataSet.appendData(markSearchKey(tasks));
                if (tasks.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }
    }

    @Override
    public void showNetErrorView() {
        // page is unchanged on failure, so every retry requests the same page. On page 1 with no
        // rows, a full error view offers a retry that clears the set. On page 1 with rows already
        // present, as after a failed refresh, only the refresh indicator stops. A later page shows
        // the error in the load-more footer.
        hideSearchLoading();
        setAskVisible(false);
        dismissStateView();
        if (page == 1) {
            if (dataSet.getCount() == 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        dataSet.clear();
                        loadData();
                    }
                });
            } else {
                vPtrFrame.refreshComplete();
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadData();
                }
            });
        }
    }

    private void loadData() {
        presenter.fetchNetTask(searchKey, searchType, page);
    }

    private List<ItemEntity> markSearchKey(List<ItemEntity> itemEntities) {
        // Sets the current key on each entity in place and returns the same list.
        for (ItemEntity entity : itemEntities) {
            entity.searchKey = searchKey;
        }
        return itemEntities;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before teardown so it is not left on screen.
        hideSearchLoading();
        super.onDestroy();
    }

    private void setAskVisible(boolean bShow) {
        // Only the essay_detail type uses the ask bar. bringToFront lifts it above its siblings in
        // the parent layout.
        if ("essay_detail".equals(searchType)) {
            if (vAskLL != null) {
                if (bShow) {
                    vAskLL.setVisibility(View.VISIBLE);
                    vAskLL.bringToFront();
                } else {
                    vAskLL.setVisibility(View.GONE);
                }
            }
        }
    }

    private void syncSearchKey() {
        // Unlike onUserVisible, this takes the host's key even when it is empty. Outside
        // SearchMainActivity the argument key is kept.
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity searchMainActivity = (SearchMainActivity) getActivity();
            if(null != searchMainActivity) {
                searchKey = searchMainActivity.getSearchKey();
            }
        }
    }

}
