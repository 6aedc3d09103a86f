/*
 * Shows one tag's feed as a vertical list with pull-to-refresh at the top and load-more at the
 * bottom. initView builds the presenter, data set and adapters, initListener wires the refresh and
 * load-more callbacks, and page 1 is fetched the first time the fragment becomes visible to the
 * user. The presenter answers through showTasks or showNetErrorView. Both callbacks branch on the
 * shared page counter, which decides whether a reply replaces the list, appends to it, or shows a
 * full-screen or footer state.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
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
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 首页 标签 子页面的 列表页
 */
public class SubHomeTagListFragment extends CommonFragment implements Contact.View {
  /**
   * Key under which newInstance stores the request entity in the arguments Bundle and
   * getIntentInfo reads it back.
   */
  private static final String ARG_REQUEST_ENTITY = "args_request_entity";
  @BindView(R.id.ptr_layout)
  MtPullToRefreshLayout vPtrFrame;
  @BindView(R.id.recyclerView)
  RecyclerView vRecyclerView;

  /**
   * Supplies the id and position type for every fetch; stays null if the arguments Bundle was
   * missing.
   */
  private SubHomeTagRequestEntity requestEntity;

  private SubPresenter presenter;
  private DataSet.ListDataSet<ItemEntity> dataSet;
  private RvAdapter adapter;
  private LoadMoreSupport loadMoreSupport;
  /**
   * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh, and advances only
   * after a non-empty reply. Example: page 1 returns 20 items, so page becomes 2; an empty page 2
   * marks no-more and page stays 2.
   */
  private int page = 1;

  /**
   * Putting the entity in the arguments lets the framework restore it when it recreates the
   * fragment.
   */
  public static SubHomeTagListFragment newInstance(SubHomeTagRequestEntity requestEntity) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_REQUEST_ENTITY, requestEntity);

    SubHomeTagListFragment fragment = new SubHomeTagListFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int setContentViewId() {
    return R.layout.app_pull_recyclerview_with_padding;
  }

  @Override
  protected void getIntentInfo() {
    Bundle bundle = getArguments();
    // Without arguments the fragment only logs, and requestEntity stays null.
    if (bundle != null) {
      this.requestEntity = (SubHomeTagRequestEntity) bundle.getSerializable(ARG_REQUEST_ENTITY);
    } else {
      L.d("SubHomeTagListFragment", "The bundle is null!");
    }
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();
    // The first load is deferred until the first user-visible callback, and the loading view
    // covers the screen until a reply arrives.
    if (presenter != null) {
      showLoadingView();
      presenter.fetchNetTask(requestEntity.getId(), page,requestEntity.getPositionType());
    }
  }

  @Override
  public void onDestroy() {
    // The presenter is torn down before super.onDestroy so pending replies no longer reach this
    // view.
    if (presenter != null) {
      presenter.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  protected void initView() {
    initPresenter();

    this.dataSet = new DataSet.ListDataSet();
    // FeedItemEntityDVRelation decides which view holder each ItemEntity is shown with.
    this.dataSet.registerDVRelation(new FeedItemEntityDVRelation(getContext()));

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    this.vRecyclerView.setLayoutManager(layoutManager);
    // The delegate never ignores a position, so a divider is drawn after every item.
    this.vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
      @Override
      public boolean isIgnore(int pos) {
        return false;
      }
    }));
    this.adapter = new RvAdapter<>(dataSet);
    // LoadMoreSupport wraps the adapter in a HeaderFooterAdapter, and the RecyclerView must get
    // that wrapper rather than adapter so the load-more footer is shown.
    this.loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter
        (new HeaderFooterAdapter(adapter));
    this.vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {
    this.loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Any exception raised while starting a load-more request is reported to Bugly instead of
        // crashing the scroll callback.
        try {
          presenter.fetchNetTask(requestEntity.getId(), page,requestEntity.getPositionType());
        } catch (Exception e) {
          CrashReport.postCatchedException(e);
        }
      }
    });

    this.vPtrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts a refresh when the content can be pulled down, that is when it is
        // scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting page and the footer first makes the reply take the page-1 branch of showTasks,
        // which replaces the list instead of appending to it.
        page = 1;
        loadMoreSupport.reset();
        presenter.fetchNetTask(requestEntity.getId(), page,requestEntity.getPositionType());
      }
    });
  }

  @Override
  public void initPresenter() {
    if (presenter == null) {
      presenter = new SubPresenter(this);
    }
  }

  @Override
  public void showTasks(List<ItemEntity> data) {
    // The refresh indicator is closed on every reply, whichever page it answers.
    if (vPtrFrame.isRefreshing()) {
      vPtrFrame.refreshComplete();
    }
    dismissStateView();

    // On page 1 an empty reply shows the empty view and leaves page at 1, while a non-empty reply
    // replaces all items.
    if (page == 1) {
      if (Check.isListNullOrEmpty(data)) showEmptyView();
      else {
        loadMoreSupport.endLoadMore();
        dataSet.setData(data);
        page++;
      }
    } else {
      // On a later page an empty reply puts the footer in its no-more state without changing page.
      if (Check.isListNullOrEmpty(data)) loadMoreSupport.setNoMore();
      else {
        loadMoreSupport.endLoadMore();
        dataSet.appendData(data);
        page++;
      }
    }
  }


  @Override
  public void showNetErrorView() {
    // If page 1 fails with no items shown, a full-screen error appears whose retry clears the list
    // and asks for page 1 again. If items are already shown, only the refresh indicator stops and
    // the old items stay. A later page fails into a footer error whose retry requests that same
    // page.
    if (page == 1) {
      if (dataSet.getCount() == 0) showErrorView(new StateView
          .OnRetryClickListener() {
        @Override
        public void onRetryClick() {
          loadMoreSupport.reset();
          dataSet.clear();
          presenter.fetchNetTask(requestEntity.getId(), page,requestEntity.getPositionType());
        }
      });
      else vPtrFrame.refreshComplete();
    } else loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
      @Override
      public void onRetryClick() {
        presenter.fetchNetTask(requestEntity.getId(), page,requestEntity.getPositionType());
      }
    });
  }

}
