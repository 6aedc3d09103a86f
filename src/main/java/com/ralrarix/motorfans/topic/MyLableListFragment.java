/*
 * Shows a paged, pull-to-refresh forum list driven by a flag string passed through newInstance.
 * onCreate reads the flag from the arguments, and each load sends the current page plus the flag,
 * parsed as an int, to WebApi.labelTopc. Gson parses replies into ForumEntity, whose data list
 * feeds a ForumListAdapter. Tapping a row opens ForumDetailActivity with the entry's id and
 * subject. Unlike the label tab fragments, loading here does not depend on the visibility hint.
 */
package com.ralrarix.motorfans.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.forum.ForumDetailActivity;
import com.ralrarix.motorfans.forum.ForumListAdapter;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class MyLableListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "MyForumListFragment";
    public static final String FORUM_FLAG = "FORUM_FLAG";


    private ForumListAdapter adapter;
    private String flag;
    private String labelId;

    public static MyLableListFragment newInstance(String flag) {
        MyLableListFragment fragment = new MyLableListFragment();
        Bundle args = new Bundle();
        args.putString(FORUM_FLAG, flag);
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
            flag = getArguments().getString(FORUM_FLAG);
        }
        // The "id" argument is only read to be logged; it does not take part in loading.
        String label = getArguments().getString("id");
        Debug.l(getLogTag(), "id=" + label);
    }

    @Override
    protected void initListAdapter() {
        // Rows are separated by a 10dp band drawn from a color resource rather than a divider
        // image.
        mListView.setDivider(getResources().getDrawable(R.color.secondary_bg_dark));
        mListView.setDividerHeight(Utility.dip2px(getActivity(), 10));
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions whose item is null start nothing.
                if (adapter.getItem(position) != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ForumDetailActivity.class);
                    intent.putExtra("Article_id", adapter.getItem(position).id);
                    intent.putExtra("Article_title", adapter.getItem(position).subject);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and kept, so the click listener reads the rows the list shows.
        if (adapter == null) {
            adapter = new ForumListAdapter();
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // flag must hold a numeric string, because Integer.parseInt throws NumberFormatException
        // for null or non-numeric text.
        WebApi.labelTopc(mPage, Integer.parseInt(flag), getListResponseCallback());
    }


    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, ForumEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        // The cast matches getListJsonParserResult; a null list and an empty list both mean no
        // data.
        ForumEntity entity = (ForumEntity) jsonParserResult;
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {
        return ((ForumEntity) jsonParserResult).data;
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
        // The empty state reuses the common no-more-data text instead of a separate no-data
        // string.
        return getResources().getString(R.string.no_more_data_common);
    }
}
