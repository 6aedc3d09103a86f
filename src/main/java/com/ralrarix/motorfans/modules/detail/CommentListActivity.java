/*
 * Shows a paged list of comments for one target id and lets the user add top-level comments or
 * replies, like comments, delete their own comments, or report other people's. User actions go to
 * CommentListPresenter, and the presenter answers through the CommentListContract.View callbacks
 * here (showList, onAddCommentSuccess and the others). Two pieces of state link the calls:
 * replyToId decides whether a submit posts a comment or a reply, and the presenter's page counter
 * is advanced in showList. Like, delete and reply actions carry the adapter position of the row,
 * so the callbacks can update or remove that row.
 */
package com.ralrarix.motorfans.modules.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.modules.detail.mvp.CommentListContract;
import com.ralrarix.motorfans.modules.detail.mvp.CommentListPresenter;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.util.List;

public class CommentListActivity extends CommonActivity implements CommentListContract.View {
    private static final String ARGS_ID = "ARGS_ID";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.id_commit)
    TextView tvCommit;

    @BindView(R.id.input_comment)
    EditText editComment;

    @BindView(R.id.layout_input_comment)
    LinearLayout layoutInputComment;

    @BindView(R.id.layout_recyclerView)
    FrameLayout layoutRecyclerView;

    RvAdapter adapter;
    DataSet.ListDataSet dataSet;

    private LoadMoreSupport loadMoreSupport;
    CommentListPresenter presenter;
    /**
     * Stays -1 when the starting intent has no ARGS_ID extra.
     */
    int targetId;
    /**
     * A negative value posts a top-level comment, and any other value replies to that comment id.
     * focusCommentInput and resetReplyState set it to -1, and replyToComment sets it to the
     * comment's id.
     */
    private int replyToId;


    public static void newInstance(Context context, int id) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(ARGS_ID, id);

        // Nothing starts if no activity can handle the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_detailset_comment_list;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void getIntentInfo() {
        targetId = getIntent().getIntExtra(ARGS_ID, -1);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ((CommonToolbar) toolbar).setTitle("评论列表");
        ((CommonToolbar) toolbar).setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                // 强制隐藏输入法
                if (editComment != null)
                    CommonUtil.hideInputMethod(context, editComment.getWindowToken());
                // Both hide calls run because the edit text can be null; the second needs only the
                // activity.
                CommonUtil.hideInputMethod(getActivity());
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        initPresenter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        dataSet = new DataSet.ListDataSet<>();
        // Each CommentVoImpl item is drawn by CommentVH. Its click, like and reply callbacks cast
        // the item back to CommentVoImpl.
        dataSet.registerDVRelation(CommentVoImpl.class,
                new CommentVH.Creator(new CommentVH.ItemInteract() {
                    @Override
                    public void onItemClicked(CommentVO item, int pos) {
                        showCommentMenu(item, pos);
                    }

                    @Override
                    public void onLikeClicked(CommentVO item, ImageView tvLike, int pos) {
                        praiseComment((CommentVoImpl) item, pos);
                    }

                    @Override
                    public void onReplyClicked(CommentVO item) {
                        replyToComment((CommentVoImpl) item);
                    }
                }));

        adapter = new RvAdapter(dataSet);

        // The adapter is wrapped for the load-more footer, and the RecyclerView gets the wrapper.
        // Row notifications still go to the inner adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        recyclerView.setAdapter(loadMoreSupport.getAdapter());

        // Bound to the list container so that loading, empty and error states cover only the list.
        stateView = StateView.bind(layoutRecyclerView);
        SoftKeyboardManager.getInstance().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        loadComments();
    }

    /**
     * Login is checked before anything else. praise == 1 means already liked, so the request is
     * cancel, otherwise collect. The position is passed through so that onPraiseSuccess can
     * refresh that row.
     */
    private void praiseComment(CommentVoImpl item, int position) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        if (presenter == null || item == null) return;

        String type = "cancel";
        if (item.praise == 1) {
            type = "cancel";
        } else {
            type = "collect";
        }
        presenter.praise(type, MyApplication.userInfo.getUid(), targetId, item.id, DetailContract.COMMENT, position);
    }

    @Override
    protected void initListener() {
        tvCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                submitComment();
            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        SoftKeyboardManager.getInstance().setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {

            }

            // Closing the keyboard drops any pending reply target, so the next submit posts a
            // top-level comment.
            @Override
            public void hide() {
                resetReplyState();
            }
        });

        editComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A guest who focuses the input is sent to log in, and focus is removed so the
                // keyboard does not stay open.
                if (hasFocus) {
                    // 检查是否登录
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                        editComment.clearFocus();
                    }
                }
            }
        });
    }


    private void resetReplyState() {
        replyToId = -1;
        if (editComment != null) {
            editComment.clearFocus();
            editComment.setHint("评论一下...");
            CommonUtil.hideInputMethod(context, editComment.getWindowToken());
        }
    }

    /**
     * Empty text only shows a toast. With replyToId below 0 it posts under the target with parent
     * -1 and type POST; otherwise it posts a COMMENT reply to replyToId.
     */
    private void submitComment() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        if (presenter == null) return;

        String content = editComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            OrangeToast.showToast("还是说点什么吧~");
        } else {
            if (replyToId < 0) {
                presenter.addComment(content, MyApplication.userInfo.getUid(), targetId, -1, DetailContract.POST);
            } else {
                presenter.addComment(content, MyApplication.userInfo.getUid(), targetId, replyToId, DetailContract.COMMENT);
            }
        }
    }

    /**
     * Which page is requested is decided by the presenter's page counter, which showList advances.
     */
    private void loadComments() {
        if (presenter != null) {
            presenter.queryList(targetId);
        }
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new CommentListPresenter(this);
        }
    }

    /**
     * Login is checked before either menu. The author of a comment gets a delete option behind a
     * confirmation dialog; everyone else gets report and reply.
     */
    private void showCommentMenu(CommentVO vo, final int position) {
        final CommentVoImpl item = (CommentVoImpl) vo;

        if (item == null) return;

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        if (item.autherid == MyApplication.userInfo.getUid()) {
            DialogUtils.getMineTiem(getContext(), new DialogUtils.OnForumMoreClickListener() {
                @Override
                public void onClickRepot() {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), null, "确定要删除该评论吗？",
                            "点错了", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) {
                                presenter.deleteComment(MyApplication.userInfo.getUid(), item.id, position);
                            }
                        }
                    });
                    commonDialog.showDialog();
                }
            }, "删除").show();
        } else {
            DialogUtils.getTopicReplayDialog(getContext(), new DialogUtils.OnForumMoreClickListener() {
                @Override
                public void onClickRepot() {
                    Intent reportIntent = new Intent(getContext(), ReportForumActivity.class);
                    // The report screen receives the comment id and a fixed id-type string.
                    reportIntent.putExtra("relatedid", item.id);
                    reportIntent.putExtra("idtype", "momentcontentpid");
                    startActivity(reportIntent);
                }
            }, new DialogUtils.OnTopicReplayClickListener() {
                @Override
                public void onClickReplay() {
                    replyToComment(item);
                }
            }).show();
        }
    }

    /**
     * Resets to a top-level comment and opens the keyboard. Focusing the input also runs the login
     * check in the focus listener.
     */
    private void focusCommentInput() {
        replyToId = -1;
        if (editComment != null) {
            editComment.requestFocus();
            editComment.setHint("评论一下...");
            CommonUtil.showInputMethod(context, editComment);
        }
    }

    private void replyToComment(CommentVoImpl item) {
        // focusCommentInput sets replyToId to -1, so the reply hint and id must be set after it,
        // not before.
        focusCommentInput();
        if (editComment != null) {
            editComment.setHint(String.format("回复%s:", item.auther));
        }
        replyToId = item.id;
    }

    /**
     * The local like state is toggled and the praise argument is not used, so the position must
     * still point to the same item.
     */
    @Override
    public void onPraiseSuccess(int praise, int position) {
        CommentVoImpl item = (CommentVoImpl) dataSet.getItem(position);
        item.changePraiseStatus();

        adapter.notifyItemChanged(position);
    }

    @Override
    public void onAddCommentSuccess(CommentVoImpl item) {
        dismissStateView();
        if (editComment != null) {
            editComment.setText("");
            editComment.setHint("评论一下...");
            editComment.clearFocus();
            CommonUtil.hideInputMethod(context, editComment.getWindowToken());
        }

        OrangeToast.showToast("评论成功！");

        if (item != null) {
            // The new comment goes in at the top, index 0.
            dataSet.appendData(0, item);
        }
    }

    @Override
    public void onDeleteCommentSuccess(int position) {
        // The item is looked up by position before removal, so the list must not have shifted
        // since the delete was requested.
        CommentVoImpl item = (CommentVoImpl) dataSet.getItem(position);
        OrangeToast.showToast("删除评论成功！");
        if (editComment != null) {
            editComment.setText("");
            editComment.clearFocus();
        }

        if (item != null) {
            List data = dataSet.getData();
            if (data.contains(item)) {
                data.remove(item);
                adapter.notifyItemRemoved(position);
            }

            // When the last comment goes away, the state view is bound again and shows the empty
            // state.
            if (data.isEmpty()) {
                loadMoreSupport.setNoMore(false);
                stateView = StateView.bind(layoutRecyclerView);
                showEmptyState();
            }
        }
    }

    @Override
    public void showEmptyView() {
        showEmptyState();
    }

    private void showEmptyState() {
        if (stateView != null) {
            stateView.showEmpty();
            stateView.setEmptyViewStyle(R.string.no_data_forum_detail_comment, R.drawable.qsy_no_tips);
        }
    }

    @Override
    public void showList(List<CommentVoImpl> data) {
        dismissStateView();
        // A page of fewer than 20 items is taken as the last one. Example: 20 items end the load
        // and move page 1 to 2; 7 items turn load-more off. The page counter advances only when
        // data arrives.
        if (!Check.isListNullOrEmpty(data)) {
            dataSet.appendData(data);
            if (data.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
            }
            presenter.page.page += 1;
        } else {
            // An empty result shows the empty view only while still on the first page; later pages
            // just stop loading more.
            if (presenter.page.page == 1) {
                showEmptyView();
            }
            loadMoreSupport.setNoMore();
        }
    }

    @Override
    public void showListError() {
        dismissStateView();
        // Retry asks for the same page again, since a failed load does not advance the counter.
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadComments();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The keyboard manager is shared and was injected in initView; it is torn down here
        // together with the presenter's paging state.
        SoftKeyboardManager.getInstance().destroy();
        if (presenter != null) {
            presenter.page.reset();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
