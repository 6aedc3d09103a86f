/*
 * Shows one question and its answers in a single RecyclerView. The question ID comes from the
 * launch intent; a presenter fetches the detail and pages of answers, and its Contract.View
 * callbacks (displayQuestionDetail, displayAnswerList and the others) push results into a
 * QuestionDetailDataSet. That data set is wrapped by RvAdapter, then by the HeaderFooterAdapter
 * that LoadMoreSupport manages. currentPage is shared by the load-more listener, the two retry
 * listeners, the sort menu and the publish event, and each path that restarts the list sets it
 * back to 1 and resets load-more before fetching page 1. On destroy the activity writes a
 * view-history entry and starts the main activity if it is not running.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.EndVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LocationVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverCardVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverVo;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EndVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LinkVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVH;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVH;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVO;
import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.CollapsedTextCardVO;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVH;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVH;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVO;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVH;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVO;
import com.ralrarix.motorfans.modules.global.vh.qa.SingleImageCardVH;
import com.ralrarix.motorfans.modules.mine.bio.UserBioActivity;
import com.ralrarix.motorfans.modules.mine.history.HistroyFactory;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.PlainTextVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailInfoVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionPageWholeVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionTitleVOImpl;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;
import com.ralrarix.motorfans.util.Check;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends CommonActivity implements Contract.View{

    /**
     * Intent extra key for the question ID. startActivity writes it, and getIntentInfo reads it
     * back with 0 as the value when the extra is missing.
     */
    public final static String EXTRA_INT_QUESTION_ID  = "extra_int_question_id";

    private ImageView backButton,moreButton;
    private TextView titleView;
    private CheckBox collectCheckBox;
    private RelativeLayout barLayout,contentLayout;
    private RecyclerView recyclerView;
    /**
     * Used as the data set behind RvAdapter. It holds the question items and answer pages, maps
     * each item class to a view holder creator through registerDVRelation, and keeps the sort
     * order that every answer fetch passes to the presenter.
     */
    private QuestionDetailDataSet detailAdapter;
    private Contract.Presenter presenter;
    private CardView publishArea;
    /*attrs*/
    private int questionId;
    /**
     * 1-based page of the latest answer request. Load-more adds one to it. A sort change, a detail
     * retry or a successful publish sets it back to 1. A setPage call on the answer retry listener
     * overwrites it, so the next load-more continues from the page that failed.
     */
    private int currentPage = 1;
    private final Set<Integer> itemPositions = new HashSet<>();
    /**
     * answerRetryListener refetches the page last given to its setPage with the current sort
     * order. detailRetryListener reloads the detail and then restarts the answers from page 1.
     */
    private OnRetryClickListener answerRetryListener,detailRetryListener;

    private LoadMoreSupport loadMoreSupport;

    /**
     * Static entry point: the caller passes only the question ID, stored under
     * EXTRA_INT_QUESTION_ID for getIntentInfo to read.
     */
    public static void startActivity(Context context,int questionId){
        Intent intent = new Intent(context,QuestionDetailActivity.class);
        intent.putExtra(EXTRA_INT_QUESTION_ID,questionId);
        context.startActivity(intent);
    }

    @Override
    protected View decorRootView(View rootView) {
        // The state view is bound to the question content layout. For empty and other non-content
        // states, the listener below brings the bar layout in front of it so the bar is drawn
        // above the state view.
        View decorRootView = super.decorRootView(rootView);
        contentLayout = findViewById(R.id.question_detail_content);

        stateView = StateView.bind(contentLayout);
        // Default empty text and image. showDetailEmpty replaces the text with the server message
        // or a fallback before showing the empty state.
        stateView.setEmptyViewStyle("内容已不存在，再出去看看其他内容吧",R.drawable.qsy_no_drafts);
        stateView.setTopMargin();
        stateView.setStateChangeListener(new StateView.OnStateChangedListener() {
            @Override
            public void onStateChanged(@StateView.State int state) {
                // Any state other than STATE_CONTENT brings the bar layout to the front and hides the
                // publish area, collect box and more button. Only STATE_CONTENT shows them again.
                if(state!=StateView.STATE_CONTENT){
                    if(barLayout!=null) barLayout.bringToFront();
                    if(publishArea!=null) publishArea.setVisibility(View.GONE);
                    if(collectCheckBox!=null) collectCheckBox.setVisibility(View.GONE);
                    if(moreButton!=null) moreButton.setVisibility(View.GONE);
                }else{
                    if(publishArea!=null) publishArea.setVisibility(View.VISIBLE);
                    if(collectCheckBox!=null) collectCheckBox.setVisibility(View.VISIBLE);
                    if(moreButton!=null) moreButton.setVisibility(View.VISIBLE);
                }
            }
        });

        return decorRootView;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_question_detail;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Each later fetch, new answer, report, share link and history entry uses this ID. It is 0
        // when the extra was not set.
        questionId = getIntent().getIntExtra(EXTRA_INT_QUESTION_ID,0);
    }

    @Override
    protected void initView() {
        backButton=(ImageView) findViewById(R.id.question_detail_bar_img_left);
        titleView=(TextView) findViewById(R.id.question_detail_bar_tv_tilte);
        collectCheckBox=(CheckBox) findViewById(R.id.question_detail_bar_cb_collect);
        moreButton=(ImageView)findViewById(R.id.question_detail_bar_img_right);
        // The more button gets its icon and is shown here. The state listener hides it again while
        // any non-content state is on screen.
        moreButton.setImageResource(R.drawable.nav_more);
        moreButton.setVisibility(View.VISIBLE);
        barLayout = (RelativeLayout) findViewById(R.id.question_detail_bar);

        // The box starts unchecked. displayQuestionDetail and onResume later set it from the
        // loaded collect state.
        collectCheckBox.setChecked(false);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        publishArea = findViewById(R.id.question_detail_publish_area);

        recyclerView = findViewById(R.id.question_detail_rv);
        // View holder relations are registered on the data set before RvAdapter wraps it. The
        // RecyclerView is given the adapter from LoadMoreSupport, the HeaderFooterAdapter around
        // RvAdapter, so the load-more footer is part of the list.
        detailAdapter = new QuestionDetailDataSet();
        registerViewHolders();
        RvAdapter normalAdapter = new RvAdapter(detailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(normalAdapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        // One-unit divider drawn with the dark list drawable. Positions up to and including the
        // header count get no divider; for example, with 3 headers, positions 0 to 3 are skipped
        // and dividers start below position 4.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(this,1,R.drawable.divider_list_dark,
                new Divider.IgnoreDelegate(){
            @Override
            public boolean isIgnore(int pos) {
                return pos<=detailAdapter.getHeaderCount();
            }
        }));
        // 模拟Activity切换出现效果
        YoYo.with(Techniques.SlideInUp)
                .duration(300)
                .playOn(publishArea);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Tapping the publish area runs the login check first. Only when all checks pass does it
        // open the answer editor with the question title and the ID as a string. questionTitle
        // stays null until displayQuestionDetail has received a detail.
        publishArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                RichPublishActivity.newAnswer(getActivity(),questionTitle,String.valueOf(questionId));
                            }
                        }).start();
            }// onClick - method - end
        });

        // setPage records the failed page both here and in currentPage. onRetryClick then
        // refetches exactly that page and passes itself as the retry listener again, so a repeated
        // failure can be retried the same way.
        answerRetryListener = new OnRetryClickListener() {
            private int retryPage;
            @Override
            public void setPage(int page) {
                retryPage = page;
                QuestionDetailActivity.this.currentPage = page;
            }

            @Override
            public void onRetryClick() {
                presenter.fetchAnswers(questionId,retryPage,detailAdapter.getSortOrder(),this);
            }
        };

        // setPage does nothing because the detail has no pages. onRetryClick reloads the detail,
        // then resets currentPage to 1 and resets load-more before fetching the first answer page
        // with answerRetryListener.
        detailRetryListener = new OnRetryClickListener() {
            @Override
            public void setPage(int page) {}

            @Override
            public void onRetryClick() {
                presenter.fetchQuestionDetail(questionId,this);
                QuestionDetailActivity.this.currentPage =1;
                loadMoreSupport.reset();
                presenter.fetchAnswers(questionId,currentPage,detailAdapter.getSortOrder(),answerRetryListener);
            }
        };
        // initPresenter passes both retry listeners to the first fetches, so it has to run after
        // they are created above. presenter is null until this call.
        initPresenter();

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu();
            }
        });

        // A CheckBox flips its checked state before the click listener runs, so isChecked already
        // holds the requested state. Checked sends type 1 and unchecked sends type 0. collected is
        // set to match before the presenter call, and onResume re-applies it later.
        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(getActivity()))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                int type = QuestionDetailActivity.this.collectCheckBox.isChecked()?1:0;
                                collected = type == 1;
                                presenter.toggleCollect(type,
                                        MyApplication.userInfo.getUid(),questionId);
                            }
                        }).start();

            }
        });

        // Each load-more request adds one to currentPage and fetches that page with the current
        // sort order. A failure can be retried through answerRetryListener.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                presenter.fetchAnswers(questionId,currentPage,
                        detailAdapter.getSortOrder(),answerRetryListener);
            }
        });
        // Needed for onPublishSuccessEvent to receive publish results. onDestroy unregisters it.
        EventBus.getDefault().register(this) ;
    } // initListener() - method - end

    @Override
    public void initPresenter() {
        this.presenter = new QuestionDetailPresenter(this);
        // On the first call currentPage is still 1, so these requests load the detail and the
        // first answer page.
        presenter.fetchQuestionDetail(questionId,detailRetryListener);
        presenter.fetchAnswers(questionId,currentPage,detailAdapter.getSortOrder(),answerRetryListener);
    }

    private void  onItemAttached(int pos){
    }

    private void  onItemDetached(int pos){
    }

    private String questionTitle;
    private QuestionDetailDTO detail;
    private PlainTextVOImpl questionText;
    private boolean collected;

    @Override
    public void displayQuestionDetail(QuestionDetailDTO detailDTO) {
        // detail is stored even when it is null. showMoreMenu, onResume, onReport,
        // buildShareConfig and onDestroy all skip their detail-based work until a non-null detail
        // arrives.
        this.detail = detailDTO;
        // With a detail, the title is kept for the answer editor, and the collect box follows
        // getCollect, where only 1 means collected. The detail is turned into the whole-page VO
        // and bound to the data set. A null detail shows the empty state.
        if(detailDTO != null){
            questionTitle = detailDTO.getTitle();
            if (detailDTO.getCollect() == 1) {
                onQuestionCollected();
            } else {
                onQuestionUnCollected();
            }
            QuestionPageWholeVO vo=QuestionPageWholeVO.newInstance(detailDTO);
            // questionText is only updated when the VO has question contents. It supplies both the
            // share text and the history summary.
            if(vo.questionContents!=null){
                questionText=vo.questionContents.textVo;
            }
            detailAdapter.bindQuestionPage(vo);

        }else{
            showEmptyView();
        }
    } // displayQuestionDetail() - method - end


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-syncs the collect box with the last known collect state. Nothing
        // happens before a detail has arrived.
        if(detail!=null){
            if (collected) {
                onQuestionCollected();
            } else {
                onQuestionUnCollected();
            }
        }
    }

    @Override
    public void displayAnswerList(int page, String order, AnswerListDTO data) {
        loadMoreSupport.endLoadMore();
        // A null payload ends paging and binds nothing.
        if(data==null){
            onNoMore2Load();
        }else{
            List<ReplyListItemVO> replies=data.getReplyList();
            // A page with 20 or more replies keeps load-more open. A first page with no replies
            // calls setNoMore(false) instead of the no-more footer. Any other short page ends
            // paging; for example, 12 replies on page 2 means no more pages.
            if(replies!=null && replies.size()>=20 ){
                loadMoreSupport.endLoadMore();
            }else if(page==1&&Check.isListNullOrEmpty(replies)){//第一页，空列表
                loadMoreSupport.setNoMore(false);
            }else{
                onNoMore2Load();
            }
            // Runs in every non-null case, after the footer state is decided. It passes the page
            // and order with the data.
            detailAdapter.bindAnswers(page, order, data);
        }//else-end
    }

    @Override
    public void showDetailEmpty(String msg) {
        // A null or empty message falls back to a default text. The state listener then hides the
        // publish area, collect box and more button.
        stateView.setEmptyViewText(TextUtils.isEmpty(msg)?"暂无数据":msg);
        showEmptyView();
    }

    @Override
    public void onQuestionCollected() {
        // Keeps the collected field and the check box in step. displayQuestionDetail and onResume
        // both route through this pair of methods.
        collected = true;
        collectCheckBox.setChecked(true);
    }

    @Override
    public void onQuestionUnCollected() {
        collected = false;
        collectCheckBox.setChecked(false);
    }

    @Override
    public void onLoadMoreError(LoadMoreLayout.OnRetryClickListener onRetryClickListener) {
        // Puts the load-more footer into its error state, with the retry listener the presenter
        // supplies.
        loadMoreSupport.showError(onRetryClickListener);
    }

    @Override
    public void onNoMore2Load() {
        loadMoreSupport.setNoMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccessEvent(PublishResultEvent publishResultEvent){
        if(publishResultEvent.isSuccess()){
            if("opinion_detail".equals(publishResultEvent.getType())){
                loadMoreSupport.reset();
                currentPage=1;
                presenter.fetchAnswers(questionId,currentPage,detailAdapter.getSortOrder(),answerRetryListener);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and destroying the presenter come first. The history entry and the
        // main-activity check follow, and super.onDestroy runs last.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();

        //浏览历史记录
        String detailContent ="";
        if(questionText!=null) {
            detailContent = questionText.getPlainText().toString();
            if(detailContent!=null&& detailContent.length()>100)
                detailContent = detailContent.substring(0,100);
        }

        // History is written only when user info exists, its uid is above 0 and a detail was
        // loaded. The cache instance is chosen by that uid.
        if(MyApplication.userInfo!=null && detail !=null){
            int uid = MyApplication.userInfo.getUid();
            if(uid>0)
            ViewHistoryCache.getInstance(MyApplication.userInfo.getUid()).saveOrUpdate(
                    HistroyFactory.newQuestionViewHistory(questionId,detail.getTitle(),detailContent,uid,false)
            );
        }
        // If no MTMainActivity instance is recorded by ActivityCollector, one is started so that
        // the main activity is running after this screen closes.
        if(!ActivityCollector.isActivityExist(MTMainActivity.class)){
            startActivity(new Intent(this,MTMainActivity.class));
        }
        super.onDestroy();
    }

    /**
     * Maps each item class the data set may hold to the view holder creator that renders it. Most
     * interaction callbacks forward the holder's adapter position on attach and detach to
     * onItemAttached and onItemDetached.
     */
    private void  registerViewHolders(){
        // 封面
        detailAdapter.registerDVRelation(CoverVoImpl.class,new CoverCardVH.Creator(new CoverCardVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(CoverCardVH holder,CoverVo cardVO) {
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(CoverCardVH holder,CoverVo cardVO) {
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }
        }));

        detailAdapter.registerDVRelation(EmptyCommentVO.class,new EmptyCommentVH.Creator(new EmptyCommentVH.ItemInteract() {

        }));

        // 问题名称
        detailAdapter.registerDVRelation(QuestionTitleVOImpl.class,new QuestionDetailTitleVH.Creator(new QuestionDetailTitleVH.ItemInteract() {


            @Override
            public void onAttachedToWindow(QuestionDetailTitleVH holder, QuestionDetailTitleVO cardVO) {
                // While the title card is attached the bar title is blank. When the card detaches,
                // for example after scrolling it off screen, the bar shows the question from the
                // VO, so the title is shown in one place at a time.
                titleView.setText("");
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(QuestionDetailTitleVH holder, QuestionDetailTitleVO cardVO) {
                titleView.setText(cardVO.getQuestion());
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }

        }));

        // 作者信息+浏览，评论量
        detailAdapter.registerDVRelation(QuestionDetailInfoVOImpl.class,new QuestionDetailInfoVH.Creator(new QuestionDetailInfoVH.ItemInteract() {


            @Override
            public void onAttachedToWindow(QuestionDetailInfoVH holder, QuestionDetailInfoVO cardVO) {
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(QuestionDetailInfoVH holder, QuestionDetailInfoVO cardVO) {
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }

            @Override
            public void navigate2Profile(QuestionDetailInfoVO cardVO) {
                UserBioActivity.startActivity(getContext(),cardVO.getAuthorUid());
            }

        }));

        //问题纯文字
        detailAdapter.registerDVRelation(PlainTextVOImpl.class,new CollapsedTextCardVH.Creator(new CollapsedTextCardVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(CollapsedTextCardVH holder, CollapsedTextCardVO cardVO) {
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(CollapsedTextCardVH holder, CollapsedTextCardVO cardVO) {
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }

            @Override
            public void onChanged(int itemPosition) {
                // Notifies the adapter set on the RecyclerView, which is the load-more wrapper and
                // not RvAdapter, that this position changed so it is bound again.
                recyclerView.getAdapter().notifyItemChanged(itemPosition);
            }
        }));

        // 文章单图片
        detailAdapter.registerDVRelation(ImageVoImpl.class,new ImageVH.Creator(null));

        // 问题 1-N 图片
        detailAdapter.registerDVRelation(new DataSet.DVRelation() {

            @Override
            public String subTypeToken(@NonNull Object model) {
                return subTypeOf((ImageSetVOImpl) model);
            }

            @Override
            public Class<ImageSetVOImpl> getDataClz() {
                return ImageSetVOImpl.class;
            }

            @Override
            public int one2N() {
                // Two view holder kinds, matching the two tokens "single" and "multi".
                return 2;
            }

            public String subTypeOf(@NonNull ImageSetVOImpl t){
                // Exactly one image gives "single". A null set or any other size, such as 0 or 3
                // images, gives "multi".
                return  t.getImageSet()==null?"multi":( t.getImageSet().size()==1?"single":"multi") ;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull  String subTypeToken){
                // "single" uses SingleImageCardVH and anything else uses ImageSetCardVH. Both open
                // ImageActivity on an image tap with the tapped view, the full image list and the
                // tapped position.
                return "single".equals(subTypeToken)  ?
                        new SingleImageCardVH.Creator(new SingleImageCardVH.ItemInteract() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView, int position, List<ImageEntity> data) {
                                ImageActivity.startSelf(context,imageView,data,position);
                            }

                            @Override
                            public void onAttachedToWindow(SingleImageCardVH holder, ImageSetCardVO cardVO) {
                                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
                            }

                            @Override
                            public void onDetachedFromWindow(SingleImageCardVH holder, ImageSetCardVO cardVO) {
                                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
                            }
                        }) :
                        new ImageSetCardVH.Creator(new ImageSetCardVH.ItemInteract() {
                            @Override
                            public void onItemImageClick(Context context, ImageView imageView, int position, List<ImageEntity> data) {
                                ImageActivity.startSelf(context,imageView,data,position);
                            }

                            @Override
                            public void onAttachedToWindow(ImageSetCardVH holder, ImageSetCardVO cardVO) {
                                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
                            }

                            @Override
                            public void onDetachedFromWindow(ImageSetCardVH holder, ImageSetCardVO cardVO) {
                                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
                            }
                        });
            }
        });

        // 外链文章
        detailAdapter.registerDVRelation(LinkVoImpl.class,new LinkVH.Creator(new LinkVH.ItemInteract() {

            @Override
            public void onAttachedToWindow(LinkVH holder, LinkVO cardVO) {
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(LinkVH holder, LinkVO cardVO) {
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }

        }));

        detailAdapter.registerDVRelation(LocationVoImpl.class,new LocationVH.Creator(new LocationVH.ItemInteract() {


        }));

        detailAdapter.registerDVRelation(ParagraphVoImpl.class,new ParagraphVH.Creator(new ParagraphVH.ItemInteract() {

        }));

        detailAdapter.registerDVRelation(EndVoImpl.class,new EndVH.Creator(null));

        //视频
        detailAdapter.registerDVRelation(VideoVoImpl.class,new VideoVH.Creator(new VideoVH.ItemInteract() {
            @Override
            public void onAttachedToWindow(VideoVH holder, VideoVO cardVO) {
                QuestionDetailActivity.this.onItemAttached(holder.getAdapterPosition());
            }

            @Override
            public void onDetachedFromWindow(VideoVH holder, VideoVO cardVO) {
                QuestionDetailActivity.this.onItemDetached(holder.getAdapterPosition());
            }
        }));
        //回复
        detailAdapter.registerDVRelation(new ReplyDVRelation(this));
        // 回复排序 算法
        detailAdapter.registerDVRelation(AnswerSortFunctionVO.class
                ,new AnswerSortFunctionVH.Creator(new AnswerSortFunctionVH.ItemInteract() {

            @Override
            public void onSortClicked(View sortView,AnswerSortFunctionVO mData) {
                // The popup's two choices each set a sort order: onOrderOutstanding sets "1" and
                // onOrderNewest sets "3". Either choice resets currentPage to 1 and load-more,
                // then fetches page 1 in the new order.
                MenuPopWin popWin = new MenuPopWin(sortView.getContext());
                popWin.setItemInteract(new MenuPopWin.ItemInteract() {
                    @Override
                    public void onOrderOutstanding() {
                        detailAdapter.setSortOrder("1");
                        QuestionDetailActivity.this.currentPage =1;
                        loadMoreSupport.reset();
                        presenter.fetchAnswers(questionId,currentPage,detailAdapter.getSortOrder(),answerRetryListener);
                    }

                    @Override
                    public void onOrderNewest() {
                        detailAdapter.setSortOrder("3");
                        QuestionDetailActivity.this.currentPage =1;
                        loadMoreSupport.reset();
                        presenter.fetchAnswers(questionId,currentPage,detailAdapter.getSortOrder(),answerRetryListener);
                    }
                });
                // measure(0,0) passes UNSPECIFIED specs, so both views report their natural widths
                // before layout. The x offset of sort width minus popup width lines up the right
                // edges; for example, a 120-pixel sort view and a 300-pixel popup give -180.
                popWin.getContentView().measure(0,0);
                int width=popWin.getContentView().getMeasuredWidth();
                sortView.measure(0,0);
                popWin.showAsDropDown(sortView,sortView.getMeasuredWidth() - width, 0);
            }

        }));
    }

    private void showMoreMenu() {
        // The menu is offered only after a detail has loaded. It combines the share config with a
        // single report action.
        if(detail!=null){
            More.of(buildShareConfig())
            .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                @Override
                public void onClick() {
                    onReport();
                }
            })).show(getActivity());
        }
    }

    public void onReport(){
        // Without login the user is sent to log in. Otherwise, once a detail exists, the report
        // screen opens with the detail ID as relatedid and a fixed idtype string.
        if(!Utility.checkHasLogin()){
            Utility.startLogin(getContext());
        }else if(this.detail!=null) {
            Intent intent = new Intent(getContext(), ReportForumActivity.class);
            intent.putExtra("relatedid",detail.getId());
            intent.putExtra("idtype", "topic_detail");
            startActivity(intent);
        }
    }
    private More.ShareConfig buildShareConfig(){
        // Returns null when no detail has loaded. showMoreMenu only calls it after checking
        // detail.
        More.ShareConfig shareConfig = null;
        String shareTitle = null;
        String shareContent = null;
        String shareCoverImgUrl = null;
        String shareDesUrl = null;
        if(this.detail!=null) {
            shareCoverImgUrl = detail.getCover();
            // Without a cover, the img of the first type "2" or "3" content entry with a non-empty
            // img is used; type "6" or "7" entries also supply an img, or the default logo.
            if (TextUtils.isEmpty(shareCoverImgUrl)) {//没封面，取文章的一张图当封面
                // Entries are scanned in order. A "2" or "3" entry with an empty img leaves the
                // cover empty and the scan goes on. A "6" or "7" entry with an img sets it without
                // stopping, so a later entry can replace it. For example, [type 6 with img A, type
                // 2 with img B] ends with B.
                for (int i = 0; i < detail.getContent().size(); i++) {
                    ContentBean contentBean = (ContentBean) detail.getContent().get(i);
                    if (contentBean != null && (TextUtils.equals(contentBean.type, "2") || TextUtils.equals(contentBean.type, "3"))) {
                        shareCoverImgUrl = contentBean.img;
                        if (!TextUtils.isEmpty(shareCoverImgUrl)) {
                            break;
                        }
                    }
                    if (contentBean != null && (TextUtils.equals(contentBean.type, "6") || TextUtils.equals(contentBean.type, "7"))) {
                        shareCoverImgUrl = contentBean.img;
                        if (TextUtils.isEmpty(shareCoverImgUrl)) {
                            shareCoverImgUrl = ConstantUtil.SHARE_LOGO_URL;
                            break;
                        }
                    }
                }
            }
            // Share text is the question's plain text cut to 100 characters. Empty text, or text
            // that reads "null", is replaced by a fixed promotional line.
            String detailContent ="";
            if(questionText!=null) {
                detailContent = questionText.getPlainText().toString();
                if(detailContent!=null && detailContent.length()>100){
                    detailContent = detailContent.substring(0,100);
                }
            }
            shareTitle = detail.getTitle();
            shareContent = detailContent;
            if(TextUtils.isEmpty(shareContent) || shareContent.equals("null")){
                shareContent = "全国的摩友们都沸腾了，快去看看他们都在干什么吧！";
            }
            // The share target link is built from the detail ID plus a share=true query parameter.
            shareDesUrl = "https://wap.jddmoto.com/answer-details/" + detail.getId() + "?share=true";
            shareConfig = new More.ShareConfig(shareTitle, shareContent, shareCoverImgUrl, shareDesUrl);
        }
        return shareConfig;
    }

}
