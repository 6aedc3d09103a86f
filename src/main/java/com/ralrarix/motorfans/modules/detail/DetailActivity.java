/*
 * Shows one post's detail as a RecyclerView list of view objects, and handles praising,
 * favoriting, following, commenting, replying, deleting, sharing and reporting from that screen.
 * getIntentInfo reads the id and subscribes to EventBus. initView creates the presenter and
 * registers each view-object class with its view-holder creator in DetailDataSet. initData then
 * asks the presenter for the whole detail, and loadDetail uses presenter without a null check, so
 * initView has to run before initData. Results come back through the DetailContract.View
 * callbacks, which change the shared article bean and detailVo in place and push them into dataSet
 * again. The fields followView, commentLikeView, pendingDeleteComment and replyCommentId hold the
 * target of a request until its callback arrives.
 */
package com.ralrarix.motorfans.modules.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.MobclickAgentUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.modules.detail.voImpl.AllCommentVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.AnswerBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVo;
import com.ralrarix.motorfans.modules.detail.voImpl.AuthorBarVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.EndVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PraiseVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.UrlVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AllCommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AnswerBarVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AuthorBarVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverCardVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EndVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkSetVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkSetVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PraiseVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.UrlVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVH;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO;
import com.ralrarix.motorfans.modules.global.vh.qa.SingleImageCardVH;
import com.ralrarix.motorfans.modules.mine.history.HistroyFactory;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.SoftKeyboardManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends CommonActivity implements DetailContract.View {

    /**
     * Intent extra key written by newInstance and read by getIntentInfo; when the extra is absent
     * articleId becomes -1.
     */
    private static final String ARGS_ID_KEY = "args_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_bottom_bar)
    RelativeLayout layoutBottomBar;               // 底部toolbar

    @BindView(R.id.tv_praise)
    TextView tvPraise;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Created once by initPresenter during initView; most callers null-check it, but loadDetail
     * does not.
     */
    DetailPresenter presenter;
    /**
     * Sent with every presenter request and compared as a string with PublishResultEvent ids.
     */
    int articleId;
    /**
     * Null until showDetail runs. Its collect and praise flags and its replycnt are changed
     * locally in the success callbacks instead of being reloaded from the server.
     */
    ArticleDetailBean article;
    /**
     * Set by setCustomToolbar. initToolbar null-checks it, but updateCollectIcon uses it directly.
     */
    DetailToolbar toolbar;
    RvAdapter adapter;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    @BindView(R.id.input_comment)
    EditText editComment;

    @BindView(R.id.layout_input_comment)
    LinearLayout layoutInputComment;

    @BindView(R.id.id_commit)
    TextView tvCommit;

    /**
     * Maps view-object classes to view-holder creators; setData rebuilds every row from detailVo
     * and the article type.
     */
    private DetailDataSet dataSet;
    /**
     * Target of the next submit: -1 posts a top-level comment, any other value replies to that
     * comment id. showCommentInput resets it to -1.
     */
    private int replyCommentId;
    /**
     * Like icon of the last comment whose like was tapped. The COMMENT praise result is ignored
     * while this is null.
     */
    private ImageView commentLikeView;
    /**
     * Last view object passed to showDetail; the comment add, delete and praise callbacks edit its
     * lists in place and feed it back to dataSet.
     */
    private ArticleDetailVo detailVo;

    /**
     * Follow widget of the last follow or unfollow tap; the follow callbacks set its status.
     */
    FollowStatusView followView;
    /**
     * Comment confirmed for deletion; onDeleteCommentSuccess finds it in the lists by id.
     */
    CommentVoImpl pendingDeleteComment;

    /**
     * Starts the screen only if resolveActivity finds a handler for the intent; otherwise the call
     * does nothing and reports nothing.
     */
    public static void newInstance(Context context, int id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(ARGS_ID_KEY, id);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the created DetailToolbar so initToolbar and the icon updates can reach it later.
     */
    @Override
    protected View setCustomToolbar() {
        toolbar = new DetailToolbar(this);
        return toolbar;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    /**
     * The isRegistered guard prevents a second registration of the same subscriber, which EventBus
     * rejects; onDestroy unregisters.
     */
    @Override
    protected void getIntentInfo() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        articleId = getIntent().getIntExtra(ARGS_ID_KEY, -1);
    }

    @Override
    protected void initToolbar() {
        if (toolbar != null) {
            // The right icon toggles the favorite after a login check. The second right icon opens
            // the More menu with sliceClick false, so the edit, delete, collect or report entries
            // are added.
            toolbar.setOnToolbarClickListener(new DetailToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    DetailActivity.this.finish();
                }

                @Override
                public void onRightViewClicked() {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        collectArticle();
                    }
                }

                @Override
                public void onRightView2Clicked() {
                    showMoreMenu(false);
                }
            });
        }
    }

    /**
     * Requests the opposite of the current flag: collect 0 sends 1, and collect 1 sends 0. The
     * local flag flips only in onFavoriteSuccess. Taps before the article has loaded are ignored.
     */
    private void collectArticle() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else if (presenter != null && article != null) {
            presenter.addFavorite(article.collect == 0 ? 1 : 0,
                    MyApplication.userInfo.getUid(), articleId);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_detailset;
    }

    /**
     * The click callbacks registered here read article and presenter when the user taps, not when
     * the callbacks are created. These rows are bound only after showDetail, which assigns article
     * in the same call.
     */
    @Override
    protected void initView() {
        initPresenter();

        dataSet = new DetailDataSet();
        dataSet.registerDVRelation(CoverVoImpl.class, new CoverCardVH.Creator());
        dataSet.registerDVRelation(TitleVoImpl.class, new TitleVH.Creator());
        // Each callback stores the tapped widget before calling the presenter so the follow
        // callbacks can update that widget. The author id comes from the loaded article.
        dataSet.registerDVRelation(AuthorBarVoImpl.class, new AuthorBarVH.Creator(new AuthorBarVH.ItemInteract() {
            @Override
            public void onFollowClicked(FollowStatusView followStatusView) {
                followView = followStatusView;
                if (presenter != null) {
                    presenter.followSomeone(article.autherId);
                }
            }

            @Override
            public void onUnFollowClicked(FollowStatusView followStatusView) {
                followView = followStatusView;
                if (presenter != null) {
                    presenter.unfollowSomeone(article.autherId);
                }
            }
        }));
        dataSet.registerDVRelation(LocationVoImpl.class, new LocationVH.Creator(null));
        // Forwards the row position so onPraiseSuccess gets it back; the bottom bar uses -1
        // instead.
        dataSet.registerDVRelation(PraiseVoImpl.class, new PraiseVH.Creator(new PraiseVH.ItemInteract() {
            @Override
            public void onPraiseClick(int pos) {
                praiseArticle(pos);
            }
        }));
        dataSet.registerDVRelation(LinkVoImpl.class, new LinkVH.Creator(null));
        dataSet.registerDVRelation(EndVoImpl.class, new EndVH.Creator(null));
        // Passes both URL lists and the tapped view's on-screen position and size. The start index
        // is the tapped URL's position in thumbImgList, and indexOf gives -1 if the URL is not in
        // that list. The widths and heights extras are passed as null.
        dataSet.registerDVRelation(ImageVoImpl.class, new ImageVH.Creator(new ImageVH.ItemInteract() {
            @Override
            public void onImageClicked(View view, String currentUrl) {
                // The viewer opens only when this screen's article has images to show.
                if (!article.originImgList.isEmpty()) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putStringArrayListExtra("URLS", article.originImgList);
                    intent.putStringArrayListExtra("THUMB_URLS", article.thumbImgList);
                    intent.putExtra("POSITION", article.thumbImgList.indexOf(currentUrl));

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("top", location[1]);//元素上边位置
                    intent.putExtra("left", location[0]);//元素左边位置
                    intent.putExtra("width", view.getWidth());//元素宽度
                    intent.putExtra("height", view.getHeight());//元素高度

                    intent.putIntegerArrayListExtra("widths", null);
                    intent.putIntegerArrayListExtra("heights", null);
                    startActivity(intent);
                }
            }
        }));
        dataSet.registerDVRelation(LinkSetVO.class, new LinkSetVH.Creator(null));
        dataSet.registerDVRelation(SectionVO.class, new SectionVH.Creator(null));
        dataSet.registerDVRelation(EmptyCommentVO.class, new EmptyCommentVH.Creator(null));

        dataSet.registerDVRelation(ParagraphVoImpl.class, new ParagraphVH.Creator(null));
        dataSet.registerDVRelation(PlainTextVoImpl.class, new PlainTextVH.Creator(null));
        dataSet.registerDVRelation(VideoVoImpl.class, new VideoVH.Creator(null));

        dataSet.registerDVRelation(AnswerBarVoImpl.class, new AnswerBarVH.Creator(null));

        dataSet.registerDVRelation(new EssayItemEntityDVRelation(getContext()));

        // Registers ImageSetVOImpl under two card types chosen per item through subTypeToken;
        // one2N returns 2, matching the two tokens resolveSubType can produce.
        dataSet.registerDVRelation(
                new DataSet.DVRelation() {

                    @Override
                    public String subTypeToken(@NonNull Object o) {
                        return resolveSubType((ImageSetVOImpl) o);
                    }

                    @Override
                    public Class<ImageSetVOImpl> getDataClz() {
                        return ImageSetVOImpl.class;
                    }

                    @Override
                    public int one2N() {
                        return 2;
                    }

                    // 单图与多图使用不同的卡片
                    public String resolveSubType(@NonNull ImageSetVOImpl variable) {
                        // A null image set counts as multi. For example, a set of 1 image gives
                        // "single" and a set of 3 gives "multi".
                        return (variable.getImageSet() != null && variable.getImageSet().size() == 1) ? "single" : "multi";
                    }

                    @NonNull
                    @Override
                    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
                        // Any token other than "single" gets the multi-image card. Both cards open
                        // ImageActivity at the tapped index, and their attach and detach hooks do
                        // nothing.
                        if ("single".equals(subTypeToken)) {
                            return new SingleImageCardVH.Creator(new SingleImageCardVH.ItemInteract() {
                                @Override
                                public void onItemImageClick(Context context, ImageView sharedView, int clickIndex, List<ImageEntity> urls) {
                                    ImageActivity.startSelf(context, sharedView, urls, clickIndex);
                                }

                                @Override
                                public void onAttachedToWindow(SingleImageCardVH holder, ImageSetCardVO vo) {

                                }

                                @Override
                                public void onDetachedFromWindow(SingleImageCardVH holder, ImageSetCardVO m) {

                                }
                            });
                        } else {
                            return new ImageSetCardVH.Creator(new ImageSetCardVH.ItemInteract() {
                                @Override
                                public void onItemImageClick(Context context, ImageView sharedImageView, int clickIndex, List<ImageEntity> mViews) {
                                    ImageActivity.startSelf(context, sharedImageView, mViews, clickIndex);
                                }

                                @Override
                                public void onAttachedToWindow(ImageSetCardVH holder, ImageSetCardVO  vo) {

                                }

                                @Override
                                public void onDetachedFromWindow(ImageSetCardVH holder, ImageSetCardVO vo) {

                                }
                            });
                        }
                    }
                }
        );


        // A tap on a comment opens the owner-dependent menu; the reply button skips that menu and
        // goes straight to the input row. The casts rely on these rows being registered for
        // CommentVoImpl.
        dataSet.registerDVRelation(CommentVoImpl.class,
                new CommentVH.Creator(new CommentVH.ItemInteract() {
                    @Override
                    public void onItemClicked(CommentVO item, int pos) {
                        showCommentMenu(item);
                    }

                    @Override
                    public void onLikeClicked(CommentVO item, ImageView likeView, int pos) {
                        // The tapped like view is kept for the async result. The COMMENT branch of
                        // onPraiseSuccess does nothing while it is null.
                        commentLikeView = likeView;
                        praiseComment((CommentVoImpl) item, pos);
                    }

                    @Override
                    public void onReplyClicked(CommentVO item) {
                        replyToComment((CommentVoImpl) item);
                    }
                }));
        dataSet.registerDVRelation(UrlVoImpl.class, new UrlVH.Creator(null));
        // Opens the same full comment list as the comment-count button in the bottom bar.
        dataSet.registerDVRelation(AllCommentVoImpl.class, new AllCommentVH.Creator(new AllCommentVH.ItemInteract() {
            @Override
            public void onClick(View v) {
                CommentListActivity.newInstance(DetailActivity.this.context, articleId);
            }
        }));

        adapter = new RvAdapter<>(dataSet);
        CommonUtil.disableRecyclerViewAnimator(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // 设置分割线
        recyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(),
                1, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        return !dataSet.needDivider(pos);
                    }
                }));
        // Two decorations ask dataSet at each position: needDivider controls the thin line and
        // needSecDivider the thicker section drawable, so a row can get either, both or neither.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1, R.drawable.divider_sec_10dp_secondary, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int pos) {
                        return !dataSet.needSecDivider(pos);
                    }
                }));

        // The keyboard-hide callback set in initListener closes the comment input; onDestroy
        // releases the manager.
        SoftKeyboardManager.getInstance().inject(this);
    }


    /**
     * There are three outcomes: logged out opens login; the user's own comment (autherid equals
     * the uid) offers only delete behind a confirmation dialog; anyone else's comment offers
     * report or reply. A null item is ignored.
     */
    private void showCommentMenu(CommentVO vo) {
        final CommentVoImpl comment = (CommentVoImpl) vo;
        if (comment != null) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else if (comment.autherid == MyApplication.userInfo.getUid()) {
                // 自己的评论，点击出删除选项
                DialogUtils.getMineTiem(getContext(), new DialogUtils.OnForumMoreClickListener() {
                    @Override
                    public void onClickRepot() {
                        // 删除自己的评论
                        CommonDialog dialog = new CommonDialog(getActivity(), null, "确定要删除该评论吗？",
                                "点错了", "删除",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (presenter != null) {
                                            // Stored before the request so the success callback
                                            // knows which comment to remove from the lists.
                                            pendingDeleteComment = comment;
                                            presenter.deleteComment(MyApplication.userInfo.getUid(), comment.id);
                                        }
                                    }
                                });
                        dialog.showDialog();
                    }
                }, "删除").show();
            } else {
                DialogUtils.getTopicReplayDialog(getContext(),
                        new DialogUtils.OnForumMoreClickListener() {
                            @Override
                            public void onClickRepot() {
                                // 点击举报
                                Intent intent = new Intent(getContext(), ReportForumActivity.class);
                                // Reports use the comment id with the idtype "momentcontentpid".
                                intent.putExtra("relatedid", comment.id);
                                intent.putExtra("idtype", "momentcontentpid");
                                startActivity(intent);
                            }
                        }, new DialogUtils.OnTopicReplayClickListener() {
                            @Override
                            public void onClickReplay() {
                                replyToComment(comment);
                            }
                        }).show();
            }
        }
    }

    /**
     * showCommentInput resets replyCommentId to -1 and sets the default hint, so the reply hint
     * and id must be set after it. For example, replying to comment 57 leaves replyCommentId 57,
     * and submitComment then sends COMMENT.
     */
    private void replyToComment(CommentVoImpl impl) {
        showCommentInput();
        editComment.setHint(String.format("回复%s:", impl.auther));
        replyCommentId = impl.id;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    /**
     * Shows the loading state and starts the async query; the result arrives in showDetail,
     * showDetailError or showDetailEmpty. It is called from initData, the error retry, and the
     * publish and login events.
     */
    private void loadDetail() {
        showLoadingView();
        presenter.queryWholeDetail(articleId, MyApplication.userInfo.getUid());
    }

    @Override
    protected void initListener() {
        // The bottom-bar praise passes -1 as its position because it has no list row.
        tvPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                praiseArticle(-1);
            }
        });
        // sliceClick true limits the menu to the share config for every viewer.
        tvShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                showMoreMenu(true);
            }
        });
        tvComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(DetailActivity.this);
                } else {
                    showCommentInput();
                }
            }
        });
        // Closing the keyboard also closes the input row and brings the bottom bar back.
        SoftKeyboardManager.getInstance().setListener(new SoftKeyboardManager.onKeyboardListener() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {
                hideCommentInput();
            }
        });
        tvCommentCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                CommentListActivity.newInstance(DetailActivity.this.context, articleId);
            }
        });
        tvCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                submitComment();
            }
        });
    }

    /**
     * Each view is null-checked. Typed text is kept here and cleared only after a successful
     * comment.
     */
    private void hideCommentInput() {
        if (layoutBottomBar != null) {
            layoutBottomBar.setVisibility(View.VISIBLE);
        }
        if (layoutInputComment != null) {
            layoutInputComment.setVisibility(View.GONE);
        }
        if (editComment != null) {
            CommonUtil.hideInputMethod(context, editComment.getWindowToken());
        }
    }

    /**
     * Everything depends on editComment being non-null; the two layouts are then changed without
     * their own checks.
     */
    private void showCommentInput() {
        replyCommentId = -1;
        if (editComment != null) {
            layoutBottomBar.setVisibility(View.GONE);
            layoutInputComment.setVisibility(View.VISIBLE);
            editComment.setHint("评论一下...");
            editComment.requestFocus();
            CommonUtil.showInputMethod(context, editComment);
        }
    }

    /**
     * Requires login and a loaded article; the praise code comes from the article bean itself.
     */
    private void praiseArticle(int pos) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else if (presenter != null && article != null) {
            // POST marks the article as praise target. onPraiseSuccess switches on the same value.
            // pos is -1 from the bottom bar and the row position from the in-list praise row.
            presenter.praise(article.getPraiseCode(), MyApplication.userInfo.getUid(), articleId, 0, DetailContract.POST, pos);
        }
    }

    /**
     * Sends "cancel" when the comment is already praised (praise 1) and "collect" otherwise, along
     * with the comment id.
     */
    private void praiseComment(CommentVoImpl impl, int pos) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else if (presenter != null && impl != null) {
            String praiseType = impl.praise == 1 ? "cancel" : "collect";
            presenter.praise(praiseType, MyApplication.userInfo.getUid(), articleId, impl.id, DetailContract.COMMENT, pos);
        }
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new DetailPresenter(this);
        }
    }

    /**
     * When the view object is null, the rows and toolbar icons stay unchanged but article is still
     * replaced. A non-null view object implies a non-null dto, since setData reads dto.type.
     */
    @Override
    public void showDetail(ArticleDetailBean dto, ArticleDetailVo articleDetailVo) {
        if (articleDetailVo != null) {
            detailVo = articleDetailVo;
            dataSet.setData(articleDetailVo, dto.type);

            if (toolbar != null) {
                toolbar.getImgRight().setVisibility(View.VISIBLE);
                toolbar.getImgRight2().setVisibility(View.VISIBLE);
            }
        }
        article = dto;
        if (dto != null) {
            // The favorite and praise icons reflect the user only when logged in (uid above 0).
            dto.transformOriginImageList();

            // 已登录
            if (MyApplication.userInfo.getUid() > 0) {
                updateCollectIcon(dto.collect);
                updatePraiseIcon(dto.praise);
            }

            // Zero replies shows the plain "评论" label; otherwise the count is formatted by
            // Transformation.getViewCount, for example replycnt 5 gives getViewCount(5).
            if (dto.replycnt > 0) {
                tvCommentCount.setText(Transformation.getViewCount(dto.replycnt));
            } else {
                tvCommentCount.setText("评论");
            }
        }

    }

    /**
     * Status 1 shows the filled favorite icon; any other value, including 0, shows the plain one.
     */
    private void updateCollectIcon(int status) {
        switch (status) {
            case 1:
                toolbar.showRightImage(R.drawable.nav_collection_pre, 0);
                break;
            default:
                toolbar.showRightImage(R.drawable.nav_collection, 0);
                break;
        }
    }

    /**
     * Flips the local flag because the request asked for the opposite state. For example, collect
     * 0 sends 1, and success then sets 1, shows the filled icon and toasts "收藏成功".
     */
    @Override
    public void onFavoriteSuccess() {
        if (article.collect == 0) {
            article.collect = 1;
        } else {
            article.collect = 0;
        }
        updateCollectIcon(article.collect);
        OrangeToast.showToast(article.collect == 1 ? "收藏成功" : "取消收藏成功");
    }

    /**
     * Hides the favorite and more icons because there is no loaded article to act on; retry goes
     * through loadDetail again.
     */
    @Override
    public void showDetailError() {
        if (toolbar != null) {
            toolbar.hideRightImage();
            toolbar.hideRightImage2();// 收藏和分享
        }

        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadDetail();
            }
        });
    }

    @Override
    public void onPraiseSuccess(int praiseTarget, int pos) {
        // POST flips article.praise, the praise row's state and the bottom icon, then refreshes
        // all rows. COMMENT looks up the tapped row and flips the first comment with the same id
        // in the hot list, and then in the latest list.
        switch (praiseTarget) {
            case DetailContract.POST:
                if (article.praise == 0) {
                    article.praise = 1;
                } else {
                    article.praise = 0;
                }
                if (detailVo != null) {
                    detailVo.praiseVo.changePraiseStatus();
                }
                updatePraiseIcon(article.praise);
                dataSet.notifyChanged();
                break;
            case DetailContract.COMMENT:
                if (commentLikeView != null && detailVo != null) {
                    // pos is the row position passed from onLikeClicked, and the cast assumes that
                    // row still holds a comment.
                    final CommentVoImpl item = (CommentVoImpl) dataSet.getItem(pos);
                    if (!Check.isListNullOrEmpty(detailVo.hotCommentList)) {
                        for (CommentVoImpl impl : detailVo.hotCommentList) {
                            if(impl.id == item.id){
                                impl.changePraiseStatus();
                                break;
                            }
                        }
                    }
                    if (!Check.isListNullOrEmpty(detailVo.latestCommentList)) {
                        for (CommentVoImpl impl : detailVo.latestCommentList) {
                            if(impl.id == item.id){
                                impl.changePraiseStatus();
                                break;
                            }
                        }
                    }

                    dataSet.notifyChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * After the post itself is deleted the screen has nothing left to show, so it closes.
     */
    @Override
    public void onDeletePost() {
        OrangeToast.showToast("删除成功！");
        finish();
    }

    /**
     * A successful follow with non-null data sets the widget to status 0, and unfollow sets it to
     * 2.
     */
    @Override
    public void onFollowSomeoneSuccess(Integer data) {
        if (data != null) {
            if (followView != null) {
                followView.setStatus(0);
            }
        }
    }

    @Override
    public void onUnfollowSomeone() {
        if (followView != null) {
            followView.setStatus(2);
        }
    }

    /**
     * The input is cleared and closed before the list changes. The new comment, reply or not,
     * becomes the first item of the latest list, or its only item when the list was null. The
     * empty placeholder is dropped and replycnt grows by one, for example 3 to 4, before the rows
     * are rebuilt.
     */
    @Override
    public void onAddCommentSuccess(CommentVoImpl data) {
        if (editComment != null) {
            editComment.setText("");
        }
        OrangeToast.showToast("评论成功！");
        hideCommentInput();

        if (data != null && detailVo != null) {

            detailVo.emptyCommentVo = null;

            if (detailVo.latestCommentList == null) {
                detailVo.latestCommentList = new ArrayList<>();
                detailVo.latestCommentList.add(data);
            } else {
                detailVo.latestCommentList.add(0, data);
            }

            article.replycnt++;
            tvCommentCount.setText(Transformation.getViewCount(article.replycnt));
            dataSet.setData(detailVo, article.type);
        }
    }

    /**
     * The toast always shows, but the list edits need both the pending comment and detailVo. In
     * each of the hot and latest lists only the first item with a matching id is removed.
     */
    @Override
    public void onDeleteCommentSuccess() {
        OrangeToast.showToast("删除评论成功！");
        if (pendingDeleteComment == null || detailVo == null) {
            return;
        }

        if (!Check.isListNullOrEmpty(detailVo.hotCommentList)) {
            for (CommentVoImpl impl : detailVo.hotCommentList) {
                // The index is taken before removal, and the loop breaks right after remove so the
                // for-each never continues over the modified list. Index 0 combined with an empty
                // list afterwards means the deleted comment was the list's only entry.
                final int indexOf = detailVo.hotCommentList.indexOf(impl);
                if (impl.id == pendingDeleteComment.id) {
                    detailVo.hotCommentList.remove(impl);
                    if(indexOf == 0 &&
                            Check.isListNullOrEmpty(detailVo.hotCommentList)){
                        detailVo.hotCommentList = null;
                    }
                    break;
                }
            }
        }

        if (!Check.isListNullOrEmpty(detailVo.latestCommentList)) {
            for (CommentVoImpl impl : detailVo.latestCommentList) {
                final int indexOf = detailVo.latestCommentList.indexOf(impl);

                if (impl.id == pendingDeleteComment.id) {
                    detailVo.latestCommentList.remove(impl);

                    // When the latest list empties it becomes null, its "最新评论" header is created
                    // if missing, and an empty-comment placeholder row is added. The hot list in
                    // the same case is only set to null.
                    if (indexOf == 0 &&
                            Check.isListNullOrEmpty(detailVo.latestCommentList)) {
                        detailVo.latestCommentList = null;
                        if(detailVo.latestCommentSectionVo == null){
                            detailVo.latestCommentSectionVo = new SectionVO("最新评论");
                        }

                        detailVo.emptyCommentVo = new EmptyCommentVO("");
                    }
                    break;
                }
            }
        }

        // The label switches to "评论" whenever the latest list is empty. Otherwise it shows the
        // decremented count, for example replycnt 4 shows getViewCount(3).
        article.replycnt--;
        if (Check.isListNullOrEmpty(detailVo.latestCommentList)) {
            tvCommentCount.setText("评论");
        } else {
            tvCommentCount.setText(Transformation.getViewCount(article.replycnt));
        }
        dataSet.setData(detailVo, article.type);
    }

    /**
     * A null or empty message falls back to "暂无数据"; the toolbar actions are hidden as in the error
     * state.
     */
    @Override
    public void showDetailEmpty(String msg) {
        stateView.setEmptyViewText(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
        showEmptyView();
        if (toolbar != null) {
            toolbar.hideRightImage();
            toolbar.hideRightImage2();
        }
    }

    /**
     * Status 1 puts the pressed praise drawable above the text; any other value uses the normal
     * one.
     */
    private void updatePraiseIcon(int status) {
        switch (status) {
            case 1:
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_zan_pre, 0, 0);
                break;
            default:
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bar_zan, 0, 0);
                break;
        }
    }

    /**
     * @param sliceClick 是否由底部分享按钮触发
     */
    private void showMoreMenu(boolean sliceClick) {
        if (article != null) {
            More more = More.of(buildShareConfig());

            if (MyApplication.userInfo.getUid() == article.autherId) {
                //is self
                if (!sliceClick) {
                    //非分享按钮触发时，提供编辑、删除入口
                    if (!"moment_detail".equals(article.type)) {
                        more = more.addAction(new More.ActionConfig(R.drawable.icon_edit, "编辑", new More.ActionClickListener() {
                            @Override
                            public void onClick() {
                                MobclickAgentUtil.mobclickEvent(getActivity(), "编辑", "topic_detail");

                                if (!Utility.checkHasLogin()) {
                                    Utility.startLogin(getContext());
                                } else {
                                    RichPublishActivity.editArticle(DetailActivity.this, article);
                                }
                            }
                        }));
                    }

                    more.addAction(new More.ActionConfig(R.drawable.icon_rubbish, "删除", new More.ActionClickListener() {
                                @Override
                                public void onClick() {
                                    if (!Utility.checkHasLogin()) {
                                        Utility.startLogin(getContext());
                                    } else {
                                        MobclickAgentUtil.mobclickEvent(getActivity(), "删除", "topic_detail");
                                        // The confirmation text depends on the type:
                                        // opinion_detail and moment_detail have their own wording,
                                        // and every other type uses the article wording.
                                        String message = "确定要删除该文章吗？";
                                        if ("opinion_detail".equals(article.type)) {
                                            message = "确定要删除该观点吗？";
                                        } else if ("moment_detail".equals(article.type)) {
                                            message = "确定要删除该动态吗？";
                                        }
                                        CommonDialog dialog = new CommonDialog(getActivity(), null, message, "点错了", "删除",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (presenter != null && article != null) {
                                                            // article.id is a string here; Long.valueOf throws
                                                            // NumberFormatException if it is not numeric.
                                                            presenter.deletePost(Long.valueOf(article.id), MyApplication.userInfo.getUid());
                                                        }
                                                    }
                                                });
                                        dialog.showDialog();
                                    }
                                }
                            }
                    )).addCollectAction(article.collect, new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            collectArticle();                  // 收藏按钮
                        }
                    });
                }
                more.show(getActivity());
            } else {  // 客人
                if (!sliceClick) {
                    more.addCollectAction(article.collect, new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            collectArticle();
                        }
                    }).addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            onReport();
                        }
                    }));
                }
                more.show(getActivity());
            }
        }
    }

    /**
     * Reports always use the type "essay_detail" and the id converted by CommonUtil.toInt,
     * whatever the article's type.
     */
    public void onReport() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (article != null) {
                MobclickAgentUtil.mobclickEvent(getActivity(), "举报", "topic_pub");
                ReportForumActivity.startActivity(getContext(), CommonUtil.toInt(article.id), "essay_detail");
            }
        }
    }

    /**
     * 构建分享配置
     */
    private More.ShareConfig buildShareConfig() {
        if (article == null) {
            return null;
        }

        String imgUrl = article.imgOriginal;
        // 如果没有封面，就用第一张图的地址
        if (TextUtils.isEmpty(imgUrl)) {
            for (int i = 0; i < article.content.size(); i++) {
                ContentBean contentBean = article.content.get(i);
                if (contentBean != null && (TextUtils.equals(contentBean.type, "2") || TextUtils.equals(contentBean.type, "3"))) {
                    imgUrl = contentBean.img;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        break;
                    }
                }
                if (contentBean != null && (TextUtils.equals(contentBean.type, "6") || TextUtils.equals(contentBean.type, "7"))) {
                        imgUrl = contentBean.img;
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = ConstantUtil.SHARE_LOGO_URL;
                            break;
                        }
                }
            }
        }


        // Empty info and title fall back to the default share strings in the resources.
        String webUrl;
        String firstText = article.info;
        if (TextUtils.isEmpty(firstText)) {
            firstText = getResources().getString(R.string.default_share_content);
        }

        String title = article.title;
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.default_share_title);
        }
        // The host depends on the type: essay_detail and moment_detail have their own paths, and
        // every other type uses the default. The link is host + id + "?share=true".
        String host = "https://wap.share-host.example/details-views/";
        if (TextUtils.equals(article.type, "essay_detail")) {       //文章
            host = "https://wap.share-host.example/details-article/";
        } else if (TextUtils.equals(article.type, "moment_detail")) {    //动态分享
            host = "https://wap.share-host.example/circle-article/";
        }
        webUrl = host + article.id + "?share=true";

        return new More.ShareConfig(title, firstText, imgUrl, webUrl);
    }


    /**
     * Requires login. Empty text only shows a toast and sends nothing.
     */
    private void submitComment() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else if (presenter != null) {
            String content = editComment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                OrangeToast.showToast("还是说点什么吧~");
            } else {
                // A negative replyCommentId posts a top-level comment with code POST. Otherwise it
                // posts a reply to that comment with code COMMENT. These are the same two codes the
                // praise calls use.
                if (replyCommentId < 0) {
                    presenter.addComment(content, MyApplication.userInfo.getUid(),
                            articleId, -1, DetailContract.POST);
                } else {
                    presenter.addComment(content, MyApplication.userInfo.getUid(),
                            articleId, replyCommentId, DetailContract.COMMENT);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The subscription is dropped first so publish and login events cannot reach a screen that
        // is being torn down.
        EventBus.getDefault().unregister(this);

        // 保存浏览记录
        if (MyApplication.userInfo != null && article != null && !"moment_detail".equals(article.type)) {
            int _userId = MyApplication.userInfo.getUid();
            if (_userId > 0) {
                try {
                    int id = Integer.valueOf(article.id);
                    ViewHistoryCache.getInstance(MyApplication.userInfo.getUid())
                            .saveOrUpdate(HistroyFactory.newDetailViewHistory(article.type, id,
                                    article.title, article.info, _userId, false));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        SoftKeyboardManager.getInstance().destroy();
        // wholeImgList is static on ArticleDetailBean, so clearing it here affects every holder of
        // that list.
        ArticleDetailBean.wholeImgList.clear();
        if (editComment != null) {
            editComment.removeCallbacks(null);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        // When MTMainActivity is not in ActivityCollector it is started first, so closing this
        // screen does not leave the task without it; finish runs in both branches.
        if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
            finish();
        } else {
            startActivity(new Intent(this, MTMainActivity.class));
            finish();
        }
        super.onDestroy();
    }


    /**
     * A successful publish with this article's id reloads the detail, for example after editing. A
     * different id while an opinion_detail is shown only raises the answer bar count by one and
     * refreshes the rows.
     */
    @Subscribe
    public void onPublishResultEvent(PublishResultEvent event) {
        if (event != null && event.isSuccess()) {
            if (TextUtils.equals(event.getId(), articleId + "")) {
                loadDetail();
            } else {
                //更新观点的内容
                if (article != null && "opinion_detail".equals(article.type)) {
                    detailVo.answerBarVo.count++;
                    dataSet.notifyChanged();
                }
            }
        }
    }


    /**
     * Reloading after login brings in the user's own praise and collect flags, which showDetail
     * applies only when uid is above 0.
     */
    @Subscribe
    public void onLoginEventEvent(LoginEvent event) {
        if (event != null) {
            if (event.hasLogin){
                loadDetail();
            }
        }
    }

}
