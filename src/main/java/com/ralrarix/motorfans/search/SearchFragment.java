/*
 * One tab's paged search list. Arguments give a fixed searchType and a starting key; the base list
 * fragment calls invokeListWebAPI for page mPage, the JSON is parsed into SearchResult, and its
 * data feeds a SearchAdapter. The key is kept in step with the hosting SearchMainActivity: page 1
 * re-reads it before requesting, becoming visible compares it, and doRefreshSearch pushes a newly
 * submitted one. A progress dialog covers page 1 loads and is dismissed when any request finishes.
 * autoLoadData returns false, and requests are sent only while the user-visible hint is set.
 */
package com.ralrarix.motorfans.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftInputUtil;

import java.util.List;

public class SearchFragment extends NewBasePtrLoadMoreListFragment {
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_KEY = "search_key";

    private String searchType;
    private String searchKey;
    private SearchAdapter searchAdapter;

    private MotorProgressDialog progressDialog;

    /**
     * Values go into the arguments Bundle, which Android restores when it recreates the fragment;
     * onCreate reads them back.
     */
    public static SearchFragment newInstance(String searchType, String searchKey) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_TYPE, searchType);
        bundle.putString(SEARCH_KEY, searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both searchType and searchKey stay null.
        if (bundle != null) {
            searchType = bundle.getString(SEARCH_TYPE);
            searchKey = bundle.getString(SEARCH_KEY);
        }
        Debug.i("SearchFragment : searchType = " + searchType);
        // Created once per fragment; showLoading and hideLoading both skip their work when it is
        // null.
        progressDialog = new MotorProgressDialog(getContext());
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    /**
     * Reads the activity's current key, which also saves history when the edit box changed.
     * Example: this tab holds "a" and the box now says "b", so the tab adopts "b", passes it to
     * the adapter and returns true to ask for a refresh; equal keys return false.
     */
    @Override
    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        // instanceof is false for null, so a fragment with no activity returns false.
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity activity = (SearchMainActivity) getActivity();
            if (activity != null) {
                if (!activity.getSearchKey().equals(searchKey)) {
                    searchKey = activity.getSearchKey();
                    // Requires the adapter to exist already; getListAdapter creates it.
                    searchAdapter.setKey(searchKey);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initListAdapter() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped result by its id and infoType.
                IntentUtil.toIntent(getContext(), searchAdapter.getItem(position).id, searchAdapter.getItem(position).infoType);
            }
        });
        // 列表滑动时, 收起键盘
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when a finger drag starts, not on fling or idle
                // states.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    SoftInputUtil.hideSoftInput(mLoadMoreContainer);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        super.initListAdapter();
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created lazily once; doRefreshSearch performs the same null check, so both paths share
        // one instance.
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(searchType, searchKey);
        }
        return searchAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        DEFAULT_PAGE_LIMIT = 20;
        // A tab not shown to the user sends nothing; needRefreshDataWhenVisibleToUserEveryTime
        // covers it when it is shown.
        if (getUserVisibleHint()) {
            // Only page 1 shows the dialog and re-reads the activity's key, so a new search uses
            // the edit-box text while later pages keep the key the first page used.
            if (mPage == 1) {
                showLoading();
                syncSearchKey();
            }
            WebApi.getSearchData(searchType, searchKey, mPage, 0, getListResponseCallback());
        }
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        // Gson builds a SearchResult, returned as its SimpleResult supertype; the two parse
        // methods cast it back.
        return Utility.getGson().fromJson(json, SearchResult.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {
        SearchResult searchResult = (SearchResult) simpleResult;
        // A null data list and an empty one both count as no data.
        return searchResult.data != null && !searchResult.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult simpleResult) {
        return ((SearchResult) simpleResult).data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.search_empty_hint);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.drawable.qsy_no_search;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    @Override
    protected void requestFinished() {
        super.requestFinished();
        // Runs after every request; hideLoading does nothing when the dialog is not showing, as
        // after a page 2 load.
        hideLoading();
    }

    @Override
    public boolean autoLoadData() {
        return false;
    }

    /**
     * 编辑栏搜索时
     */
    public void doRefreshSearch(String key) {
        // Ignores empty or unchanged keys; otherwise it resets to page 1 and requests at once,
        // without the visibility check, dialog or activity sync that invokeListWebAPI uses.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals(searchKey)) {
            return;
        }
        // The adapter may not exist yet when a search arrives before list setup.
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(searchType, searchKey);
        }
        searchAdapter.setKey(key);
        // Back to the first page for the new key.
        mPage = 1;
        searchKey = key;
        WebApi.getSearchData(searchType, searchKey, mPage, 0, getListResponseCallback());
    }

    private void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
            // The list stays hidden until hideLoading shows it again.
            mListView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before teardown keeps the dialog from outliving the fragment's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Updates only this field; unlike the visibility hook it leaves the adapter's key untouched,
     * and reading the activity's key may save history.
     */
    private void syncSearchKey() {
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity activity = (SearchMainActivity) getActivity();
            if (activity != null) {
                searchKey = activity.getSearchKey();
            }
        }
    }
}
