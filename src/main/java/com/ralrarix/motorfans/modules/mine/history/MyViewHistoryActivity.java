/*
 * Lists the viewed-content history under sticky day headers. initData builds a ViewHistoryDataSet,
 * registers the cell creator for ViewedCacheEntityV150 and attaches the adapter and both
 * decorations. Only then does it create the presenter, which onResume and onDestroy dereference.
 * The presenter pushes cache lists back through updateViewHistory, which either fills the data set
 * or shows the empty state. Tapping a row opens the target through IntentUtil, using the entry's
 * cacheId and type.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;

import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;

public class MyViewHistoryActivity extends CommonActivity implements Contact.View{
    private ViewHistoryDataSet historyDataSet;
    private ViewHistoryAdapter adapter;
    private Contact.Presenter presenter;
    private CommonToolbar commonToolbar;

    @BindView(R.id.view_history_rv) RecyclerView recyclerView;


    public static void startActivity(Context context){
        Intent intent=new Intent(context,MyViewHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_view_history;
    }

    @Override
    protected View decorRootView(View rootView) {
        View view = super.decorRootView(rootView);
        // stateView is an inherited field bound to the layout's stub. The empty style set here is
        // what showEmptyView displays when the history is empty.
        stateView = StateView.bind(rootView.findViewById(R.id.state_view_stub));
        stateView.setEmptyViewStyle("暂无浏览记录",R.drawable.qsy_no_drafts);

        return view;
    }

    @Override
    protected void initView() {
        // Binding must run before recyclerView is touched, since the layout manager is set on it
        // below.
        ButterKnife.bind(this);
        // The cast requires the inherited toolbar to be a CommonToolbar.
        commonToolbar = (CommonToolbar) toolbar;
        commonToolbar.setTitle("浏览记录");
        commonToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener(){
            @Override
            public void onBackViewClicked() {
                MyViewHistoryActivity.this.onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        historyDataSet = new ViewHistoryDataSet();
        // Maps the entity class to the cell creator, so the adapter builds a HistoryCellViewHolder
        // for every history entry. The listener passed here is shared by all rows.
        historyDataSet.registerDVRelation(ViewedCacheEntityV150.class,
                new ViewHistoryAdapter.HistoryCellViewHolder.Creator(new Contact.HistoryItemInteract() {
            @Override
            public void navigate2Target(ViewedCacheEntityV150 data) {
                IntentUtil.toIntent(MyViewHistoryActivity.this,
                        data.cacheId,
                        data.type);
            }
        }));
        adapter = new ViewHistoryAdapter(historyDataSet);

        recyclerView.setAdapter(adapter);
        // The sticky headers take their text from historyDataSet.getGroupName. Headers are 25dp
        // high with 12sp text. Only negative positions are ignored, so every real row takes part
        // in grouping.
        StickyDecoration decoration= StickyDecoration.Builder
                .init(historyDataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this,25))
                .setGroupBackground(getResources().getColor(R.color.secondary_bg_dark))
                .setGroupTextSize(DisplayUtils.sp2px(this, 12))
                .setGroupTextColor(getResources().getColor(R.color.c777777))
                .setDividerHeight(0)
                .setTextSideMargin(DisplayUtils.convertDpToPx(this, 14))
                .setIgnoreDelegate(new IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        return pos<0;
                    }
                }).build();
        recyclerView.addItemDecoration(decoration);
        // No divider is drawn under the last item of a day, where the next day's header begins.
        // The last item of the whole list also counts as last of its day.
        recyclerView.addItemDecoration(Divider
                .generalRvDividerLM50(this, 1, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        return historyDataSet.isLastOfDay(pos);
                    }
                }));

        // Runs last, so the data set and adapter already exist when the cache callbacks reach
        // updateViewHistory.
        initPresenter();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter adds its cache listener on the first resume only.
        presenter.onResume();
    }

    @Override
    public void initPresenter() {
        presenter = new ViewHistoryPresenter(this);
    }

    @Override
    public void updateViewHistory(List<ViewedCacheEntityV150> history) {
        if (null != history && history.size() > 0) {
            historyDataSet.setData(history);
            dismissStateView();
        } else {
            historyDataSet.clear();
            showEmptyView();
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter removes its cache listener before the activity is torn down.
        presenter.onDestroy();

        super.onDestroy();
    }
}
