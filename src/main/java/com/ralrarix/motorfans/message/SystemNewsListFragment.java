/*
 * A paged, pull-to-refresh list of the current user's system messages, built on
 * NewBasePtrLoadMoreListFragment. Its overrides give the base class the request (invokeListWebAPI
 * with the inherited mPage), the parsing (getListJsonParserResult, parseHasListData,
 * parseListData) and one shared SystemNewsListAdapter. Tapping a row, or calling allRead, sends
 * the same mark-read request the adapter uses. On code 0 it sets status to 1 locally and refreshes
 * the list.
 */
package com.ralrarix.motorfans.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.SystemNewsEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class SystemNewsListFragment extends NewBasePtrLoadMoreListFragment {


    public static final String TAG = "MyForumListFragment";
    public static final String FORUM_FLAG = "FORUM_FLAG";

    private SystemNewsListAdapter adapter;
    /**
     * Read from the arguments in onCreate and used here only for logging; the list request takes
     * the uid from MyApplication instead.
     */
    private String flag;
    public SystemNewsListFragment() {
    }

    /**
     * The value goes in the arguments Bundle rather than a constructor parameter, so it survives
     * when the system recreates the fragment through the empty public constructor.
     */
    public static SystemNewsListFragment newInstance(String flag) {
        SystemNewsListFragment fragment = new SystemNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FORUM_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readFlagArgument();
    }

    private void readFlagArgument() {
        if (getArguments() != null) {
            flag = getArguments().getString(FORUM_FLAG);
        }
        Debug.l(getLogTag(), "flag=" + flag);
    }


    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    protected void initListAdapter() {
        mListView.setDivider(null);
        super.initListAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // A row click does nothing when the adapter returns null for that position. pos is
                // final so the callback can use it, and the item is looked up by position again
                // when the response arrives.
                if (adapter.getItem(pos) != null) {
                    Debug.l(getLogTag(), "id=" + adapter.getItem(pos).id);
                    String rs = "{\"normal\":[],\"system\":[" + adapter.getItem(pos).id + "]}";
                    Debug.l(getLogTag(), "hasRead```" + rs);
                    if(adapter.getItem(pos).status==0){
                        WebApi.hasRead(rs, MyApplication.userInfo.getUid(), new MyCallBack() {

                            @Override
                            public void onSuccess(String t) {
                                try {
                                    SimpleResult simpleResult = Utility.getGson().fromJson(t,
                                            SimpleResult.class);
                                    Debug.l(getLogTag(), "hasRead```" + simpleResult.getCode());
                                    if (simpleResult.getCode() == 0) {
                                        adapter.getItem(pos).status=1;
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    OrangeToast.showToast(R.string.network_error_try_again);
                                }
                            }

                        });
                    }
                }
            }
        });


    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once and reused, so the list, the item click handler and allRead all work on the
        // same adapter and its data.
        if (adapter == null) {
            adapter = new SystemNewsListAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        WebApi.SystemNewsList(mPage, MyApplication.userInfo.getUid(), getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        // The response is parsed as SystemNewsEntity, which is why parseHasListData and
        // parseListData can cast the SimpleResult back to that type.
        return Utility.getGson().fromJson(response, SystemNewsEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {
        SystemNewsEntity entity = (SystemNewsEntity) simpleResult;
        // A null or empty data list counts as having no list data.
        if (entity.data != null && !entity.data.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    protected List<?> parseListData(SimpleResult simpleResult) {
        return ((SystemNewsEntity) simpleResult).data;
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
        return getResources().getString(R.string.no_more_data_common);
    }


    /**
     * Collects the ids of items that are unread and have an empty url into a comma-separated list;
     * for example, ids 5 and 9 give {"normal":[],"system":[5,9]}. Items that have a url stay
     * unread here, and when nothing matches no request is sent.
     */
    public void allRead(){
        final List<SystemNewsEntity.DataBean> list = adapter.getData();
        String rs="";
        for(int i=0;i<list.size();i++){
            if(list.get(i).status==0&&list.get(i).url.equals("")){
                // The first id is added without a leading comma.
                if(rs.equals("")){
                    rs=rs+list.get(i).id;
                }else{
                    rs=rs+","+list.get(i).id;
                }
            }
        }
        if(!rs.equals("")) {
            rs="{\"normal\":[],\"system\":["+rs+"]}";
            // When the server accepts the request, the sent items are set to status 1 locally and
            // the adapter is refreshed.
            WebApi.hasRead(rs, MyApplication.userInfo.getUid(), new MyCallBack() {

                @Override
                public void onSuccess(String t) {

                    Debug.l(getLogTag(), "hasRead```" + t);
                    try {
                        SimpleResult simpleResult = Utility.getGson().fromJson(t,
                                SimpleResult.class);
                        if (simpleResult.getCode() == 0) {
                            // The same condition picks the items to update, so only entries that
                            // qualified for the request pattern change. A non-zero code changes
                            // nothing, and a parse error shows a retry toast.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).status == 0 && list.get(i).url.equals("")) {
                                    list.get(i).status = 1;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        OrangeToast.showToast(R.string.network_error_try_again);
                    }

                }

            });
        }
    }

}
