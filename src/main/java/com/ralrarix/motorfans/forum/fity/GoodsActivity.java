/*
 * Shows a two-pane forum picker: a left ListView of forum groups and a GoodsFragment on the right
 * holding the forums of the selected group. onCreate reads three intent extras, then initView
 * calls loadData, whose callback fills goodsInfos and calls showFirstItem to build the adapter and
 * show group 0. Tapping a row in onItemClick moves the selection flag and swaps in a new fragment
 * for that group. Both paths pass the same three extras to the fragment as arguments, and a
 * refresh event clears the list and reloads it.
 */
package com.ralrarix.motorfans.forum.fity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumSelectEntity;
import com.ralrarix.motorfans.event.ForumRecommendEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsActivity extends FragmentActivity implements AdapterView.OnItemClickListener{
    private static final String TAG = "GoodsActivity";

    private GoodsAdapter adapter;
    /**
     * Shared by reference with GoodsAdapter, so changes here appear after notifyDataSetChanged;
     * loadData appends to it, so it must be cleared before any reload.
     */
    List<GoodsInfoBean> goodsInfos = new ArrayList<>();
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private GoodsFragment fragment;

    public static final String IS_FROM_CLICK = "IS_FROM_CLICK";
    /**
     * Read from IS_FROM_CLICK, sent with the forum request and forwarded to the fragment, where it
     * decides what a grid tap does.
     */
    private int fromClick = 0;

    public static final String INTENT_FROM = "intent_from";
    /**
     * Read from INTENT_FROM; 0 selects one title text and any other value the other, and it is
     * forwarded to the fragment unchanged.
     */
    private int from = 0;

    public static final String INTENT_ISSHOW = "intent_is_show";
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request and unregistered in onDestroy, so refresh events
        // reach this activity only while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_goods);
        fromClick = getIntent().getIntExtra(IS_FROM_CLICK, 0);
        from = getIntent().getIntExtra(INTENT_FROM, 0);
        isShow = getIntent().getBooleanExtra(INTENT_ISSHOW, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForumRecommendEvent(ForumRecommendEvent event) {
        // Events with refresh false are ignored. Clearing and notifying first keeps stale rows off
        // screen while the request runs, and without the clear the reload would append a second
        // copy of every group; adapter is still null if the first load produced no items.
        if (event.refresh) {
            goodsInfos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadData();
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.id_title);
        if (from == 0) {
            titleView.setText("更多版块");
        } else {
            titleView.setText("选择版块");
        }

        listView = (ListView) findViewById(R.id.listview);
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GoodsInfoBean item = goodsInfos.get(i);
        // Marks by title, not by index: every item whose forumTitle equals the tapped one gets
        // chick set and all others are cleared, e.g. tapping index 2 of titles A, B, C leaves only
        // C marked. Each forumTitle must be non-null here.
        for (int k = 0; k < goodsInfos.size(); k++) {
            goodsInfos.get(k).chick = goodsInfos.get(k).forumTitle.equals(item.forumTitle);
        }
        adapter.notifyDataSetChanged();

        // Each tap builds a new fragment that replaces the previous one in the container; a plain
        // commit is used because a tap arrives while the activity is running, unlike the network
        // path in showFirstItem.
        fragment = new GoodsFragment();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.fragment_container_goods, fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GoodsFragment.TAG, goodsInfos.get(i));
        bundle.putInt(IS_FROM_CLICK, fromClick);
        bundle.putInt(INTENT_FROM, from);
        bundle.putBoolean(INTENT_ISSHOW, isShow);
        fragment.setArguments(bundle);
        transaction1.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void showFirstItem() {
        // The response can arrive after the user has left, so nothing is built on a finishing
        // activity.
        if (isFinishing()) {
            Debug.i(TAG, "getActivity is finishing");
            return;
        }
        // With no groups the list is left without an adapter and no fragment is shown.
        if (goodsInfos.isEmpty() || goodsInfos.get(0) == null) {
            Debug.i(TAG, "listinfoInfos is empty or the first item is null");
            return;
        }

        // Item 0, which is the recommended group whenever the response had one, starts as the
        // selected row.
        goodsInfos.get(0).chick = true;

        // A new adapter is made on every load, so a refreshed list is rebound from scratch.
        adapter = new GoodsAdapter(GoodsActivity.this, goodsInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        fragment = new GoodsFragment();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.fragment_container_goods, fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GoodsFragment.TAG, goodsInfos.get(0));
        bundle.putInt(IS_FROM_CLICK, fromClick);
        bundle.putInt(INTENT_FROM, from);
        bundle.putBoolean(INTENT_ISSHOW, isShow);
        fragment.setArguments(bundle);
        // This runs from the network callback, possibly after state has been saved, where commit
        // would throw IllegalStateException; commitAllowingStateLoss lets the transaction proceed
        // instead.
        transaction1.commitAllowingStateLoss();
    }

    private void loadData() {
        // The callback appends to goodsInfos and then calls showFirstItem; fromClick is sent along
        // with the uid.
        WebApi.getForumSelectPart(MyApplication.userInfo.getUid(), new MyCallBack() {
            boolean succeeded;

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (succeeded) {
                }
            }

            @Override
            public void onSuccess(String result) {
                // If processResult rejects the response, the activity closes instead of showing an
                // empty picker.
                if (processResult(result, GoodsActivity.this, true)) {
                    ForumSelectEntity entity = Utility.getGson().fromJson(result, ForumSelectEntity.class);
                    succeeded = true;

                    // The recommended group is added first so it lands at index 0; e.g. 2 scrible
                    // entries and 3 shared groups give 4 rows, with row 0 holding the 2 entries.
                    List<ForumSelectEntity.DataBean.SharedBean.SublistBean> recomendList = entity.data.scrible;
                    if (recomendList != null && !recomendList.isEmpty()) {
                        GoodsInfoBean goodsInfo = new GoodsInfoBean();
                        goodsInfo.isRecommend = true;
                        goodsInfo.forumTitle = "推荐";
                        goodsInfo.imgUrlList = recomendList;
                        goodsInfos.add(goodsInfo);
                    }

                    List<ForumSelectEntity.DataBean.SharedBean> bodyList = entity.data.shared;
                    if (bodyList != null && !bodyList.isEmpty()) {
                        // Each shared group becomes one row in server order, with its sublist as
                        // the grid contents.
                        for (ForumSelectEntity.DataBean.SharedBean bean : bodyList) {
                            GoodsInfoBean goodsInfo = new GoodsInfoBean();
                            goodsInfo.isRecommend = false;
                            goodsInfo.forumTitle = bean.forumname;
                            goodsInfo.imgUrlList = bean.sublist;
                            goodsInfos.add(goodsInfo);
                        }
                    }
                    showFirstItem();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(int errorState, String errorMsg) {

            }
        }, fromClick);
    }
}
