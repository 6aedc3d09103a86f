/*
 * Lists, page by page, the people who liked a target identified by a type and an id, fetching
 * through WebApi.getPraiseList and parsing with Gson into PraisePeopleEntity. onCreate reads both
 * keys from the arguments and finishes the host activity when either is missing. Tapping a row
 * records an analytics event and then opens that person's author page.
 */
package com.ralrarix.motorfans.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class PraiseListFragment extends NewBasePtrLoadMoreListFragment {

    /**
     * Keys that PraiseListActivity also uses when it puts the extras into its intent.
     */
    public static final String KEY_TYPE = "k_t";
    public static final String KEY_ID = "k_i";

    PraiseListAdapter adapter;

    private String targetType;

    private String targetId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetType = getArguments().getString(KEY_TYPE, "");
            targetId = getArguments().getString(KEY_ID, "");
        }
        // Without arguments both fields stay null, which TextUtils.isEmpty also catches, so the
        // activity closes whenever no target can be named in the request.
        if (TextUtils.isEmpty(targetType) || TextUtils.isEmpty(targetId)) {
            getActivity().finish();
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reports event 300003 with the row's autherid turned into a string before
                // navigating to the author page.
                BuriedPointUtil.upData(300003,
                        adapter.getItem(position).autherid + "",
                        "");


                AuthorDataActivity.startActivity(getContext(), adapter.getItem(position).autherid);
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        if (adapter == null) {
            adapter = new PraiseListAdapter();
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // Each page request asks for DEFAULT_PAGE_LIMIT rows for the current page mPage, scoped by
        // targetType and targetId.
        WebApi.getPraiseList(targetType, mPage, targetId, DEFAULT_PAGE_LIMIT, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String originJsonString) {
        return new Gson().fromJson(originJsonString, PraisePeopleEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult originData) {
        PraisePeopleEntity priserPeopleListEntity = (PraisePeopleEntity) originData;
        // A null or empty data list is reported as having no list data.
        return !Check.isListNullOrEmpty(priserPeopleListEntity.data);
    }

    @Override
    protected List<?> parseListData(SimpleResult parsedResult) {
        PraisePeopleEntity data = (PraisePeopleEntity) parsedResult;
        return data.data;
    }
}
