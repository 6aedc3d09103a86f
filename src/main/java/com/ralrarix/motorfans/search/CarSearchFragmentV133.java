/*
 * Paged result list for one search tab, showing either car models or brands depending on the
 * search_type argument, and meant to sit in a pager. invokeListWebAPI starts each request,
 * loadList picks the car or brand endpoint, and the JSON comes back through
 * getListJsonParserResult, parseHasListData and parseListData. The search key is held locally but
 * re-read from a hosting SearchMainActivity when the tab becomes visible or page 1 loads.
 * doRefreshSearch also lets the host push a new key directly, and a progress dialog covers page-1
 * loads until requestFinished.
 */
package com.ralrarix.motorfans.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarBrandDetailActivity;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.MotorDetailActivity;
import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.SoftInputUtil;

import java.util.List;

/**
 * 品牌 | 车型 搜索结果
 */
public class CarSearchFragmentV133 extends NewBasePtrLoadMoreListFragment implements CarEvent {

    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_TYPE = "search_type";
    private SearchAdapter searchAdapter;
    private String searchType;
    private MotorProgressDialog progressDialog;

    private String searchKey;

    /**
     * Type and key travel in the arguments bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static CarSearchFragmentV133 newInstance(String searchType, String searchKey) {
        CarSearchFragmentV133 carSearchFragment = new CarSearchFragmentV133();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_TYPE, searchType);
        bundle.putString(SEARCH_KEY, searchKey);
        carSearchFragment.setArguments(bundle);
        return carSearchFragment;
    }

    /**
     * searchType and searchKey stay null when no arguments were set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getString(SEARCH_TYPE);
            searchKey = bundle.getString(SEARCH_KEY);
        }
        Debug.i("SearchFragment : searchType = " + searchType);

        progressDialog = new MotorProgressDialog(getContext());
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    /**
     * Asks for a reload only when the host's current key differs from the key this tab last used,
     * copying the new key here and into the adapter first. For example, old key "xyz" and host key
     * "abc" gives true, while equal keys give false.
     */
    @Override
    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity searchMainActivity = (SearchMainActivity) getActivity();
            if(searchMainActivity!=null){
                if (searchMainActivity.getSearchKey().equals(searchKey) == false) {
                    searchKey = searchMainActivity.getSearchKey();
                    searchAdapter.setKey(searchKey);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The item and scroll listeners are attached before super.initListAdapter runs.
     */
    @Override
    protected void initListAdapter() {
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SearchResult.ResultData entity = searchAdapter.getItem(position);

                // Only the exact type "search_car" opens the car detail page; any other type is
                // treated as a brand result.
                if (searchType.equals("search_car")) {

                    MotorLogManager.getInstance().updateLog("A_400810181", new String[]{"id", "type"},
                            new String[]{entity.goodId, "car_detail"});

                    MotorDetailActivity.Starter.start(view.getContext(), entity.goodName,
                            entity.goodId, entity.goodPic);
                } else {
                    MotorLogManager.getInstance().updateLog("A_400810182", new String[]{"id", "type"},
                            new String[]{entity.brandId, "brand_detail"});

                    Intent intent = new Intent(getActivity(), CarBrandDetailActivity.class);
                    intent.putExtra("type", 2);
                    // Concatenating with an empty string stores the id as a String, and a null id
                    // becomes the text "null".
                    intent.putExtra("brandId", "" + entity.brandId);

                    intent.putExtra("title", entity.brandName);
                    startActivity(intent);
                }
            }
        });
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as the user starts dragging the result list.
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

    /**
     * Created lazily with the type and key read in onCreate, so later calls reuse the one instance
     * whose key gets updated.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(searchType, searchKey);
        }
        return searchAdapter;
    }

    /**
     * Sets a page size of 20 and requests only while the tab is visible to the user. On page 1 it
     * shows the progress dialog and refreshes the key from the host before sending, so a key typed
     * in the host is used.
     */
    @Override
    protected void invokeListWebAPI() {
        DEFAULT_PAGE_LIMIT = 20;
        if (getUserVisibleHint()) {
            if (mPage == 1) {
                showProgress();
                syncSearchKey();
            }
            loadList(searchType);
        }
    }

    @Override
    protected SimpleResult getListJsonParserResult(String content) {
        return Utility.getGson().fromJson(content, SearchResult.class);
    }

    /**
     * A null or empty data list counts as no data.
     */
    @Override
    protected boolean parseHasListData(SimpleResult result) {
        SearchResult searchResult = (SearchResult) result;
        return searchResult.data != null && !searchResult.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        SearchResult searchResult = (SearchResult) result;
        return searchResult.data;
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

    /**
     * Hides the progress dialog once the base class has handled the finished request.
     */
    @Override
    protected void requestFinished() {
        super.requestFinished();
        hideProgress();
    }

    @Override
    public boolean autoLoadData() {
        return false;
    }

    /**
     * Reloads from page 1 only for a non-empty key that differs from the current one, or when no
     * key is set yet. With current key "abc", a call with "abc" or "" does nothing, while "xyz"
     * resets mPage and requests. Unlike invokeListWebAPI, it neither checks visibility nor shows
     * the dialog.
     */
    public  void doRefreshSearch(String key) {
        if (TextUtils.isEmpty(key) == false && (TextUtils.isEmpty(searchKey)
                || searchKey.equals(key) == false)) {
            if(searchAdapter!=null){
                searchAdapter.setKey(key);
            }

            mPage = 1;
            searchKey = key;
            loadList(searchType);
        }
    }

    /**
     * The list is hidden while the dialog is up; hideProgress shows it again, but only if the
     * dialog is still showing at that point.
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
            mListView.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current mPage and searchKey to the car or brand endpoint, with the same
     * "search_car" test as the item click, and hands the response to the base class's list
     * callback.
     */
    private void loadList(String searchType) {
        if (searchType.equals("search_car")) {
            WebApi.searchCarList(mPage, searchKey, getListResponseCallback());
        } else {
            WebApi.searchCarBrand(mPage, searchKey, getListResponseCallback());
        }
    }

    /**
     * Dismisses a still-visible dialog before the base class's teardown runs.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Copies the host's key only when the host is a SearchMainActivity; otherwise the key from the
     * arguments or doRefreshSearch stays.
     */
    private void syncSearchKey() {
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity searchMainActivity = (SearchMainActivity) getActivity();
            if (searchMainActivity != null) {
                searchKey = searchMainActivity.getSearchKey();
            }
        }
    }
}
