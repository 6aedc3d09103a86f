/*
 * Screen for searching nearby locations by keyword; it switches between a history list and a paged
 * result list. The SearchCondition from the intent is converted once into a
 * LocusKeyWordSearchConditionDto. That single object carries the keywords, the page and the
 * coordinates for every request. Submitting a keyword, tapping a history entry, retrying or
 * pulling down each reset the page and send a refresh search. Reaching the end of the list raises
 * the page and asks for an append. The presenter answers through setLocusSearchResult,
 * appendLocusSearchResult and displaySearchHistory, and onStop stops the presenter and releases
 * the history store.
 */
package com.ralrarix.motorfans.modules.ride.map.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.KeyboardUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.map.po.SearchCondition;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeyWordSearchConditionDto;
import com.ralrarix.motorfans.modules.ride.map.search.bean.LocusKeywordSearchResult;
import com.ralrarix.motorfans.spdao.LocusKwSearchHistoryDao;
import com.ralrarix.motorfans.view.bar.BarStyle3;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class LocusKeywordSearchActivity extends CommonActivity implements Contact.View {


    /**
     * Built from the intent extra and changed in place for every search, retry and page; no new
     * object is made per request.
     */
    private LocusKeyWordSearchConditionDto searchConditionDto;


    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView resultList;
    private LocusKwSearchResultAdapter resultAdapter;
    /**
     * Created in initListener. Every refresh search sends it along; load-more requests send null
     * instead.
     */
    private StateView.OnRetryClickListener retryListener;
    private ListDataSetLM<LocusKeywordSearchResult> resultData;
    private Contact.LocusResultItemInteract itemInteract;


    private NestedScrollView historyContainer;
    private RecyclerView historyList;
    private TextView historyTitle;
    private SearchHistoryAdapter historyAdapter;


    private MtPullToRefreshLayout refreshLayout;

    private BarStyle3 searchBar;
    private Contact.Presenter presenter;

    /**
     * The SearchCondition travels as a parcelable extra under BUNDLE_PARCEL_KEY_SEARCH_CONDITION,
     * and getIntentInfo reads it back from there.
     */
    public static void startActivity(Context context, SearchCondition searchCondition) {
        Intent intent = new Intent(context, LocusKeywordSearchActivity.class);
        intent.putExtra(BUNDLE_PARCEL_KEY_SEARCH_CONDITION, searchCondition);
        context.startActivity(intent);
    }

    public static final String BUNDLE_PARCEL_KEY_SEARCH_CONDITION = "bundle_search_condition";

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_locus_keyword_search;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        SearchCondition data = getIntent().getParcelableExtra(BUNDLE_PARCEL_KEY_SEARCH_CONDITION);
        // With no extra, the screen shows a toast and finishes, so searchConditionDto stays unset.
        // Otherwise the DTO is derived from the extra.
        if (null == data) {
            OrangeToast.showToast("什么都没搜到，换个地方试试~");
            finish();
        } else {
            searchConditionDto = LocusKeyWordSearchConditionDto.fromSearchCondition(data);
        }
    }


    @Override
    protected void initView() {
        searchBar = (BarStyle3) findViewById(R.id.locus_ks_bar);
        // History and result views are found before the editor is decorated. initPresenter later
        // relies on both sets of views existing.
        initHistoryList();
        initResultList();

        searchBar.addEditorDecorator(new BarStyle3.SearchEditorDecorator() {
            @Override
            public void decorEditor(EditText editor) {
                editor.setHint(R.string.locus_ks_hint);
                editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                editor.setInputType(EditorInfo.TYPE_CLASS_TEXT);

                editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Accepts either the hardware Enter key (IME_NULL with a key-down event,
                        // or no event at all) or the keyboard's search action.
                        if ((actionId == EditorInfo.IME_NULL
                                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                                || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String keyWords = v.getText().toString();
                            // The text is searched as typed; an empty string is sent like any
                            // other keyword.
                            searchKeyword(keyWords);
                            KeyboardUtil.hideSoftInputPanel(v);
                        }
                        // Returns true for every action, so the editor consumes even actions it
                        // did not handle.
                        return true;
                    }
                });
            }
        });

    }

    private void initResultList() {
        // The inherited stateView field is bound here to the stub in this layout.
        this.stateView = StateView.bind(findViewById(R.id.lks_stateview_stub));
        refreshLayout = (MtPullToRefreshLayout) findViewById(R.id.locus_ks_ptr);
        // Pull to refresh stays off until showResultMode turns it on.
        refreshLayout.setPullToRefresh(false);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) findViewById(R.id.locus_ks_load_more_container);
        resultList = (RecyclerView) findViewById(R.id.locus_ks_rv_result);
        itemInteract = new Contact.LocusResultItemInteract() {
            @Override
            public void navigate2Detail(LocusKeywordSearchResult data) {
                // The coordinates come from the search condition rather than from the tapped row.
                // Both they and the shop id are passed as strings.
                StoreDetailActivity.newInstance(LocusKeywordSearchActivity.this,
                        String.valueOf(data.getShopId()),
                        String.valueOf(searchConditionDto.lon),
                        String.valueOf(searchConditionDto.lat));
            }
        };

        resultData = new ListDataSetLM<>();
        // Maps each data class to a holder creator: search results to the result row, and
        // FooterData to the loading footer.
        resultData.registerDVRelation(LocusKeywordSearchResult.class,
                new LocusKwSearchResultAdapter.ViewHolder.Creator(itemInteract));
        resultData.registerDVRelation(DataSetLM.FooterData.class, new LoadingMoreFooterViewHolder.Creator());

        resultAdapter = new LocusKwSearchResultAdapter(resultData);
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(Divider.generalRvDividerM14(this, 1));
        // The same adapter is handed to the load-more container.
        loadMoreContainer.setLoadMoreAdapter(resultAdapter);
    }

    private void initHistoryList() {
        historyContainer = findViewById(R.id.locus_ks_nsv_history_mode);
        historyTitle = findViewById(R.id.sub_title_history);
        // INVISIBLE rather than GONE keeps the title's space while it is hidden, until
        // displaySearchHistory shows it.
        historyTitle.setVisibility(View.INVISIBLE);
        historyList = (RecyclerView) findViewById(R.id.locus_ks_rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the history list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        historyList.setNestedScrollingEnabled(false);
        historyAdapter = new SearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.addItemDecoration(Divider.generalRvDividerM14(this, 1));
    }

    /**
     * 搜索
     *
     * @param keyWords
     */
    private void searchKeyword(String keyWords) {
        // Keywords and page are set on the shared DTO before the result view is shown and the
        // request is sent, because the presenter reads that same object.
        searchConditionDto.setKeywords(keyWords);
        searchConditionDto.resetPage();
        showResultMode();
        // isRefresh is true, so whatever comes back goes to setLocusSearchResult and replaces the
        // current rows.
        presenter.searchLocus(searchConditionDto, true, retryListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPresenter();
    }


    @Override
    protected void initListener() {
        retryListener = new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry searches again from a reset page using the keywords stored in the DTO, and
                // it also switches back to result mode.
                searchKeyword(searchConditionDto.getKeywords());
            }
        };
        searchBar.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when resultList itself is scrolled to its top; the content
                // view handed in is not used for this check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, resultList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh keeps the current keywords and requests the reset page as a new list.
                searchConditionDto.resetPage();
                presenter.searchLocus(searchConditionDto, true, retryListener);
            }
        });
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page goes up by one before the request and is not rolled back here if the
                // request fails. No retry listener is attached to load-more requests.
                searchConditionDto.page++;
                presenter.searchLocus(searchConditionDto, false, null);
            }
        });
        historyAdapter.setInteract(new Contact.HistoryItemInteract() {
            @Override
            public void useHistory(String history) {
                // The chosen entry is first shown in the search bar and then searched exactly as
                // if it had been typed.
                searchBar.setSearchKeyWords(history);
                searchKeyword(history);
            }

            @Override
            public void deleteHistory(String history) {
                // The list is not changed here; the screen's history changes only when
                // displaySearchHistory is called.
                presenter.deleteSearchHistory(history);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Needs initView to have run first, because showHistoryMode touches refreshLayout and
        // historyContainer. The history DAO taken from the factory here is released in onStop.
        this.presenter = new LocusKwSearchPresenter(this, LocusKwSearchHistoryDao.Factory.getImpl(this));
        showHistoryMode();
        presenter.fetchSearchHistory();
    }

    private void showHistoryMode() {
        // Pull to refresh is turned off while the result area is hidden, so the hidden list cannot
        // start a refresh.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setVisibility(View.GONE);
        historyContainer.setVisibility(View.VISIBLE);
    }

    private void showResultMode() {
        refreshLayout.setVisibility(View.VISIBLE);
        historyContainer.setVisibility(View.GONE);
        // Pull to refresh is turned on only after the result area is visible.
        refreshLayout.setPullToRefresh(true);
    }

    @Override
    public void setLocusSearchResult(List<LocusKeywordSearchResult> locusList) {
        // Ends the refresh indicator whether the search came from a pull-down, a keyword, a
        // history tap or a retry.
        refreshLayout.refreshComplete();
        // An empty first page is reported as empty with nothing more to load. A non-empty first
        // page resets the load-more state from its row count.
        if (null == locusList || locusList.isEmpty()) {
            loadMoreContainer.loadMoreFinish(true, false);
        } else {
            // A full page of 50 rows leaves loading more open; 12 rows, for example, closes it.
            loadMoreContainer.loadMoreFinish(false, locusList.size() >= 50);
        }
        // Runs for null and empty lists as well, unlike the append path, which leaves the data set
        // alone when nothing comes back.
        resultData.setData(locusList);
    }

    @Override
    public void appendLocusSearchResult(List<LocusKeywordSearchResult> locusList) {
        // An empty or null page ends loading more without touching the rows already shown.
        if (null == locusList || locusList.isEmpty()) {
            loadMoreContainer.loadMoreFinish(true, false);
        } else {
            // a page holds 50 rows; fewer means no more pages
            if (locusList.size() < 50) {
                loadMoreContainer.loadMoreFinish(false, false);
            } else {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            resultData.appendData(locusList);
        }
    }

    @Override
    public void displaySearchHistory(List<String> searchHistory) {
        // The title is shown only when there is at least one entry. The adapter receives the list
        // in every case, null included.
        if (null == searchHistory || searchHistory.isEmpty()) {
            historyTitle.setVisibility(View.INVISIBLE);
        } else {
            historyTitle.setVisibility(View.VISIBLE);
        }

        historyAdapter.setHistory(searchHistory);
    }


    @Override
    protected void onStop() {
        // The presenter is stopped first, then the history DAO is released, and only then does the
        // base onStop run.
        presenter.onStop();
        LocusKwSearchHistoryDao.Factory.release();
        super.onStop();
    }
}
