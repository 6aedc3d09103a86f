/*
 * Shows the paged notification list below a fixed system-message header, with pull-to-refresh,
 * load-more, tap navigation and batch delete. initView builds the adapter chain, NotifyListAdapter
 * inside HeaderFooterAdapter inside LoadMoreSupport, and initListener wires listeners onto those
 * objects, so it depends on initView having run. Requests go through NotifyPresenter, which calls
 * back into showMessageList, showMessageError, notifyHasRead, notifyDelete or notifyDeleteError.
 * pageNum is shared by all loads: it starts at 1, goes back to 1 on refresh, and advances only
 * after a full page. The delete selection lives in the adapter's sparse array, which doDelete
 * reads and the delete callbacks clear.
 */
package com.ralrarix.motorfans.message.notify;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.message.MotorMessageActivity;
import com.ralrarix.motorfans.message.SystemMessageActivity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.message.entity.PostMessageEntity;
import com.ralrarix.motorfans.message.reply.MessageReplyListActivityV135;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyListFragment extends CommonFragment implements Contact.View {

    private NotifyPresenter presenter;

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    private NotifyListAdapter adapter;

    /**
     * Next page to request; while it is 1, the next result replaces the list instead of being
     * appended.
     */
    private int pageNum = 1;

    private LoadMoreSupport loadMoreSupport;
    private HeaderFooterAdapter headerFooterAdapter;
    private View headerView;

    public static MessageNotifyListFragment newInstance() {
        MessageNotifyListFragment fragment = new MessageNotifyListFragment();
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new NotifyPresenter(this);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        presenter.httpGetMessageList(pageNum);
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
        // The presenter is created here so it exists before any listener or visibility callback
        // can use it.
        initPresenter();
        adapter = new NotifyListAdapter();

        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        // The header sits at adapter position 0, so data positions are offset by the header count
        // (see notifyHasRead); createHeaderView also fills headerView and dotView for initData and
        // initListener.
        headerFooterAdapter.addHeaderView(createHeaderView());

        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(headerFooterAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(manager);
        // The RecyclerView gets the outermost adapter from LoadMoreSupport, not NotifyListAdapter
        // itself.
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
        // Shows the header dot when the host activity's count at index 2 is positive; in any other
        // host the dot keeps its layout default.
        if (getActivity() != null && getActivity() instanceof MotorMessageActivity) {
            int cnt = ((MotorMessageActivity) getActivity()).msgCntArr[2];
            dotView.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A failure while starting the request is sent to Bugly crash reporting, and
                // paging stops so the footer does not keep asking again.
                try {
                    presenter.httpGetMessageList(pageNum);
                } catch (Exception e) {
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
                // Resetting pageNum makes showMessageList clear the old rows, and reset() lifts an
                // earlier setNoMore so paging works again.
                pageNum = 1;
                loadMoreSupport.reset();
                presenter.httpGetMessageList(pageNum);
            }
        });

        adapter.setOnItemClickUnCheckedListener(new NotifyListAdapter.OnItemClickUnCheckedListener() {
            @Override
            public void onItemClick(int position) {

                // position is an index into the adapter's data, not a RecyclerView position, so
                // the header is not counted.
                MessageNotifyEntity entity = adapter.getData().get(position);

                if (entity != null) {
                    //未读情况下单击
                    if (entity.status == 0) {
                        String hasRead = presenter.getHasReadStrByCategory(entity.category, entity.action, entity.id);
                        L.d(getTag(), "hasRead : " + hasRead);
                        presenter.httpPublishHasRead(position,hasRead);
                    }

                    // With no replyId the subject opens by its category. With a replyId,
                    // topic_detail goes to the topic on action 2 and opens replyId as essay_detail
                    // on action 0, while any other action does nothing.
                    if (TextUtils.isEmpty(entity.replyId)) {
                        IntentUtil.toIntent(getContext(), String.valueOf(entity.subjectId), entity.category);
                    } else {

                        if ("topic_detail".equals(entity.category)) {
                            if (2 == entity.action) {
                                IntentUtil.toIntent(getContext(), String.valueOf(entity.subjectId), entity.category);
                            } else if (entity.action == 0) {
                                IntentUtil.toIntent(getContext(), String.valueOf(entity.replyId), "essay_detail");
                            }

                        } else {
                            // Example: category thread_detail, action 1, subjectType 1 opens the
                            // reply list; the same message with subjectType 0 opens thread
                            // subjectId.
                            if (1 == entity.action) {//点赞
                                if (1 == entity.subjectType) {//赞的是评论，交给回复列表处理
                                    MessageReplyListActivityV135.actionStart(getContext(), entity);
                                } else {
                                    IntentUtil.toIntent(getContext(), String.valueOf(entity.subjectId), entity.category);
                                }
                            } else {
                                if (entity.action == 0) {  //评论或回复，交给回复列表处理
                                    MessageReplyListActivityV135.actionStart(getContext(), entity);
                                } else {
                                    IntentUtil.toIntent(getContext(), String.valueOf(entity.subjectId), entity.category);
                                }
                            }
                        }
                    }
                }
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the list for system messages first ends edit mode and hides the
                // activity's cancel view, then clears the header dot locally.
                makeItemEdit(false);
                if (getActivity() != null && getActivity() instanceof MotorMessageActivity){
                    ((MotorMessageActivity) getActivity()).showCancelView(false);
                }
                Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                startActivity(intent);
                dotView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    ImageView dotView;

    /**
     * Sets headerView and dotView, which stay null until initView calls this.
     */
    private View createHeaderView() {
        headerView = View.inflate(getContext(), R.layout.app_news_notify_item_system, null);
        dotView = (ImageView) headerView.findViewById(R.id.id_msg_dot);
        return headerView;
    }

    /**
     * Switches the checkbox column for every loaded row and clears the selection; with no data it
     * does nothing.
     */
    public void makeItemEdit(boolean isEdit) {
        if (adapter != null && !Check.isListNullOrEmpty(adapter.getData())) {
            adapter.refreshEdit(isEdit);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy that comes before initView has made the presenter.
        if (presenter != null) presenter.onDestroy();
    }


    @Override
    public void showMessageList(List<MessageNotifyEntity> list) {
        // Stops the pull-to-refresh spinner when this response answers a refresh.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        dismissStateView();

        // Page 1 replaces the list; later pages append.
        if (pageNum == 1) {
            adapter.clearAll();
        }

        if (getActivity() != null && getActivity() instanceof MotorMessageActivity) {
            // While the activity is in delete mode, new rows arrive with checkboxes shown, so an
            // appended page matches the rows already on screen.
            if (((MotorMessageActivity) getActivity()).isInDelete()) {
                for (MessageNotifyEntity entity : list) {
                    entity.isEdit = true;
                }
            }
        }

        adapter.addAll(list);

        // A full page of 20 means more may follow, so pageNum advances. Example: 20 items on page
        // 1 set pageNum to 2; 7 items from page 2 end paging and leave pageNum at 2, and a total
        // that is a multiple of 20 ends on the next empty page.
        if (list.size() == 20) {
            loadMoreSupport.endLoadMore();
            pageNum += 1;
        } else {
            loadMoreSupport.setNoMore();
        }
    }

    @Override
    public void notifyHasRead(int position) {
        adapter.getData().get(position).status = 1;
        // The header count turns the data index into an adapter position. Example: one header and
        // data position 3 refresh item 4.
        vRecyclerView.getAdapter().notifyItemChanged(headerFooterAdapter.getHeaderViewsCount() + position);
    }

    @Override
    public void notifyDelete() {
        dismissLoadingDialog();
        // Each stored entity is removed as an object; the sparse array's keys, which are positions
        // at selection time, are never used as indexes.
        SparseArray<MessageNotifyEntity> array = adapter.getSparseArray();

        for (int i = 0; i < array.size(); i++) {
            MessageNotifyEntity entity = array.get(array.keyAt(i));
            adapter.remove(entity);
        }

        adapter.clearSparesArray();
        // After removal the selection is emptied and edit mode ends for all remaining rows.
        adapter.refreshEdit(false);
        adapter.notifyDataSetChanged();

        OrangeToast.showToast("消息删除成功！");

        if (getActivity() != null && getActivity() instanceof MotorMessageActivity) {
            ((MotorMessageActivity) getActivity()).showCancelView(false);
        }
    }

    @Override
    public void notifyDeleteError() {
        // All rows stay, but the selection and edit mode are dropped, so the user has to select
        // again.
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

        // If page one fails, the retry view appears only when no rows are shown; older rows stay
        // visible and only the spinner stops.
        if (pageNum == 1) {
            if (adapter.getData().isEmpty()) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        presenter.httpGetMessageList(pageNum);
                    }
                });
            }
        } else {
            // A later page failing ends this load-more without changing pageNum, so the next
            // attempt asks for the same page again.
            loadMoreSupport.endLoadMore();
        }
    }

    /**
     * True when at least one row is selected for deletion.
     */
    public boolean isCheckItem() {
        return adapter.getSparseArray().size() > 0;
    }

    public void doDelete() {
        // The loading dialog is dismissed by notifyDelete or notifyDeleteError when the presenter
        // answers.
        showLoadingDialog();

        SparseArray<MessageNotifyEntity> array = adapter.getSparseArray();
        List<PostMessageEntity> list = new ArrayList<>();
        // Example: one selected entity with id 15, category thread_detail and action 1 is
        // serialized by Gson as [{"id":"15","category":"thread_detail","action":"1"}].
        for (int i = 0; i < array.size(); i++) {
            MessageNotifyEntity entity = array.get(array.keyAt(i));
            list.add(new PostMessageEntity(String.valueOf(entity.id), entity.category, String.valueOf(entity.action)));
        }

        String jsonStr = GsonUtil.toJson(list);
        L.d(getTag(), "jsonStr : " + jsonStr);

        presenter.httpDelete(jsonStr);
    }



}
