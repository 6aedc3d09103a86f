/*
 * Lists users following a short topic in a paged, pull-to-refresh list. The base class calls
 * invokeListWebAPI for each page and passes the response through getListJsonParserResult,
 * parseHasListData and parseListData, while this class supplies the adapter, the request and the
 * empty-state texts. Tapping a row opens that author's page; on an empty list the button follows
 * the topic and, on success, loads the list again.
 */
package com.ralrarix.motorfans.group.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortTopicFollowListFragment extends NewBasePtrLoadMoreListFragment {
    public static final String KEY_ID = "k_i";
    private int shortTopicId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments or without the key the id stays 0, and that 0 is sent with every
            // request.
            shortTopicId = getArguments().getInt(KEY_ID, 0);
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();

        // Each tap records event code 300003 with the author id and opens that author's profile.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BuriedPointUtil.upData(300003,""+followAdapter.getItem(position).autherid,"");
                AuthorDataActivity.startActivity(getContext(),followAdapter.getItem(position).autherid);

            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created on first call and reused, so every call returns the same adapter.
        if (followAdapter == null) {
            followAdapter = new ShortTopicFollowAdapter();
        }
        return followAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // Requests the page chosen by the base class's mPage, with DEFAULT_PAGE_LIMIT followers
        // per page.
        WebApi.getShortTopicFollowerList(shortTopicId, mPage, DEFAULT_PAGE_LIMIT, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String responseString) {
        Gson gson = new Gson();
        // The whole response is parsed as ShortTopicFollowEntity, which the two parse methods
        // below cast back to.
        return gson.fromJson(responseString,ShortTopicFollowEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        // A null or empty data list counts as no data.
        return !Check.isListNullOrEmpty(((ShortTopicFollowEntity) result).data);
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        return ((ShortTopicFollowEntity) result).data;
    }

    @Override
    protected String getEmptyText() {
        return "还没有人关注该短话题，快来关注吧！";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_collection;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    /**
     * Declared after its first use; getListAdapter fills it on the first call.
     */
    private ShortTopicFollowAdapter followAdapter;


    @Override
    protected String getEmptyButtonText() {
        return "我来关注";
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a login; a signed-out user is sent to login and no request is
                // made.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    // The button stays unclickable until onAfter, so repeated taps cannot send
                    // duplicate follow requests.
                    v.setClickable(false);
                    WebApi.shortTopicController("" + shortTopicId, MyApplication.userInfo.getUid(), 1, new MyCallBack() {

                        // Starts false, so a missing code (read as -1), any non-zero code or
                        // unparsable JSON all end in the failure toast.
                        boolean succeeded;

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("code", -1) == 0) {
                                    succeeded = true;
                                    // Posts the topic id with the same follow value 1 sent in the
                                    // request to the default EventBus for any subscribers.
                                    EventBus.getDefault().post(new FollowShortTopicEvent(shortTopicId,1));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            v.setClickable(true);
                            if (succeeded) {
                                // On success loadListData(true) fetches the list again so the new
                                // follower can appear.
                                loadListData(true);
                            } else {
                                OrangeToast.showToast("操作失败！");
                            }
                        }
                    });
                }
            }
        };
    }
}
