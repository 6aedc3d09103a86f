/*
 * Shows a paged, pull-to-refresh list of topics for one label as a ViewPager tab. newInstance
 * stores the label id in the arguments, onCreate reads it, and each load sends it with the
 * "topic_detail" kind and the current page to WebApi.getLableList. Gson parses replies into
 * LableListTopicEntity, whose data list backs a CommonTopicListAdapter. Requests are only made
 * while the tab is visible to the user, either from the base list's load call or when the tab
 * turns visible with nothing loaded.
 */
package com.ralrarix.motorfans.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.LableListTopicEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class LableTopicListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "MyForumListFragment";
    public static final String type = "topic";


    private CommonTopicListAdapter adapter;
    /**
     * Stays 0 when no arguments bundle is present.
     */
    private int labelId;
    private String tag;

    public static LableTopicListFragment newInstance(int label_id) {
        LableTopicListFragment fragment = new LableTopicListFragment();
        Bundle args = new Bundle();
        args.putInt(MyLableFragment.LABLE_ID, label_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        if (getArguments() != null) {
            labelId = getArguments().getInt(MyLableFragment.LABLE_ID);
        }
        Debug.l(getLogTag(), "T_lable_id = " + labelId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when the pager shows this tab: if the adapter exists and still holds 0 rows, the
        // current page is requested. This makes up for invokeListWebAPI skipping the load while
        // the tab was hidden.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getLableList(labelId, "topic_detail", mPage, getListResponseCallback());
        }
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    protected void initListAdapter() {
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        mListView.setDividerHeight(1);
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) != null) {

                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Built on first use and kept, so every caller sees the same rows.
        if (adapter == null)
            adapter = new CommonTopicListAdapter();
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // The parent keeps every tab alive offscreen, so without this check all four tabs would
        // load at once.
        if (getUserVisibleHint())
            WebApi.getLableList(labelId, "topic_detail", mPage, getListResponseCallback());
    }


    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, LableListTopicEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        // The cast matches the type built in getListJsonParserResult; null or empty data both
        // report no list data.
        LableListTopicEntity entity = (LableListTopicEntity) jsonParserResult;
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {

        return ((LableListTopicEntity) jsonParserResult).data;
    }


    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }
}
