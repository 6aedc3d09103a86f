/*
 * Shows a paged, pull-to-refresh list of videos for one label as a ViewPager tab. The label id
 * goes from newInstance into the arguments, is read in onCreate, and is sent with the
 * "video_detail" kind and the current page to WebApi.getLableList. Gson parses each reply into
 * LableListVideoEntity, and its data list fills a CommonVideoListAdapter. Every load is gated on
 * the user-visible hint, so only the tab being shown requests data.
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
import com.ralrarix.motorfans.entity.LableListVideoEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

/**
 * @Description: 标签视频列表
 */
@Deprecated
public class LableVideoListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "LableVideoListFragment";
    public static final String FORUM_FLAG = "FORUM_FLAG";
    public static final String type = "video";
    private CommonVideoListAdapter adapter;
    /**
     * Left at 0 if the fragment has no arguments.
     */
    private int labelId;

    public static LableVideoListFragment newInstance(int label_id) {
        LableVideoListFragment fragment = new LableVideoListFragment();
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
        Debug.l(getLogTag(), "v_lable_id = " + labelId);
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
        // Created on first call and reused afterwards, so the visibility check reads the rows the
        // list displays.
        if (adapter == null)
            adapter = new CommonVideoListAdapter();
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // With all tabs kept alive by the parent pager, this stops a hidden tab from fetching
        // early.
        if (getUserVisibleHint())
            WebApi.getLableList(labelId, "video_detail", mPage, getListResponseCallback());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible and the adapter exists with 0 rows, the current page is
        // fetched; tabs that already have rows are not reloaded.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getLableList(labelId, "video_detail", mPage, getListResponseCallback());
        }
    }


    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, LableListVideoEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonParserResult) {
        // The cast matches getListJsonParserResult; a null list and an empty list are both treated
        // as no data.
        LableListVideoEntity entity = (LableListVideoEntity) jsonParserResult;
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonParserResult) {

        return ((LableListVideoEntity) jsonParserResult).data;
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
