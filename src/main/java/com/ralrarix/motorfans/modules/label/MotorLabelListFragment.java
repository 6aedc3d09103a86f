/*
 * Shows a paged, pull-to-refresh list of items for one label request, optionally under a toolbar
 * with a title. Arguments from newInstance are read in getIntentInfo. initView creates the
 * presenter, the data set and the adapters, and the first request goes out when the fragment first
 * becomes visible. The presenter calls back showLabelList or showHttpErrorView, which fill or
 * extend the data set, advance the page counter and switch the load-more and state views.
 * Pull-to-refresh restarts at page 1, and load-more asks for the current page.
 */
package com.ralrarix.motorfans.modules.label;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MotorLabelListFragment extends CommonFragment implements LabelContact.View {

    public static final String INTENT_TOOLBAR = "intent_is_toolbar";
    public static final String INTENT_REQUEST_ENTITY = "intent_request_entity";
    public static final String INTENT_TITLE = "intent_title";


    private LabelRequestEntity requestEntity;
    private boolean showToolbar;
    private String title;
    private LabelPresent presenter;
    private LoadMoreSupport loadMoreSupport;
    private DataSet.ListDataSet<ItemEntity> dataSet;
    private RvAdapter adapter;
    /**
     * This is the next page to request, starting at 1. It advances only after a full page of 20
     * items arrives, so a retry after a failure asks for the same page.
     */
    private int page = 1;

    /**
     * The entity goes into the Bundle as a Serializable. getIntentInfo reads it back together with
     * the toolbar flag and the title.
     */
    public static MotorLabelListFragment newInstance(LabelRequestEntity entity, boolean isToolBar, String title) {
        MotorLabelListFragment fragment = new MotorLabelListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_REQUEST_ENTITY, entity);
        bundle.putBoolean(INTENT_TOOLBAR, isToolBar);
        bundle.putString(INTENT_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    protected void getIntentInfo() {
        // Without arguments all three fields keep their defaults: no request entity, no toolbar
        // and a null title.
        Bundle bundle = getArguments();
        if (null != bundle) {
            requestEntity = (LabelRequestEntity) bundle.getSerializable(INTENT_REQUEST_ENTITY);
            showToolbar = bundle.getBoolean(INTENT_TOOLBAR);
            title = bundle.getString(INTENT_TITLE);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The request starts only if initView has already built the presenter. The loading view
        // stays until showLabelList dismisses it or the error view replaces it.
        if (null != presenter) {
            showLoadingView();
            presenter.httpGetLabelList(requestEntity, page);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The presenter is created here, so the listeners and onFirstUserVisible, which call it,
        // depend on initView having run.
        initPresenter();
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new EssayItemEntityDVRelation(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);

        vRecyclerView
                .addItemDecoration(
                        Divider.generalRvDividerM14(
                                getContext(),
                                1,
                                position -> false));

        adapter = new RvAdapter(dataSet);

        // RvAdapter is wrapped in a HeaderFooterAdapter for load-more. The recycler is given
        // loadMoreSupport's adapter, not RvAdapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
        if (requestEntity != null) {
            // Only the first request type is inspected, so requestEntity.type must hold at least
            // one element. tencent_video and news_detail each log event P_40145 with the item id,
            // and other types log nothing.
            if (TextUtils.equals("tencent_video", requestEntity.type.get(0).getType())) {
                MotorLogManager.getInstance()
                        .updateLog(
                                "P_40145",
                                new String[]{"tag", "id", "type"},
                                new String[]{"tencent_video", requestEntity.itemid, "car_detail"});
            }else if(TextUtils.equals("news_detail",requestEntity.type.get(0).getType())){
                MotorLogManager.getInstance()
                        .updateLog(
                                "P_40145",
                                new String[]{"tag", "id", "type"},
                                new String[]{"news_detail", requestEntity.itemid, "car_detail"});
            }
        }
    }

    @Override
    protected void initListener() {

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the current page value, which showLabelList has already
                // advanced after the previous full page.
                presenter.httpGetLabelList(requestEntity, page);
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts paging by setting page back to 1 and resetting load-more.
                // showLabelList then replaces the data instead of appending to it.
                page = 1;
                loadMoreSupport.reset();
                presenter.httpGetLabelList(requestEntity, page);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new LabelPresent(this);
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return showToolbar;
    }

    @Override
    protected void initToolbar() {
        // toolbar is cast to CommonToolbar, so the inherited toolbar must be of that type. Back
        // finishes the host activity, and the two right-side actions do nothing.
        super.initToolbar();

        ((CommonToolbar) toolbar).setTitle(title);
        ((CommonToolbar) toolbar).setOnToolbarClickListener(new CommonToolbar.OnToolBarClicked() {
            @Override
            public void onBackViewClicked() {
                getActivity().finish();
            }

            @Override
            public void onRightViewClicked() {

            }

            @Override
            public void onRightView2Clicked() {

            }
        });
    }

    @Override
    public void showLabelList(List<ItemEntity> dataList) {
        dismissStateView();

        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // Page 1 replaces the list, and a null or empty result clears it and shows the empty view.
        // A full page of 20 keeps load-more open and moves page to 2, while fewer items, such as
        // 12, mark the end.
        if (page == 1) {
            if (Check.isListNullOrEmpty(dataList)) {
                dataSet.clear();
                loadMoreSupport.setNoMore();
                showEmptyView();
            } else {
                dataSet.setData(dataList);
                // 满一页才可以继续上拉加载
                if (dataList.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        } else {
            // Later pages append. For example, page 2 returning 20 items appends them and sets
            // page to 3, while an empty or shorter result ends load-more.
            if (Check.isListNullOrEmpty(dataList)) {
                loadMoreSupport.setNoMore();
            } else {
                dataSet.appendData(dataList);
                if (dataList.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }
    }

    @Override
    public void showHttpErrorView() {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // On the first page, a failure shows a full error view whose retry clears the data and
        // requests page 1 again. On later pages only the load-more footer shows the error, and its
        // retry asks for the same page, since page was not advanced.
        if (page == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    dataSet.clear();
                    if (presenter != null) {
                        presenter.httpGetLabelList(requestEntity, page);
                    }
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    if (presenter != null) {
                        presenter.httpGetLabelList(requestEntity, page);
                    }
                }
            });
        }
    }


}
