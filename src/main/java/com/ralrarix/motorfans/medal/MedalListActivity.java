/*
 * Shows a user's medals in a three-column grid with a summary of received and total counts.
 * onCreate builds the presenter with the user id from the Intent and calls presenter.init. The
 * presenter then fills the grid through setData and the summary through setRank. Entries with
 * achvId -1 or -2 take a full row and do not open the detail screen. onMedalGet marks a medal as
 * obtained in the list.
 */
package com.ralrarix.motorfans.medal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.medal.adapter.MedalListAdapter;
import com.ralrarix.motorfans.medal.mvp.MedalListContract;
import com.ralrarix.motorfans.medal.mvp.MedalListPresenter;
import com.ralrarix.motorfans.medal.vo.MedalEntity;
import com.ralrarix.motorfans.medal.vo.RankEntity;

import java.util.List;

public class MedalListActivity extends CommonActivity implements MedalListContract.View {

    private static final String EXTRA_USER_ID = "u";

    @BindView(R.id.recycler_medal)
    RecyclerView mRecyclerMedalList;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;

    private  MedalListAdapter adapter;
    private int userId;

    private MedalListPresenter presenter;

    /**
     * Ids below 1 show a toast and start nothing, so the activity always receives a positive id
     * from here.
     */
    public static void newInstance(Context context, int userId) {

        if (userId < 1) {
            OrangeToast.showToast("无效的用户！");
            return;
        }

        Intent intent = new Intent(context, MedalListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter.init needs the presenter built first, so initPresenter is called on the line
        // before it.
        initPresenter();
        presenter.init();
    }

    @Override
    protected void getIntentInfo() {
        // A missing extra gives -1.
        this.userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_medal_list;
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is set before setAdapter, and span sizes are only asked for items the
                // adapter holds.
                MedalEntity itemMedal = adapter.getItem(position);
                switch (itemMedal.achvId) {
                    // 特殊条目占满一行
                    case -2:
                    case -1:
                        // Three spans fill the whole row in this three-column grid; every other
                        // item takes one cell.
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        mRecyclerMedalList.setLayoutManager(manager);
        adapter = new MedalListAdapter(userId);
        mRecyclerMedalList.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MedalEntity>() {
            @Override
            public void onItemClick(View view, MedalEntity o, int position) {
                onMedalItemClick(view, o, position);
            }

            public void onMedalItemClick(View view, MedalEntity o, int position) {
                // Only entries with achvId 0 or higher open the detail screen; the negative
                // special entries do nothing when tapped.
                if (o.achvId > -1) {
                    MedalDetailActivity.newInstance(context, userId, o);
                }
            }

        });
    }

    @Override
    public void initPresenter() {
        // Reads the extra again with the same key and default instead of using the userId field.
        int id= this.getIntent().getIntExtra(EXTRA_USER_ID,-1);
        this.presenter=new MedalListPresenter(this,id);
    }

    @OnClick(R.id.img_back)
    void onBackIconClick(){
        this.onBackPressed();
    }

    @Override
    public void setData(List<MedalEntity> data) {
        this.adapter.replaceAll(data);
    }

    @Override
    public void setRank(RankEntity entity) {
        mTvComplete.setText(String.valueOf(entity.received));
        // With received 5 and total 20, the texts read "5" and "/20".
        mTvTotal.setText("/"+entity.total);
        // percent is inserted into the sentence exactly as received.
        mTvPercent.setText(String.format("已超过%s的摩友",entity.percent));
    }

    @Override
    public void onMedalGet(int medalId) {
        // Sets the first medal with a matching id to status 2 (obtained), refreshes the whole list
        // and stops. With no match nothing changes.
        for (MedalEntity medal : adapter.getData()) {
            if (medal.achvId == medalId) {
                medal.status = 2;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
