/*
 * Shows one author's forum posts or replies as a paged, pull-to-refresh RecyclerView list with
 * sticky group headers and opens an article's detail screen when a row is tapped. The arguments
 * from newInstance set forumType and authorId, and initView builds the presenter, the adapter, the
 * load-more wrapper and the decorations. The first load starts when the fragment first becomes
 * visible. Pull-to-refresh and load-more both go through loadData, and the presenter answers
 * through onGetDataSuccess. Both sides share presenter.pagination.page: page 1 replaces the list,
 * and only a full page of 20 advances it.
 */
package com.ralrarix.motorfans.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.forum.adapter.MyPostAndReplyAdapter;
import com.ralrarix.motorfans.forum.adapter.TimelineSection;
import com.ralrarix.motorfans.forum.mvp.MyPostAndReplyContract;
import com.ralrarix.motorfans.forum.mvp.MyPostAndReplyPresenter;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;

public class MyPostAndReplyFragment extends CommonFragment implements MyPostAndReplyContract.View {
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout layoutPtr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String ARGS_AUTHOR_ID = "args_author_id";
    public static final String ARGS_FORUM_FLAG = "args_forum_flag";

    MyPostAndReplyPresenter presenter;
    MyPostAndReplyAdapter adapter;
    int authorId;
    private int forumType;
    LoadMoreSupport loadMoreSupport;

    /**
     * The flag "my" selects posts; any other flag, including null, selects replies.
     */
    public static MyPostAndReplyFragment newInstance(String flag, int authorId) {
        MyPostAndReplyFragment fragment = new MyPostAndReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_FORUM_FLAG, flag);
        bundle.putInt(ARGS_AUTHOR_ID, authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void getIntentInfo() {
        if (getArguments() != null) {
            String forumFlag = getArguments().getString(ARGS_FORUM_FLAG);
            // Falls back to -1 when no author id was passed.
            authorId = getArguments().getInt(ARGS_AUTHOR_ID, -1);
            // 545: 我的帖子, 7632: 我的回复
            if ("my".equals(forumFlag)) {
                forumType = 545;
            } else {
                forumType = 7632;
            }
        }
    }

    @Override
    protected void initView() {
        initPresenter();
        layoutPtr.setTriggerMode(2);
        adapter = new MyPostAndReplyAdapter(forumType);
        // The wrapper's adapter, not the raw one, is set on the RecyclerView and is what gets
        // notified after data changes.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new TimelineSection(adapter))
                //悬停栏的高度
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(context, 25))
                //悬停栏的颜色
                .setGroupBackground(getResources().getColor(R.color.secondary_bg_dark))
                //悬停栏文字的大小
                .setGroupTextSize(DisplayUtils.sp2px(context, 12))
                //悬停栏文字的颜色
                .setGroupTextColor(getResources().getColor(R.color.c777777))
                //分割线的高度
                .setDividerHeight(0)
                //悬停栏文字与一侧边缘的距离
                .setTextSideMargin(DisplayUtils.convertDpToPx(context, 14))
                .setIgnoreDelegate(new IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        Debug.i("TIMELINE", "pos:" + pos);
                        // Positions at or past the data item count, or negative, get no sticky
                        // header. Such positions include any extra rows the load-more wrapper may
                        // add.
                        return adapter.getItemCount() <= pos || pos < 0;
                    }
                })
                .build();

        recyclerView.addItemDecoration(decoration);

        recyclerView.addItemDecoration(Divider.generalRvDivider(context, 1));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
    }

    /**
     * Anything other than 7632 (in practice 545) loads posts. The page number is not passed here,
     * because the presenter reads its own pagination.
     */
    private void loadData() {
        switch (forumType) {
            case 7632:
                presenter.getMyReplyList(authorId);
                break;
            default:
                presenter.getMyPostList(authorId);
                break;
        }
    }

    @Override
    protected void initListener() {
        if (loadMoreSupport != null) {
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData();
                }
            });
        }
        layoutPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the library's default check decide whether the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset before loading so that onGetDataSuccess clears the old rows,
                // and the load-more state is reset so that an earlier setNoMore does not block
                // paging.
                presenter.pagination.page = 1;
                loadMoreSupport.reset();
                loadData();
            }
        });
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ForumEntityv.ForumBean>() {
                @Override
                public void onItemClick(View view, ForumEntityv.ForumBean dataBean, int position) {
                    // Rows without a bean are ignored instead of opening an empty detail screen.
                    if (dataBean != null) {
                        Intent intent = new Intent(getContext(), ForumDetailActivity.class);
                        intent.putExtra("Article_id", dataBean.id);
                        intent.putExtra("Article_title", dataBean.subject);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        loadData();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls reuse it.
        if (presenter == null) {
            presenter = new MyPostAndReplyPresenter(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the fragment itself is torn down.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void completePull2Refresh() {
        // Completes only an active pull, so results from load-more leave the header alone.
        if (layoutPtr.isRefreshing()) layoutPtr.refreshComplete();
    }

    @Override
    public void onGetDataSuccess(List<ForumEntityv.ForumBean> dataList) {
        // The first page replaces whatever was shown before.
        if (presenter.pagination.page == 1) {
            adapter.clearAll();
            loadMoreSupport.getAdapter().notifyDataSetChanged();
        }
        if (!Check.isListNullOrEmpty(dataList)) {
            adapter.addAllPure(dataList);
            loadMoreSupport.getAdapter().notifyDataSetChanged();
            // A page shorter than 20 is treated as the last. For example, 20 items on page 1 move
            // the page to 2 and keep load-more on, while 7 items end paging and leave the page at
            // 1.
            if (dataList.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                presenter.pagination.page++;
            }
        } else {
            // An empty first page shows the empty view, while an empty later page only stops
            // load-more.
            if (presenter.pagination.page == 1) {
                showEmptyView();
            } else {
                loadMoreSupport.setNoMore();
            }
        }
    }
}
