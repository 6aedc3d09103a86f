/*
 * Shows a paged list of either the accounts a user follows or that user's followers, chosen by a
 * type string given at creation, and lets the logged-in user follow or unfollow from each row.
 * Pages are requested through WebApi using the base fragment's paging, parsed with Gson into
 * FollowEntity, and held in the adapter. Each follow change goes to the server first. On success
 * the row's mutual flag or its place in the list is updated and a FollowEvent is posted on
 * EventBus. Instances stay registered from onCreate to onDestroy, so a followees list and a
 * followers list open together keep each other's rows in step.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public static final String TAG = "FollowListFragment";
    /**
     * Either "myFollowees" or "myFollowers"; it picks the request in invokeListWebAPI, what a row
     * tap does, and which events change this list.
     */
    private String followType;
    private FollowListAdapter adapter;
    /**
     * The user whose list is loaded; getEmptyText compares it with the logged-in uid to pick the
     * wording.
     */
    private int authorId;
    /**
     * Kept in a field so the cancel button's listener can dismiss the same dialog it belongs to.
     */
    CommonDialog dialog;

    /**
     * Both values go into the arguments bundle rather than fields, so they are still there when
     * the system recreates the fragment; loadArguments reads them back in onCreate.
     */
    public static FollowListFragment newInstance(String flag, int mAuthorId) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOLLOW_TYPE, flag);
        bundle.putInt(MyFollowActivity.AUTHOR_ID, mAuthorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The handler runs on the main thread, so its adapter
        // changes happen on the UI thread.
        EventBus.getDefault().register(this);
        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            followType = getArguments().getString(FOLLOW_TYPE);
            authorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
        }
        Debug.l(getLogTag(), "flag=" + followType);
    }

    /**
     * Status values as posted by this class: 1 comes from guanZhu, 0 from removeGz and 3 from
     * guanZhumyFollowers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent followEntity) {
        if (followEntity != null) {
            Debug.l(getLogTag(), followType + "===onFollowEvent=" + followEntity.status + "----" + followEntity.type);
            // After a follow, a followees list reloads from page 1 whatever the event's type,
            // instead of inserting the new row locally.
            if (followEntity.status == 1) {
                if (followType.equals("myFollowees")) { //关注成功
                    mPage = 1;
                    invokeListWebAPI();
                }
            } else if (followEntity.status == 0) {
                if (followType.equals(followEntity.type)) {
                    if (followType.equals("myFollowees")) {//关注
                        Debug.l(getLogTag(), "===onFollowEvent=刷新 关注列表");
                        // The loop removes only the first row whose followId matches and returns
                        // at once, so the index shift caused by the removal never reaches a later
                        // iteration.
                        for (int position = 0; position < adapter.getData().size(); position++) {
                            if (followEntity.id == adapter.getData().get(position).followId) {
                                adapter.getData().remove(position);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    } else {
                        Debug.l(getLogTag(), "===onFollowEvent=刷新 粉丝列表" + followEntity.id);
                        // A followers list keeps the follower and only clears the row's mutual
                        // flag to 0.
                        for (int position = 0; position < adapter.getData().size(); position++) {
                            Debug.l(getLogTag(), followType + "===onFollowEvent=粉丝-" + adapter.getData().get(position).followId);
                            if (followEntity.id == adapter.getData().get(position).followId) {
                                adapter.getData().get(position).mutual = 0;
                                Debug.l(getLogTag(), "===onFollowEvent="+followEntity.id);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (followEntity.status == 3) {
                CustomToast.makeText(getContext(),"entity.status==3",Toast.LENGTH_LONG).show();
                if (followType.equals("myFollowers")) {
                    Debug.l(getLogTag(), "===onFollowEvent=刷新 粉丝列表");
                    for (int position = 0; position < adapter.getData().size(); position++) {
                        if (followEntity.id == adapter.getData().get(position).followId) {
                            adapter.getData().get(position).mutual = 1;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    protected void initListAdapter() {
        // The divider is cleared before the base class sets the list up.
        mListView.setDivider(null);
        super.initListAdapter();
        adapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!Utility.checkHasLogin()) {
                    // A logged-out user is only sent to login; no request is made.
                    Utility.startLogin(getContext());
                } else {
                    // The cast means the row view's tag must be an Integer, which is then used as
                    // an index into the adapter's data.
                    final int position = (int) v.getTag();
                    if (followType.equals("myFollowees")) {//myFollowees是关注 myFollowers是粉丝
                        // In a followees list, 99 marks a row already unfollowed here by removeGz,
                        // so a tap re-follows it instead of asking to unfollow.
                        if(adapter.getData().get(position).mutual == 99){
                            guanZhumyFollowers(position, ""+adapter.getData().get(position).followId);
                        }else{
                            dialog = new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Topic rows are unfollowed through shortTopicController with
                                    // action 2. Other rows go through removeGz, which keeps the
                                    // row and marks it 99.
                                    if (adapter.getData().get(position).type.equals("topic")) {
                                        final FollowEntity.DataBean dataBean = adapter.getData().get(position);
                                        WebApi.shortTopicController("" + dataBean.followId, MyApplication.userInfo.getUid(), 2, new MyCallBack() {
                                            @Override
                                            public void onSuccess(String response) {
                                                // The row is removed by object, not by index, so the
                                                // right row goes even if positions moved while the
                                                // request was pending. Toast, refresh and event
                                                // happen only if the row was still in the list.
                                                if (processResult(response, getContext(), true) && adapter.getData().remove(dataBean)) {
                                                    CustomToast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                                                    adapter.notifyDataSetChanged();
                                                    EventBus.getDefault().post(new FollowShortTopicEvent((int) dataBean.followId, 0));
                                                }
                                            }

                                            @Override
                                            public void onAfter(int id) {
                                                super.onAfter(id);
                                            }
                                        });
                                    } else {
                                        removeGz(position, "" + adapter.getData().get(position).followId);
                                    }
                                }
                            });
                            dialog.showDialog();
                        }

                    } else if (followType.equals("myFollowers")) {
                        // In a followers list, a row already followed back (mutual 1) needs
                        // confirmation to unfollow. Any other value follows at once.
                        if (adapter.getData().get(position).mutual == 1) {
                            dialog = new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    removeGz(position, "" + adapter.getData().get(position).followId);
                                }
                            });
                            dialog.showDialog();
                        }else {
                            guanZhu(position, "" + adapter.getData().get(position).followId);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created once with followType and authorId from loadArguments. Later calls return the
        // same instance, which is the one the click listener is set on.
        if (adapter == null) {
            adapter = new FollowListAdapter(getActivity(), followType, authorId);
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // mPage comes from the base class. Any other followType sends no request.
        if (followType.equals("myFollowees")) {
            WebApi.getmyFollowees(mPage, authorId, getListResponseCallback());
        } else if (followType.equals("myFollowers")) {
            WebApi.getMyFollowers(mPage, authorId, getListResponseCallback());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        return Utility.getGson().fromJson(response, FollowEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult jsonResult) {
        FollowEntity followEntity = (FollowEntity) jsonResult;
        // A missing or empty data list both count as no data.
        return followEntity.data != null && !followEntity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult jsonResult) {
        FollowEntity followEntity = (FollowEntity) jsonResult;
        return followEntity.data;
    }

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "";
    }



    @Override
    protected String getEmptyText() {
        // The wording depends on whether the list belongs to the logged-in user: second person for
        // them, third person for anyone else.
        if (authorId == MyApplication.userInfo.getUid()) {
            return followType.equals("myFollowers") ? "你还没有任何粉丝哦" : "你还没有任何关注哦";
        }
        return followType.equals("myFollowers") ? "他没有任何粉丝哦" : "他还没有任何关注哦";
    }

    /**
     * 关注
     */
    public void guanZhu(final int position, String id) {
        // The row object is captured before the request, so the callback updates that item even if
        // list positions change meanwhile.
        final FollowEntity.DataBean item = adapter.getData().get(position);
        WebApi.follow(id, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    CustomToast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                    item.mutual = 1;
                    adapter.notifyDataSetChanged();
                    FollowEvent followEvent = new FollowEvent();
                    // The event's type is this list's own type. The status 1 branch of
                    // onFollowEvent ignores type and reloads any followees list.
                    if (followType.equals("myFollowers")) {
                        followEvent.type = "myFollowers";
                    } else {
                        followEvent.type = "myFollowees";
                    }
                    followEvent.status = 1;
                    followEvent.id = item.followId;
                    EventBus.getDefault().post(followEvent);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 取消关注
     */
    public void removeGz(final int position, String id) {
        // Both branches post status 0 with the other list's type. From a followers list the row
        // keeps its place with mutual 0, and the followees list drops it. From a followees list
        // the row stays with mutual 99 so it can be re-followed, and the followers list clears its
        // mutual flag.
        final FollowEntity.DataBean item = adapter.getData().get(position);
        WebApi.unFollow(id, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    CustomToast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                    FollowEvent followEvent = new FollowEvent();
                    followEvent.id = item.followId;
                    if (followType.equals("myFollowers")) {
                        item.mutual = 0;
                        adapter.notifyDataSetChanged();
                        followEvent.type = "myFollowees";
                        followEvent.status = 0;
                        EventBus.getDefault().post(followEvent);
                    } else {
                        followEvent.type = "myFollowers";
                        item.mutual =99;
                        adapter.notifyDataSetChanged();
                        if(adapter.getData().size()==0){
                            mLoadMoreContainer.loadMoreFinish(true,false);
                        }
                        followEvent.status = 0;
                        EventBus.getDefault().post(followEvent);
                    }
                    // id is the followId string the caller built, parsed back to an int for this
                    // event.
                    EventBus.getDefault().post(new FollowPeopleEvent(Integer.parseInt(id), 2));
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 关注添加回我的粉丝中
     */
    public void guanZhumyFollowers(final int position, String id) {
        // Used only from a followees list to re-follow a row marked 99. The new mutual value comes
        // from the response's integer "data" field: a response with "data":1 gives mutual 1, and a
        // parsing failure leaves 0.
        final FollowEntity.DataBean item = adapter.getData().get(position);
        WebApi.follow(id, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    CustomToast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                    int dataBean = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response));
                         dataBean = jsonObject.getInt("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    item.mutual = dataBean;
                    adapter.notifyDataSetChanged();
                    FollowEvent followEvent = new FollowEvent();
                    // Status 3 carries no type; only a followers list acts on it, setting the
                    // matching row's mutual to 1.
                    followEvent.status = 3;
                    followEvent.id =item.followId;
                    EventBus.getDefault().post(followEvent);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

}
