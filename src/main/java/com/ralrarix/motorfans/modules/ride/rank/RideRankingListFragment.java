/*
 * Shows one ranking group, all users or friends, with three check boxes choosing the week, month
 * or all-history list. A box click goes through SingleChecked to switchRankType. If RankDataSet
 * already holds that list and a scroll position was saved, switchRankType shows the list and
 * restores the position; otherwise it asks RankPresenter for the list. The presenter replies
 * through displayAllRank, which stores the list under its rank type. The adapter saves the first
 * visible position per type, and restoreScrollPosition uses it with PendingScrollListener to
 * scroll back.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankDataSet;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideRankingListFragment extends CommonFragment implements Contact.View {

    /**
     * 好友/全部
     */
    @Contact.Presenter.GroupTag
    private String groupTag;
    private Contact.Presenter presenter;
    private MtPullToRefreshLayout refreshLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView recyclerView;
    private RankingListAdapter adapter;

    /**
     * Receives each list under its rank type via setData; switchRankType queries it with
     * hasDataFor and switch2Type.
     */
    private RankDataSet dataSet;

    /**
     * 周/月/历史
     */
    @Contact.Presenter.RankTypeTag
    private String rankType = Contact.Presenter.RANK_TYPE_WEEK;

    private CheckBox weekCheckBox;
    private CheckBox monthCheckBox;
    private CheckBox allCheckBox;
    private LinearLayoutManager layoutManager;
    private Contact.RankItemInteract itemInteract;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * First visible adapter position per rank type. A key is present once that type has been
     * shown, and 0 is stored when a type is fetched afresh.
     */
    private Map<String, Integer> scrollPositions = new HashMap<>();
    private PendingScrollListener scrollListener = new PendingScrollListener();


    private static final String ARG_GROUP_TAG = "group_tag";

    /**
     * groupTag is kept in a field and in the arguments bundle, so recreated instances carry it too.
     */
    public static RideRankingListFragment newInstance(@Contact.Presenter.GroupTag String groupTag) {
        RideRankingListFragment fragment = new RideRankingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_TAG, groupTag);
        fragment.setArguments(args);
        fragment.setGroupTag(groupTag);
        return fragment;
    }


    private void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    @Override
    public void initPresenter() {
        // Called at the end of initData, after the adapter exists. Until then, switchRankType
        // skips the fetch because presenter is null.
        presenter = new RankPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_ride_ranking_list;
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    protected void initView() {
          refreshLayout = rootView.findViewById(R.id.fg_ride_ranking_ptr_layout);
          loadMoreContainer = rootView.findViewById(R.id.fg_ride_ranking_loadmore);
          recyclerView = loadMoreContainer.getRealContentView();
          layoutManager = new LinearLayoutManager(getContext());
          recyclerView.setLayoutManager(layoutManager);
          recyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(),1,0));

          weekCheckBox = rootView.findViewById(R.id.rank_cb_week);
          monthCheckBox = rootView.findViewById(R.id.rank_cb_month);
          allCheckBox = rootView.findViewById(R.id.rank_cb_all);

          stateView = StateView.bind(rootView.findViewById(R.id.ranking_list_sv_stub));
          // With false, the ptr layout starts a refresh on release rather than as soon as the pull
          // reaches the refresh height.
          refreshLayout.setPullToRefresh(false);

    }

    @Override
    protected void initData() {
         // The bundle value wins over the field, since a fragment recreated by the system gets
         // only its arguments.
         if (getArguments() != null) {
             groupTag = getArguments().getString(ARG_GROUP_TAG);
         }
         dataSet = new RankDataSet(groupTag);

         itemInteract = new Contact.RankItemInteract() {
             @Override
             public void navigate2Profile(RankData data) {
                 AuthorDataActivity.startActivity(getContext(), data.getUid());
             }
         };

         // Maps each RankData to a view holder: its getSubViewType value, as a string, is the
         // token passed to getVhCreator.
         dataSet.registerDVRelation(new DataSet.DVRelation<RankData>() {
             @Override
             public String subTypeToken(@NonNull RankData rankData) {
                 return subViewTypeOf(rankData);
             }

             @Override
             public Class<RankData> getDataClz() {
                 return RankData.class;
             }

             @Override
             public int one2N() {
                 return 5;
             }

             public String subViewTypeOf(@NonNull RankData rankData){
                 return String.valueOf(rankData.getSubViewType());
             }

             @Override
             public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
                 // Token -1 maps to the negative row, 0 to normal, 1 to strong, 2 to normal sticky
                 // and 3 to strong sticky; any other token gets null.
                 if ( String.valueOf(-1).equals(subTypeToken) ){
                     return new RankingListAdapter.NegativeViewHolder.NegativeViewHolderCreator();
                 }

                 if ( String.valueOf(0).equals(subTypeToken) ){
                     return new  RankingListAdapter.NormalViewHolder.NormalViewHolderCreator(itemInteract);
                 }

                 if ( String.valueOf(1).equals(subTypeToken) ){
                     return  new  RankingListAdapter.StrongViewHolder.StrongViewHolderCreator(itemInteract);
                 }

                 if ( String.valueOf(2).equals(subTypeToken) ){
                     return new  RankingListAdapter.NormalStickyViewHolder.NormalStickyViewHolderCreator(itemInteract);
                 }
                 if ( String.valueOf(3).equals(subTypeToken) ){
                     return  new  RankingListAdapter.StrongStickyViewHolder.StrongStickyViewHolderCreator(itemInteract);
                 }

                 return null;
             }
         });

         // footer
         dataSet.registerDVRelation(DataSetLM.FooterData.class,new LoadingMoreFooterViewHolder.Creator());

         // Rows attach and detach as the list scrolls, so each event saves the first visible
         // position under the current rankType. That keeps scrollPositions current without a
         // scroll listener.
         adapter = new RankingListAdapter(dataSet){
             @Override
             public void onViewDetachedFromWindow(AbsViewHolder holder) {
                 super.onViewDetachedFromWindow(holder);

                 int position = layoutManager.findFirstVisibleItemPosition();
                 scrollPositions.put(rankType,position);
             }

             @Override
             public void onViewAttachedToWindow(AbsViewHolder holder) {
                 super.onViewAttachedToWindow(holder);

                 int position = layoutManager.findFirstVisibleItemPosition();
                 scrollPositions.put(rankType,position);
             }
         };
         recyclerView.setAdapter(adapter);
         loadMoreContainer.setLoadMoreAdapter(adapter);
         loadMoreContainer.setAutoLoadMore(true);
         initPresenter();
    }

    @Override
    protected void initListener() {

        recyclerView.addOnScrollListener(scrollListener);
        // Only a true state acts, and the box id picks the rank type. SingleChecked also calls
        // this with false for the other boxes, which is ignored.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    switch (buttonView.getId()) {
                        case R.id.rank_cb_week:
                            switchRankType(Contact.Presenter.RANK_TYPE_WEEK);
                            break;
                        case R.id.rank_cb_month:
                            switchRankType(Contact.Presenter.RANK_TYPE_MONTH);
                            break;
                        case R.id.rank_cb_all:
                            switchRankType(Contact.Presenter.RANK_TYPE_ALL_HISTORY);
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refetches the current group and type; displayAllRank ends the refresh animation.
                presenter.fetchRankList(groupTag, rankType);
            }
        });

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

            }
        }
        );
         refreshLayout.setPullToRefresh(false);

        // Click listeners, not check listeners, drive the boxes, so SingleChecked decides which
        // one ends up checked.
        bindSingleChecked(Arrays.asList(weekCheckBox, monthCheckBox, allCheckBox));
        // Selects the week list at start. The click runs SingleChecked, which calls
        // checkedListener with true for the week box; switchRankType then finds no saved position
        // for week and fetches it.
        weekCheckBox.performClick();
    }

    private void bindSingleChecked(List<CheckBox> list) {
        // Every box shares checkedListener; the map tells SingleChecked which callback goes with
        // which box.
        Map<CompoundButton, CompoundButton.OnCheckedChangeListener> map = new HashMap();
        for (CompoundButton cb : list){
            map.put(cb,checkedListener);
        }

        SingleChecked singleChecked = new SingleChecked(map);
        for (CompoundButton cb : list){
            cb.setOnClickListener(singleChecked);
        }
    }

    private void switchRankType(@Contact.Presenter.RankTypeTag String rankType){
        // rankType is set before the check, so adapter attach and detach events from here on save
        // positions under the new type.
        this.rankType = rankType;

       // The list is reused only when both a saved position and stored data exist. For example,
       // scroll to 12 on week, switch to month, then back to week: week has both, so its stored
       // list returns and restoreScrollPosition(12) runs.
       if (scrollPositions.containsKey(rankType) && dataSet.hasDataFor(rankType)){
           dataSet.switch2Type(rankType);
           restoreScrollPosition(scrollPositions.get(this.rankType));
       }else{
           // A type without stored data is reset to position 0 and fetched for the current group.
           scrollPositions.put(rankType,0);
           if (null != presenter){
               presenter.fetchRankList(groupTag, rankType);
           }
       }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

    @Override
    public void displayAllRank(String rankType, List<RankData> data) {
        // Ends the pull-to-refresh state for every response, including ones from a type switch
        // that started no refresh.
        refreshLayout.refreshComplete();
        // The third argument is true when the response belongs to a rank type other than the one
        // now selected, as after a quick switch.
        dataSet.setData(rankType, data, !rankType.equals(this.rankType));
    }

    /**
     * 恢复index,旧item的索引值
     */
    private void restoreScrollPosition(int position){
        // Take first visible 4 and last visible 10. Target 2 goes through scrollToPosition(2).
        // Target 7 is child 3 of the recycler and is scrolled by its top, so it lands at the top
        // edge. Target 15 is not laid out yet, so it is scrolled into view and aligned later in
        // onScrolled.
        int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
        int lastItemIndex = layoutManager.findLastVisibleItemPosition();

        /**
         * 简单总结一下：
         * 0.firstItemIndex是可见内容开始的索引值，而不是recyclerview的scrollY值
         * 1.若position不大于第一个，即position<=firstItemIndex，直接scrollToPosition(position)即可
         * 2.若position比最后一个小但又大于第一个，那么滑动位移的距离就等于第一个可见的child的itemview还内容区域的距离
         * 3.若position比最后一个大，那么就在onScroll事件里判断当position位于可见区域时再做滚动的动作
         */

        // 情况1
        if (position <= firstItemIndex){
            recyclerView.scrollToPosition(position);
        }else // 情况2
            if (position <= lastItemIndex){
             int top = recyclerView.getChildAt(position - firstItemIndex).getTop();
             recyclerView.scrollBy(0,top);
        }else // 情况3
            {
              // The pending fields must be set before scrollToPosition, because the onScrolled
              // call that follows it does the final alignment.
              scrollListener.setPendingPosition(position);
              scrollListener.setPendingScroll(true);
              recyclerView.scrollToPosition(position);
        }
    }


    /**
     * One-shot helper: after restoreScrollPosition arms it, the next onScrolled moves the pending
     * row to the top of the list.
     */
    class PendingScrollListener extends RecyclerView.OnScrollListener{
        private int pendingPosition;
        private boolean pendingScroll;

        public void setPendingPosition(int pendingPosition) {
            this.pendingPosition = pendingPosition;
        }

        public void setPendingScroll(boolean pendingScroll) {
            this.pendingScroll = pendingScroll;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (pendingScroll){
                // Cleared first, because scrollBy below fires onScrolled again and would otherwise
                // repeat the adjustment.
                pendingScroll = false;

                int relativelyPosition = pendingPosition - layoutManager.findFirstVisibleItemPosition();

                // recyclerview.getChildCount()不一定能准确得到可见的child的数量
               if (relativelyPosition >=0 && relativelyPosition < recyclerView.getChildCount()){
                   int top = recyclerView.getChildAt(relativelyPosition).getTop();
                   recyclerView.scrollBy(0,top);
               }
            }
        }
    }
}
