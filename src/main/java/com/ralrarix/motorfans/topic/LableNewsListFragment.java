/*
 * Shows a paged, pull-to-refresh list of news items for one label as a ViewPager tab. The label id
 * travels through the argument bundle from newInstance to onCreate, and every load passes it with
 * the "info_detail" kind and the current page to WebApi.getLableList. Responses are parsed by Gson
 * into LableListNewsEntity, and its data list fills a CommonNewsListAdapter. Both loading paths
 * check the user-visible hint, so a hidden tab sends no request. Tapping a row opens
 * InformationDetailActivity.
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
import com.ralrarix.motorfans.entity.LableListNewsEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.information.InformationDetailActivity;

import java.util.List;

public class LableNewsListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "LableNewsListFragment";
    public static final String type = "info";
    private CommonNewsListAdapter adapter;
    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int labelId;


    public static LableNewsListFragment newInstance(int label_id) {
        LableNewsListFragment fragment = new LableNewsListFragment();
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
        Debug.l(getLogTag(), "N_lable_id = " + labelId);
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
                    // The adapter returns a typed NewsEntity, so one lookup supplies the id,
                    // infotype and title that InformationDetailActivity needs.
                    LableListNewsEntity.NewsEntity entity = adapter.getItem(position);
                    InformationDetailActivity.startActivity(getContext(), entity.id, entity.infotype, entity.title);
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Lazily created and reused, so the click listener and the visibility check work on the
        // same data the list shows.
        if (adapter == null)
            adapter = new CommonNewsListAdapter();
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // All tabs exist together because of the parent pager's offscreen limit; this guard keeps
        // a tab that is not showing from fetching.
        if (getUserVisibleHint())
            WebApi.getLableList(labelId, "info_detail", mPage, getListResponseCallback());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the current page once the tab becomes visible while the adapter exists and is
        // empty; a tab that already has rows is left alone.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getLableList(labelId, "info_detail", mPage, getListResponseCallback());
        }
    }


    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, LableListNewsEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        // Safe cast, since getListJsonParserResult only builds LableListNewsEntity; null and empty
        // data both mean nothing to show.
        LableListNewsEntity entity = (LableListNewsEntity) jsonParserResult;
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {

        return ((LableListNewsEntity) jsonParserResult).data;
    }


    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data);
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }
}
