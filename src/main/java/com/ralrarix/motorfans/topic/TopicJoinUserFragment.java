/*
 * Lists the users who took part in a topic, one page at a time, through the hooks of
 * NewBasePtrLoadMoreListFragment. invokeListWebAPI requests page mPage from
 * WebApi.getTopicJoinUserList with the type and topic id read from the arguments. Each JSON reply
 * is parsed by Gson into PraisePeopleEntity, and its data list feeds a PraiseListAdapter. Tapping
 * a row opens that user's author page.
 */
package com.ralrarix.motorfans.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.home.PraiseListAdapter;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 参与话题的用户Fragment
 *
 */

public class TopicJoinUserFragment extends NewBasePtrLoadMoreListFragment {
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_TOPIC_ID = "topic_id";

    private String intentType;
    private String topicId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.intentType = getArguments().getString(INTENT_TYPE, "");
            this.topicId = getArguments().getString(INTENT_TOPIC_ID, "");
        }
        // Both arguments are required; if either is missing or empty the host activity is
        // finished, though onCreate itself still returns normally.
        if (TextUtils.isEmpty(intentType) || TextUtils.isEmpty(topicId)) {
            getActivity().finish();
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position goes straight to the adapter, which matches the item only
                // while no header rows come before it.
                AuthorDataActivity.startActivity(getContext(), praiseAdapter.getItem(position).autherid);
            }
        });
    }

    PraiseListAdapter praiseAdapter;

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once, so the base class and the item click handler use the same adapter
        // instance.
        if (praiseAdapter == null) {
            praiseAdapter = new PraiseListAdapter();
        }
        return praiseAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        WebApi.getTopicJoinUserList(intentType, mPage, topicId, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String json) {
        // The casts in the two methods below depend on this parser always returning a
        // PraisePeopleEntity.
        return new Gson().fromJson(json, PraisePeopleEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        // A null or empty data list counts as a page with no data.
        return !Check.isListNullOrEmpty(((PraisePeopleEntity) result).data);
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        return ((PraisePeopleEntity) result).data;
    }
}
