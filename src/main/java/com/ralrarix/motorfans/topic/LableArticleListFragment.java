/*
 * Shows a paged, pull-to-refresh list of forum threads for one label as a ViewPager tab.
 * newInstance puts the label id in the argument bundle, onCreate reads it back, and each load
 * sends it to WebApi.getLableList with the "thread_detail" kind and the current page. Gson turns
 * the response into a LableListArticleEntity, whose data list fills a CommonForumListAdapter.
 * Tapping a row opens ForumDetailActivity with that thread's id and subject. Both load paths check
 * the user-visible hint, so a tab that is not showing sends no request.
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
import com.ralrarix.motorfans.entity.LableListArticleEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.forum.ForumDetailActivity;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class LableArticleListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "LableArticleListFragment";
    public static final String type = "thread";
    /**
     * Stays 0 when no arguments were set, because it is only assigned if the bundle exists.
     */
    private int labelId;
    private CommonForumListAdapter adapter;

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    public static LableArticleListFragment newInstance(int label_id) {
        LableArticleListFragment fragment = new LableArticleListFragment();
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
        Debug.l(getLogTag(), "lable_id = " + labelId);
    }

    @Override
    protected void initListAdapter() {
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        mListView.setDividerHeight(1);
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position whose item is null opens nothing, so no intent is built with missing
                // extras.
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
        // Created once and then reused, so the click listener and setUserVisibleHint read the same
        // instance the list displays.
        if (adapter == null)
            adapter = new CommonForumListAdapter();
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // MyLableFragment keeps all four tabs alive at once through its offscreen limit, so this
        // guard stops hidden tabs from loading before the user selects them.
        if (getUserVisibleHint())
            WebApi.getLableList(labelId, "thread_detail", mPage, getListResponseCallback());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the load skipped above: when the tab becomes visible while the adapter exists but
        // holds 0 rows, the current page is requested. A tab that already has rows is not reloaded
        // on each switch.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getLableList(labelId, "thread_detail", mPage, getListResponseCallback());
        }
    }


    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, LableListArticleEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        // The cast holds because getListJsonParserResult always builds a LableListArticleEntity; a
        // null list and an empty list both count as no data.
        LableListArticleEntity entity = (LableListArticleEntity) jsonParserResult;
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {

        return ((LableListArticleEntity) jsonParserResult).data;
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
