/*
 * Shows a paged, pull-to-refresh list of an author's threads or of threads they replied to,
 * depending on a flag argument. newInstance stores the flag and author id, and onCreate reads
 * them, falling back to "my". The flag picks the adapter's setup and the WebApi call made in
 * invokeListWebAPI. Responses are parsed with Gson into ForumEntityv. Tapping a row opens
 * ForumDetailActivity with that thread's id and subject.
 */
package com.ralrarix.motorfans.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

/**
 * 我的论坛
 * <p>
 * 1.我的帖子
 * 2.我回复的帖子
 */

@Deprecated
public class MyForumListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String TAG = "MyForumListFragment";
    public static final String FORUM_FLAG = "FORUM_FLAG";
    /**
     * Defaults to "my", the value of MyForumFragment.FORUM_MINE, when no flag argument is given.
     */
    private String flag;
    /**
     * Sent to the server as a decimal string, e.g. 1024 becomes "1024"; it is 0 when absent.
     */
    private int authorId;

    public static MyForumListFragment newInstance(String flag, int authorId) {
        MyForumListFragment fragment = new MyForumListFragment();
        Bundle args = new Bundle();
        args.putString(FORUM_FLAG, flag);
        args.putInt(MyForumActivity.KEY_AUTHOR_ID, authorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            flag = getArguments().getString(FORUM_FLAG);
            authorId = args.getInt(MyForumActivity.KEY_AUTHOR_ID, 0);
        }
        // Covers both a missing arguments bundle and a bundle without FORUM_FLAG.
        if (flag == null) {
            flag = "my";
        }
        Debug.l(getLogTag(), "flag=" + flag);
    }

    @Override
    protected void initListAdapter() {
        // The divider is a colour resource 10dp tall, set before the base class attaches the
        // adapter.
        mListView.setDivider(getResources().getDrawable(R.color.secondary_bg_dark));
        mListView.setDividerHeight(Utility.dip2px(getActivity(), 10));
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A null item at the clicked position is ignored.
                if (adapter.getItem(i) != null) {
                    Intent intent = new Intent(getContext(), ForumDetailActivity.class);
                    intent.putExtra("Article_id", adapter.getItem(i).id);
                    intent.putExtra("Article_title", adapter.getItem(i).subject);
                    startActivity(intent);
                }
            }
        });
    }


    private ForumListAdapterv3 adapter;

    @Override
    protected BaseAdapter getListAdapter() {
        if (adapter == null) {
            // Built once with the flag. For FORUM_MINE, the user info in rows is hidden.
            adapter = new ForumListAdapterv3(flag);

            if (MyForumFragment.FORUM_MINE.equals(flag) ){
                adapter.hideUserInfo();
            }
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        String uid = String.valueOf(MyApplication.userInfo.getUid());
        // The request asks for page mPage for authorId. FORUM_MINE calls getMyForumList and
        // FORUM_MY_REPLY calls getMyrplyForumList.
        if (MyForumFragment.FORUM_MINE.equals(flag)) {

            WebApi.getMyForumList(mPage, authorId + "", getListResponseCallback());
        } else if (MyForumFragment.FORUM_MY_REPLY.equals(flag)) {
            WebApi.getMyrplyForumList(mPage, authorId + "", getListResponseCallback());
        } else if (MyForumFragment.FORUM_REPLAY_MY.equals(flag)) {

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
