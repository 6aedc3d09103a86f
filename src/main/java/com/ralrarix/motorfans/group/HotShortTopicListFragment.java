/*
 * Shows hot short topics in a pull-to-refresh, load-more list by filling in the hooks of
 * NewBasePtrLoadMoreListFragment. invokeListWebAPI asks for page mPage with 20 items and passes
 * the response to the base callback. The response text is parsed into a ShortTopicEntity, and its
 * data list both decides whether there is content and supplies the rows. Tapping a row opens
 * ShortTopicDetailActivity with that topic's id.
 */
package com.ralrarix.motorfans.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class HotShortTopicListFragment extends NewBasePtrLoadMoreListFragment {

    ShortTopicAdapter adapter;

    public static HotShortTopicListFragment newInstance() {
        HotShortTopicListFragment fragment = new HotShortTopicListFragment();


        return fragment;
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The id passed on is taken from the adapter's item at the clicked position.
                ShortTopicDetailActivity.startActivity(getContext(),
                        adapter.getItem(position).id);
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter is created once and reused on every call, so the click listener and the base
        // class work on the same instance; it starts with no data.
        if (null == adapter) {
            adapter = new ShortTopicAdapter(getContext(), null);
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // Requests 20 topics per page, starting from whatever page the base class holds in mPage.
        WebApi.getHotShortTopicList(mPage, 20, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String result) {
        return new Gson().fromJson(result, ShortTopicEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult obj) {
        // A null or empty data list counts as no data.
        return !Check.isListNullOrEmpty(((ShortTopicEntity) obj).data);
    }

    @Override
    protected List<?> parseListData(SimpleResult obj) {
        return ((ShortTopicEntity) obj).data;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ptr_load_padding_list, container, false);
    }
}
