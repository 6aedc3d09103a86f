/*
 * Shows a paged, pull-to-refresh list of threads for one sub-forum, identified by an id and a
 * parameter string. newInstance stores both as arguments, and onCreate copies them into fields.
 * invokeListWebAPI and setUserVisibleHint request page mPage through WebApi.getForumSubList, but
 * only while the fragment is visible to the user. Each JSON response is parsed with Gson into
 * ForumEntityv. On the first page, the first entry's forumname becomes the title of a hosting
 * ForumSubPageActivity. Tapping a row opens ForumDetailActivity with that thread's id and subject.
 */
package com.ralrarix.motorfans.forum;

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
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 子圈
 */
public class ForumSubListFragment extends NewBasePtrLoadMoreListFragment {
    /**
     * Taken from the "fid" argument in loadArguments; stays null when the fragment has no
     * arguments, and is passed to the request unchanged.
     */
    private String forumId;//键值，主键
    private String forumParams;//键值，参数

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    public static final String PARAMS = "params";

    @Override
    protected void initListAdapter() {
        // The divider is a colour resource 10dp tall, converted to pixels for the current screen
        // density, and it is set before the base class attaches the adapter.
        mListView.setDivider(getResources().getDrawable(R.color.c1b1b1e));
        mListView.setDividerHeight(Utility.dip2px(getActivity(), 10));
        super.initListAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is looked up by the clicked position; a null item is ignored, so no
                // detail screen opens for it.
                if (adapter.getItem(i) != null) {
                    Intent intent = new Intent(getContext(), ForumDetailActivity.class);
                    intent.putExtra("Article_id", adapter.getItem(i).id);
                    intent.putExtra("Article_title", adapter.getItem(i).subject);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The keys "fid" and PARAMS must match the ones read in loadArguments, or both fields stay
     * null.
     */
    public static ForumSubListFragment newInstance(String fid, String params) {
        ForumSubListFragment fragment = new ForumSubListFragment();
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString(PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 可见且还没有数据时才加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only when the adapter already exists (getListAdapter creates it), the page is
        // visible and it holds no rows yet. Swiping back to a page that has data therefore does
        // not fetch again, and a call before the adapter exists does nothing.
        if (adapter != null && getUserVisibleHint() && adapter.getData().size() <= 0) {
            WebApi.getForumSubList(mPage, forumId, forumParams, getListResponseCallback());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Created lazily in getListAdapter and reused afterwards, so the click listener and the
     * visibility check both read the same instance.
     */
    private ForumListAdapterv3 adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();
    }

    /**
     * 获取传递的参数
     */
    private void loadArguments() {

        if (getArguments() != null) {
            forumId = getArguments().getString("fid");
            forumParams = getArguments().getString(PARAMS);
        }
        Debug.l(getLogTag(), "fid=" + forumId + "  params=" + forumParams);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        if (adapter == null) {
            // The "hide" and 8 arguments are passed as they stand.
            adapter = new ForumListAdapterv3("hide", 8);
        }
        return adapter;
    }

    /*
      拉取数据接口
     */
    @Override
    protected void invokeListWebAPI() {
        // A hidden page sends no request. When it later becomes visible with no rows,
        // setUserVisibleHint issues the first load.
        if (getUserVisibleHint()){
            WebApi.getForumSubList(mPage, forumId, forumParams, getListResponseCallback());
        }
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        return Utility.getGson().fromJson(json, ForumEntityv.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {
        ForumEntityv forumEntityv = (ForumEntityv) simpleResult;
        // A null or empty data list counts as having no list data.
        return forumEntityv.data != null && !forumEntityv.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult simpleResult) {
        ForumEntityv forumEntityv = (ForumEntityv) simpleResult;
        // The title is only changed when data is non-empty and the host is a ForumSubPageActivity.
        // Other hosts, or a later page such as mPage 2, leave the title alone.
        if (!Check.isListNullOrEmpty(forumEntityv.data) && getActivity() != null && getActivity() instanceof ForumSubPageActivity) {
            if (mPage == 1) {
                ((ForumSubPageActivity) getActivity()).setTitle(forumEntityv.data.get(0).forumname);
            }
        }
        return forumEntityv.data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data_forum);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_tips;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }
}
