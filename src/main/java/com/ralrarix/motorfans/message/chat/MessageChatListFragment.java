/*
 * Shows the user's chat conversations in a pull-to-refresh list with paging and a delete mode
 * driven by the host activity. page is the next page to request. The first visible moment,
 * load-more and pull-to-refresh all call httpGetChatList(page), and showNewsList advances page
 * only when a full page of 20 rows arrives. The host activity drives deletion through
 * makeItemEdit, isCheckItem and doDelete. doDelete sends the adapter's selected rows to the
 * presenter, and then notifyDelete drops those rows or notifyDeleteError simply leaves edit mode.
 * An error on the first page with nothing loaded shows a retry view.
 */
package com.ralrarix.motorfans.message.chat;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.message.MotorMessageActivity;
import com.ralrarix.motorfans.message.entity.MessageChatEntity;
import com.ralrarix.motorfans.message.entity.PostPmsEntity;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageChatListFragment extends CommonFragment implements Contact.View {
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    /**
     * Starts at 1, is reset to 1 by pull-to-refresh, and is incremented after each full page.
     */
    private int page = 1;
    private ChatListAdapter adapter;
    private LoadMoreSupport loadMoreSupport;

    public static MessageChatListFragment newInstance() {
        return new MessageChatListFragment();
    }

    private ChatPresenter presenter;

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first fetch waits until the fragment is first shown to the user, so no request is
        // sent while it stays hidden.
        showLoadingView();
        presenter.httpGetChatList(page);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    protected void initView() {
        initPresenter();

        adapter = new ChatListAdapter();
        // The RecyclerView gets the wrapping adapter from loadMoreSupport rather than the chat
        // adapter, so load-more can hook the list; data changes still go through adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context,R.drawable.app_divider_list));
        vRecyclerView.addItemDecoration(divider);
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any exception thrown while starting the request is reported to Bugly and paging
                // is stopped, so no further pages are requested.
                try {
                    presenter.httpGetChatList(page);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from the first page and resets load-more, so paging can run
                // again after an earlier setNoMore.
                page = 1;
                loadMoreSupport.reset();
                presenter.httpGetChatList(page);
            }
        });
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    /**
     * 编辑模式
     *
     * @param isEdit 是否处于编辑模式
     */
    public void makeItemEdit(boolean isEdit) {
        // Nothing is toggled while the list is unloaded or empty.
        if (adapter == null || Check.isListNullOrEmpty(adapter.getData())) {
            return;
        }
        adapter.refreshEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showNewsList(List<MessageChatEntity> data) {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        dismissStateView();
        //如果更新，清楚之前数据
        if (page == 1) {
            adapter.clearAll();
            // On page 1, a null or empty result leaves the list cleared and shows the empty view
            // without touching paging.
            if (Check.isListNullOrEmpty(data)) {
                showEmptyView();
                return;
            }
        }

        // If the host activity is already in delete mode, newly loaded rows are marked editable so
        // their checkboxes show like those of the rows already listed.
        if (getActivity() != null && getActivity() instanceof MotorMessageActivity && ((MotorMessageActivity) getActivity()).isInDelete()) {
            for (MessageChatEntity orderlistBean : data) {
                orderlistBean.isEdit = true;
            }
        }

        adapter.addAll(data);
        // 20 is the full page size. For example, page 1 returning 20 rows sets page to 2 for the
        // next load, while page 2 returning 7 rows marks no more and leaves page at 2.
        if (data.size() < 20) {
            loadMoreSupport.setNoMore();
        } else {
            loadMoreSupport.endLoadMore();
            page++;
        }
    }

    @Override
    public void notifyDelete() {
        dismissLoadingDialog();
        SparseArray<MessageChatEntity> sparseArray = adapter.getSparseArray();
        // Rows are removed by entity rather than by the stored position keys, so positions
        // shifting as earlier rows go do not change which rows are removed.
        for (int i = 0; i < sparseArray.size(); i++) {
            MessageChatEntity data = sparseArray.get(sparseArray.keyAt(i));
            adapter.remove(data);
        }
        adapter.clearSparesArray();
        adapter.refreshEdit(false);
        adapter.notifyDataSetChanged();

        OrangeToast.showToast("消息删除成功！");
        // The host activity is told to hide its cancel control, matching the adapter leaving edit
        // mode.
        if (getActivity() != null && getActivity() instanceof MotorMessageActivity) {
            ((MotorMessageActivity) getActivity()).showCancelView(false);
        }
        // Deleting every loaded row shows the empty view, since no reload follows.
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void notifyDeleteError() {
        // A failed delete keeps all rows but drops the selection and leaves edit mode, so the user
        // must select rows again.
        dismissLoadingDialog();
        adapter.clearSparesArray();
        adapter.refreshEdit(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageError() {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        loadMoreSupport.endLoadMore();
        // The error view replaces the screen only when nothing has loaded; a failed later page, or
        // a failed refresh while rows are shown, keeps the existing rows. On retry, page is still
        // 1.
        if (page == 1 && adapter.getData().isEmpty()) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetChatList(page);
                }
            });
        }
    }

    /**
     * 获取是否有选中
     *
     * @return 是否有选中消息项
     */
    public boolean isCheckItem() {
        // True when at least one row is checked.
        SparseArray<MessageChatEntity> sparseArray = adapter.getSparseArray();
        return sparseArray.size() > 0;
    }

    /**
     * 执行删除
     */
    public void doDelete() {
        showLoadingDialog();
        SparseArray<MessageChatEntity> sparseArray = adapter.getSparseArray();
        List<PostPmsEntity> list = new ArrayList<>();
        // Each selected row becomes one PostPmsEntity pairing the current uid with that row's
        // oppositeId; two selected rows give a JSON array of two entries.
        for (int i = 0; i < sparseArray.size(); i++) {
            MessageChatEntity data = sparseArray.get(sparseArray.keyAt(i));
            list.add(new PostPmsEntity(String.valueOf(MyApplication.userInfo.getUid()), String.valueOf(data.oppositeId)));
        }
        String jsonStr = GsonUtil.toJson(list);
        L.d(getTag(), "jsonStr : " + jsonStr);

        presenter.httpDelete(jsonStr);
    }
}
