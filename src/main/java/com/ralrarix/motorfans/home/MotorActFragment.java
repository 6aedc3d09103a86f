/*
 * Shows a pull-to-refresh, load-more list of activities fetched page by page through
 * WebApi.getActivityList, parsed from JSON into HomeActEntity and rendered by MotorActAdapter.
 * Loading waits until the fragment is visible to the user. invokeListWebAPI does nothing while the
 * fragment is hidden, and setUserVisibleHint starts the request once it becomes visible with an
 * empty adapter. Taps are shifted past a placeholder header and routed by entry type to
 * Transformation.jumpBannerNextPage.
 */
package com.ralrarix.motorfans.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.HomeActEntity;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Transformation;

import java.util.List;

public class MotorActFragment extends NewBasePtrLoadMoreListFragment {
    public static final String CONTENT_EVENT_ID = "content_event_id";
    private String contentEventId = "";
    private MotorActAdapter adapter;

    /**
     * The id travels in the arguments bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static MotorActFragment newInstance(String contentEventId) {
        MotorActFragment fragment = new MotorActFragment();
        Bundle bundles = new Bundle();
        bundles.putString(CONTENT_EVENT_ID, contentEventId);
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentEventId = getArguments().getString(CONTENT_EVENT_ID);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before getListAdapter has created the adapter.
        // The size check stops the list from being fetched again each time the fragment becomes
        // visible once it already holds data.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getActivityList(mPage, getListResponseCallback());
        }
    }

    @Override
    protected void initListAdapter() {
        // Transparent dividers 15dp high act as spacing between the cards.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mListView.setDividerHeight(Utility.dip2px(15));
        // An empty ViewStub header adds a gap above the first card, which is why click positions
        // below are shifted by getHeaderViewsCount.
        mListView.addHeaderView(new ViewStub(getContext()));
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HeaderView 占位面积卡
                position = position - mListView.getHeaderViewsCount();
                // With one header, a tap on the header gives position -1 and is ignored, and a tap
                // on the first card gives 0.
                if (position < 0 || adapter.getData() == null || adapter.getData().isEmpty()) {
                    return;
                }
                MotorActEntity result = adapter.getItem(position);
                if (result == null) {
                    return;
                }
                // Entries of type "activity" or "link" navigate by their link, and any other type
                // navigates by relatedId. activityName is passed in both cases.
                if (result.type.equals("activity") || result.type.equals("link")) {
                    Transformation.jumpBannerNextPage(getContext(), result.type, result.link, result.activityName);
                } else {
                    Transformation.jumpBannerNextPage(getContext(), result.type, result.relatedId, result.activityName);
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        if (adapter == null) {
            adapter = new MotorActAdapter();
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // While the fragment is hidden the request is skipped, and setUserVisibleHint issues it
        // later.
        if (getUserVisibleHint()) {
            WebApi.getActivityList(mPage, getListResponseCallback());
        }
    }

    @Override
    protected SimpleResult getListJsonParserResult(String originJsonString) {
        return Utility.getGson().fromJson(originJsonString, HomeActEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult originData) {
        HomeActEntity result = (HomeActEntity) originData;
        // A missing or empty data list counts as having no list data.
        return result.data != null && result.data.isEmpty() == false;
    }

    @Override
    protected List<?> parseListData(SimpleResult parsedResult) {
        return ((HomeActEntity) parsedResult).data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_collection;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }
}
