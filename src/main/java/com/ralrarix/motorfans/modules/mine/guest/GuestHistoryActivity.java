/*
 * Shows the visitors of one user's profile as a list paged by pull-to-refresh and automatic
 * load-more. The uid comes in as an intent extra, initView and initData build the list, and
 * initListener installs the refresh and load-more handlers and then sends the first page-1
 * request. initListener depends on the presenter that initData creates, so initData has to run
 * first. Each request goes through the presenter, which calls setGuestData for a refresh,
 * replacing the list, or appendGuestData for later pages. Rows sit under sticky day headers whose
 * labels GuestHistoryDataSet supplies.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;

public class GuestHistoryActivity extends CommonActivity implements Contact.View {
    public static final String BUNDLE_KEY_INT_UID = "bundle_key_int_uid";

    /**
     * Entry point; the uid names the profile whose visitors are listed and is read back in
     * getIntentInfo.
     */
    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, GuestHistoryActivity.class);
        intent.putExtra(BUNDLE_KEY_INT_UID, uid);
        context.startActivity(intent);
    }


    private MtPullToRefreshLayout refreshLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView recyclerView;

    private int uid;

    private GuestHistoryDataSet dataSet;
    private GuestListAdapter adapter;
    private Contact.Presenter presenter;
    private Contact.ItemInteract itemInteract;
    private StateView.OnRetryClickListener retryClickListener;

    /**
     * Page counter, reset to 1 on every refresh or retry and raised by one before each load-more
     * request.
     */
    @IntRange(from = 1)
    private int pageNo = 1;

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();

        // A missing extra falls back to 0, and that 0 is still sent as the uid query.
        uid = getIntent().getIntExtra(BUNDLE_KEY_INT_UID, 0);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guest_history;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initView() {
        toolbar.findViewById(R.id.img_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) toolbar.findViewById(R.id.txt_title)).setText("访客");

        refreshLayout = findViewById(R.id.guest_ptr_layout);
        refreshLayout.setTriggerMode(2);
        refreshLayout.setPullToRefresh(false);
        loadMoreContainer = findViewById(R.id.guest_rv_loadmore);
        recyclerView = findViewById(R.id.guest_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is left out under the last row of each day, where the next day's sticky
        // header follows; the null check covers the decoration running before initData creates
        // dataSet.
        recyclerView.addItemDecoration(Divider.generalRvDividerM14(this, 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                return dataSet == null ? false : dataSet.isDayEnd(pos);
            }
        }));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A row tap opens that visitor's profile, looked up by the visitor's uid.
        itemInteract = new Contact.ItemInteract() {
            @Override
            public void navigate2Profile(GuestBeanComplex beanComplex) {
                AuthorDataActivity.startActivity(getContext(), beanComplex.getUid());
            }
        };
        dataSet = new GuestHistoryDataSet();
        // Pairs each data class with its view holder creator, one for visitor rows and one for the
        // load-more footer row.
        dataSet.registerDVRelation(GuestBeanComplex.class,new GuestListAdapter.GuestViewHolder.Creator(itemInteract));
        dataSet.registerDVRelation(DataSetLM.FooterData.class,new LoadingMoreFooterViewHolder.Creator());
        adapter = new GuestListAdapter(dataSet);
        recyclerView.setAdapter(adapter);


        // Sticky group headers take each position's group name from dataSet, with a header height
        // of 25dp and text inset 14dp from the sides.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(dataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this, 25))
                .setGroupBackground(getResources().getColor(R.color.secondary_bg_dark))
                .setIgnoreDelegate(new IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        // Positions at or past the data count belong to the footer, which gets no
                        // header.
                        return pos>=dataSet.dataCountWithoutFooter();
                    }
                })
                .setGroupTextSize(DisplayUtils.sp2px(this, 12))//可选
                .setGroupTextColor(getResources().getColor(R.color.c777777))//可选
                .setDividerHeight(0)//可选
                .setTextSideMargin(DisplayUtils.convertDpToPx(this, 14))//可选
                .build();
        recyclerView.addItemDecoration(decoration);


        loadMoreContainer.setLoadMoreAdapter(adapter);
        loadMoreContainer.setAutoLoadMore(true);

        // The presenter must exist before initListener uses it.
        initPresenter();
    }

    @Override
    protected void initListener() {
        // Retry always restarts at page 1 as a refresh and passes itself along, so a later failure
        // can offer the same retry again.
        retryClickListener =new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageNo=1;
                presenter.fetchGuestHistory(pageNo,uid,null,true,this);
            }
        };

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                presenter.fetchGuestHistory(pageNo, uid, null, true, retryClickListener);
            }
        });
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The counter rises before the request, so after the first page (1) the first
                // load-more asks for page 2.
                pageNo++;
                // The last data row's dateline is sent as bottomTime; if the lookup or cast
                // throws, the exception is printed and the request goes out with a null
                // bottomTime.
                int count=dataSet.dataCountWithoutFooter();
                String bottomTime=null;
                try {
                    GuestBeanComplex beanComplex= (GuestBeanComplex) dataSet.getItem(count-1);
                    bottomTime=beanComplex.getDateline();
                }catch (Exception e){
                    e.printStackTrace();
                }
                presenter.fetchGuestHistory(pageNo,uid,bottomTime,false,retryClickListener);
            }
        });


        // The initial load counts as a refresh, so its result replaces the list.
        pageNo = 1;
        presenter.fetchGuestHistory(pageNo, uid, null, true, retryClickListener);

    }

    @Override
    public void initPresenter() {
        presenter=new GuestHistoryPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void appendGuestData(List<GuestBeanComplex> list) {
        // The load-more state is closed using this page and the page size before the rows are
        // added.
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer, list, Contact.Presenter.DEFAULT_PAGE_ROWS);
        dataSet.appendData(list);
    }

    @Override
    public void setGuestData(List<GuestBeanComplex> list) {
        // The pull header is reset before the list content changes.
        refreshLayout.refreshComplete();
        LoadMoreRecyclerViewContainer.loadFinish(loadMoreContainer, list, Contact.Presenter.DEFAULT_PAGE_ROWS);

        // A null or empty page shows the empty view and leaves dataSet as it was.
        if (list == null || list.isEmpty()) {
            showEmptyView();
        } else {
            dataSet.setData(list);
        }
    }

    @Override
    public void freshComplete() {
        // The presenter calls this when a request stream completes.
        refreshLayout.refreshComplete();
    }

}
