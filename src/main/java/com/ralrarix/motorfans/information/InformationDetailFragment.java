/*
 * Shows one article as a list screen. A header holds the title, body, author, time, view count,
 * tags, like box and up to three related articles, and the comments are paged below it by the
 * pull-to-refresh base fragment. For page 1, invokeListWebAPI calls loadDetail, which fills the
 * header; its onAfter then chains loadRecommend and the first comment page, and later pages send
 * the last loaded comment id as a cursor. The field information is null until the article loads,
 * and most click handlers read it and change its fav, praise and count fields in place. A comment
 * is typed in a dialog and sent by updateComments, whose success event comes back through EventBus
 * and is inserted as a local row only by the instance that sent it. When the view is destroyed, a
 * logged-in user also gets a viewed-history entry for the article.
 */
package com.ralrarix.motorfans.information;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.TextTopicTagLayout;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.entity.InformationEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.TopicHomeEntity;
import com.ralrarix.motorfans.entity.label.RecNewsEntity;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.topic.LableActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationDetailFragment extends NewBasePtrLoadMoreListFragment
        implements View.OnClickListener, RootViewClickListener {

    /**
     * Article id taken from the arguments and sent with every detail, comment, like, collect,
     * report and share request.
     */
    private int informationId;
    private String informationTitle;
    /**
     * Content type sent to the server. It stays "info_detail" unless the arguments carry a
     * non-empty type, and loadRecommend later turns "picnews_detail" into "news_detail" for the
     * rest of this fragment's life.
     */
    private String commentType = "info_detail";
    /**
     * Created once in getListAdapter; onSubmitCommentEvent inserts into its data list directly and
     * then notifies it.
     */
    private InformationDetailReplyListAdapter replyAdapter;
    private TextTopicTagLayout articleView;
    private TextView headTitleView;
    private TextView authorView;
    private TextView timeView;
    private TextView scansView;
    private TextView commentCountView;
    private TextView likeCountView;
    private TextView likeTextView;
    private View praiseView;
    private View headView;
    private AutoFlowLayout tagLayout;
    View backTopView;
    ImageView sortView;
    TextView replyCountView;
    View contentView;
    View defaultStrokeView;
    View emptyView;
    private View recommendView;
    private LinearLayout topBarView;
    private TextView toolbarTitleView;
    private LinearLayout.LayoutParams topBarParams;
    private LinearLayout.LayoutParams toolbarTitleParams;
    /**
     * Loaded article, null until loadDetail parses a response with data; handlers change its fav,
     * praise, praisecnt and commentcnt locally so the header can be redrawn without a reload.
     */
    private InformationEntity.InformationBean information;
    private ViewGroup.MarginLayoutParams tagParams;
    /**
     * Comment order sent with each getCommentsList request; the sort button switches it between 0
     * and 1 and reloads from the first page.
     */
    int sortType = 1;
    // 记录评论界面滚动的X Y坐标
    private Point commentScrollPoint;
    /**
     * True when the next comment-button press should jump down to the comments, false when it
     * should jump back to the point saved in commentScrollPoint.
     */
    boolean commentScrollFlag = true;
    /**
     * Set from onDestroyView until the next onCreateView, so network callbacks that arrive after
     * the view is gone return before they touch released views.
     */
    private boolean viewDestroyed;

    /**
     * Packs the three values under the bundle keys that initArguments reads back in onCreate; a
     * null or empty commentType leaves the "info_detail" default in place.
     */
    public static InformationDetailFragment newInstance(int informationId, String informationTitle, String commentType) {
        InformationDetailFragment fragment = new InformationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Information_id", informationId);
        bundle.putString("Information_title", informationTitle);
        bundle.putString("Information_comment_type", commentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        // Registered for the whole life of the fragment and removed in onDestroy, so events can
        // still arrive while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean autoLoadData() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void autoRefresh() {
        mPtrFrameLayout.autoRefreshHidePullAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitCommentEvent(SubmitCommentEvent event) {
        // The bus delivers every SubmitCommentEvent to every registered instance. Comparing by
        // reference with the event this instance posted means only the sender inserts the row, and
        // clearing the field right after means it happens only once.
        Debug.i(getLogTag(),"SubmitCommentEvent  "+event.position);
        if (event != postedCommentEvent) {
            return;
        }
        postedCommentEvent = null;
        CommentEntity.DataBean dataBean = new CommentEntity.DataBean();
        // Id 0 marks the row as a local copy without a server id; onAdapterItemClick returns early
        // for such rows, so they cannot be deleted, reported or replied to.
        dataBean.id = 0;
        if (event.isPl) {
            // For a reply, the title quotes the parent row at event.position as
            // [auther]id#name[/auther] followed by that row's text; a top-level comment gets an
            // empty title.
            dataBean.title = "[auther]" + replyAdapter.getData().get(event.position).autherid + "#" + replyAdapter.getData().get(event.position).auther + "[/auther]" + replyAdapter.getData().get(event.position).content;
        } else {
            dataBean.title = "";
        }
        dataBean.content = event.msg;
        dataBean.autherid =  MyApplication.userInfo.getUid();
        dataBean.auther = MyApplication.userInfo.getNickname();
        // Seconds since the epoch, truncated from milliseconds; e.g. 123456789 ms gives 123456.
        dataBean.dateline = (int) (System.currentTimeMillis() / 1000);
        dataBean.autherimg = MyApplication.userInfo.getAvatar();

        // Bumps the local count and redraws through updatePraiseView, which ends by writing the
        // new count to both comment counters.
        if (information != null) {
            information.commentcnt++;
            updatePraiseView();
        }

        // With no rows, the comment is appended as the only row. Otherwise it goes right after the
        // row it answers; a top-level comment carries position -1, so it lands at index 0, the top
        // of the list.
        if(replyAdapter.getData() == null || replyAdapter.getData().isEmpty()) {
            List<CommentEntity.DataBean> data = new ArrayList<>();
            data.add(dataBean);
            replyAdapter.appendData(data);
        }else{
            replyAdapter.getData().add(event.position + 1, dataBean);
            replyAdapter.notifyDataSetChanged();
        }
        mLoadMoreContainer.loadMoreFinish(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here because the fragment can outlive its view and be given a new one.
        viewDestroyed = false;
        return inflater.inflate(R.layout.fragment_information_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        // Marked before super runs, so any callback from this point on sees the view as gone.
        viewDestroyed = true;
        super.onDestroyView();
        // The history entry is written only when the article has loaded and the user is logged in;
        // isPic is true when the raw content contains an [img] tag, and the stored text comes from
        // Transformation.getTopicContent.
        if (information != null) {
            if (Utility.checkHasLogin()) {
                ViewedCacheEntityV150 cacheEntity = new ViewedCacheEntityV150();
                cacheEntity.title = information.title;
                cacheEntity.type = commentType;
                cacheEntity.isPic = information.content.contains("[img]");
                cacheEntity.cacheId = String.valueOf(information.aid);
                cacheEntity.authorId = String.valueOf(MyApplication.userInfo.getUid());
                cacheEntity.content = Transformation.getTopicContent(information.content);

                CacheManager.getInstance().saveViewedCache(cacheEntity);
            }
        }
    }

    /**
     * First check in every load callback; true once the view is destroyed or the fragment is
     * detached.
     */
    private boolean isViewGone(){
        return viewDestroyed || isDetached();
    }

    @Override
    protected void findViews() {
        super.findViews();
        getView().findViewById(R.id.rl_comment).setOnClickListener(this);
        commentCountView = (TextView) getView().findViewById(R.id.id_comment_count);
        backTopView = getView().findViewById(R.id.id_back_top);
        // The back-to-top button stays hidden until loadDetail's onAfter finds an article.
        backTopView.setVisibility(View.GONE);
        backTopView.setOnClickListener(this);
        getView().findViewById(R.id.iv_share).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.id_comment_layout)).setOnClickListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cross-fades the header title into the activity's toolbar title while the header row is
        // within 40dp of the top, and shows the toolbar title fully beyond that; nothing happens
        // before the article loads.
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (information != null) {
                    View v = mListView.getChildAt(0);
                    // The activity's views are fetched on the first scroll after load, and the
                    // cast requires the host activity to be InformationDetailActivity.
                    if (toolbarTitleView == null) {
                        toolbarTitleView = ((InformationDetailActivity) getActivity()).getTitleView();
                        toolbarTitleParams = (LinearLayout.LayoutParams) toolbarTitleView.getLayoutParams();
                    }
                    if (topBarView == null) {
                        topBarView =  ((InformationDetailActivity) getActivity()).getTopBarView();
                        topBarParams = (LinearLayout.LayoutParams) topBarView.getLayoutParams();
                    }
                    if (v != null) {
                        if (firstVisibleItem == 0 && Math.abs(v.getTop()) >= 0) {
                            if (Math.abs(v.getTop()) <= Utility.dip2px(40)) {
                                // A negative top margin means the top bar was pushed up; it is set
                                // back to 0 while the header is near the top.
                                if (topBarParams.topMargin < 0) {
                                    topBarParams.topMargin = 0;
                                    topBarView.requestLayout();
                                }
                                toolbarTitleView.setText(information.title);
                                // Both alphas use the scrolled distance over the header title
                                // height; e.g. height 80px and header top at -20px give toolbar
                                // alpha 20/80 = 0.25 and header title alpha 0.75.
                                toolbarTitleView.setAlpha(Math.abs(v.getTop()) / (float) headTitleView.getHeight());
                                headTitleView.setAlpha(1 - Math.abs(v.getTop()) / (float) headTitleView.getHeight());

                                // The toolbar title drops by the header title's remaining share of
                                // 15dp; at the 0.75 above its top margin is 0.75 times 15dp, and
                                // it reaches 0 as the header scrolls away.
                                toolbarTitleParams.topMargin =
                                        (int) ((1 - Math.abs(v.getTop()) / (float) headTitleView.getHeight()) * Utility.dip2px(getContext(), 15));
                                toolbarTitleView.requestLayout();

                            } else {
                                // Past 40dp the margins are reset only when they are not already
                                // 0, so requestLayout is not called on every scroll event.
                                if (topBarParams.topMargin != 0) {
                                    topBarParams.topMargin = 0;
                                    topBarView.requestLayout();
                                }
                                if (toolbarTitleParams.topMargin != 0) {
                                    toolbarTitleParams.topMargin = 0;
                                    toolbarTitleView.requestLayout();
                                }
                                toolbarTitleView.setAlpha(1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the values newInstance stored; commentType keeps "info_detail" when the bundle has no
     * type or an empty one.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            informationId = bundle.getInt("Information_id");
            informationTitle = bundle.getString("Information_title");
            if(!TextUtils.isEmpty(bundle.getString("Information_comment_type"))){
                commentType = bundle.getString("Information_comment_type");
            }
        }
        // infoType keeps this first value for the BuriedPointUtil calls, and loadRecommend's later
        // rewrite of commentType does not reach it.
        infoType = commentType;
        Debug.l(getLogTag(), "informationEntity = " + informationId + "  informationTitle=" + informationTitle);
    }

    /**
     * Fetches the article for page 1. On success it fills the header; on a rejected result it
     * hands the server message, or a network-error string, to onListDataRequestFailure. onAfter
     * then reveals the content and chains loadRecommend and the first comment page when an article
     * is present, or shows the empty view when it is not.
     */
    private void loadDetail() {
        WebApi.getInformationDetailInfo(commentType, informationId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (isViewGone()) return;
                if (processResult(response, getContext(), false) && isAdded()) {
                    InformationEntity informationEntity = Utility.getGson().fromJson(response, InformationEntity.class);

                    if (informationEntity.data != null) {
                        information = informationEntity.data;
                        Debug.i(getLogTag(), "old content=" + information.content);
                        articleView.setText(information.content,information.image);
                        headTitleView.setText(information.title);
                        authorView.setText(information.author);
                        // An empty dateline leaves the time view as it was; Long.parseLong throws
                        // NumberFormatException on a non-numeric value.
                        if (!TextUtils.isEmpty(information.dateline)) {
                            timeView.setText(DateUtils.getArticleDate(Long.parseLong(information.dateline)));
                        }
                        scansView.setText(Transformation.getViewCount(information.viewcnt) + "浏览 ");

                        // Tags and the like box are drawn last; updatePraiseView also writes the
                        // comment count into both counters.
                        bindTagLabels(information.labels);
                        updatePraiseView();

                        headView.setVisibility(View.VISIBLE);
                    } else {
                        Debug.i(getLogTag(), "RouteDetailEntity error");
                    }
                } else {
                    try {
                        // The body is parsed again as a plain result only to get its message. The
                        // state passed is 2, and a parse failure falls back to the network-error
                        // string.
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null) {
                            onListDataRequestFailure(2, simpleResult.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onListDataRequestFailure(2, getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int errorState, String response) {
                if (isViewGone()) return;
                // The header is hidden before the failure is handed to the list base, and the same
                // text is also shown as a toast.
                headView.setVisibility(View.GONE);
                onListDataRequestFailure(errorState, response);
                CustomToast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(int tag) {
                if (isViewGone()) return;
                super.onAfter(tag);
                // Depends on information set by onSuccess; if that failed or held no data, the
                // else branch shows the empty view.
                if (information != null) {
                    headTitleView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    defaultStrokeView.setVisibility(View.GONE);
                    backTopView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(commentType)) {
                        // loadRecommend runs first, so for a "picnews_detail" article this comment
                        // request already uses "news_detail".
                        loadRecommend();
                        // Starts at mPage (1 here) with cursor 0; later pages come through
                        // invokeListWebAPI.
                        WebApi.getCommentsList(commentType, informationId, sortType, mPage, 0, getListResponseCallback());
                    }
                } else {
                    headView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    defaultStrokeView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    headTitleView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the header's related-article block with up to three items. It first rewrites
     * commentType, so a "picnews_detail" article uses "news_detail" for comments, likes, collects,
     * reports and share links from here on.
     */
    private void loadRecommend() {
        commentType = commentType.equals("picnews_detail") ? "news_detail" : commentType;
        WebApi.getThreeLabel(information.aid, commentType, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (isViewGone()) return;
                Debug.i("test", "loadRecommendData = " + response);
                // When analyzeResult rejects the response nothing is changed, so the block keeps
                // the visibility it had.
                if (analyzeResult(response, "", false)) {
                    // Any error in parsing or binding, such as an item whose image list is empty,
                    // hides the whole block.
                    try {
                        RecNewsEntity entity = Utility.getGson().fromJson(response, RecNewsEntity.class);
                        if (Check.isListNullOrEmpty(entity.data)) {
                            recommendView.setVisibility(View.GONE);
                        } else {
                            // All three slots and both dividers are hidden first, then one slot is
                            // shown per item; e.g. two items show r1, r2 and divider 1 only.
                            recommendView.findViewById(R.id.view_r1).setVisibility(View.GONE);
                            recommendView.findViewById(R.id.view_r2).setVisibility(View.GONE);
                            recommendView.findViewById(R.id.view_r3).setVisibility(View.GONE);
                            recommendView.findViewById(R.id.view_divider_1).setVisibility(View.GONE);
                            recommendView.findViewById(R.id.view_divider_2).setVisibility(View.GONE);

                            recommendView.setVisibility(View.VISIBLE);
                            bindRecommendItem(recommendView.findViewById(R.id.view_r1), entity.data.get(0));
                            if (entity.data.size() > 1) {
                                bindRecommendItem(recommendView.findViewById(R.id.view_r2), entity.data.get(1));
                                recommendView.findViewById(R.id.view_divider_1).setVisibility(View.VISIBLE);
                            }
                            if (entity.data.size() > 2) {
                                bindRecommendItem(recommendView.findViewById(R.id.view_r3), entity.data.get(2));
                                recommendView.findViewById(R.id.view_divider_2).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recommendView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int errorState, String response) {
                if (isViewGone()) return;
                Debug.i("test", "loadRecommendData error = " + response);
                recommendView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds one slot through a new RecHolder. Only the first image is loaded, with a placeholder
     * drawable, and a click opens that article through ArticleClickListener.
     */
    private void bindRecommendItem(View v, RecNewsEntity.News news) {
        v.setVisibility(View.VISIBLE);
        RecHolder holder = new RecHolder(v);
        ImageLoader.Factory.with(this).loadImg(holder.picture, news.image.get(0), R.mipmap.article_details);
        holder.textTitle.setText(news.title);
        holder.textViews.setText(DateUtils.getArticleDate(news.dateline) + " · 资讯 · " +
                Transformation.getViewCount(news.viewcnt) + getString(R.string.motor_scan));
        v.setOnClickListener(new ArticleClickListener(news.id, news.infotype, news.title));
    }

    /**
     * Sends a MobclickAgent event stamped with the current local time, then opens the share sheet;
     * buildShareConfig returns null while the article is not loaded.
     */
    public void onClickShare() {
        HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        map.put("转发", formatter.format(new Date(currentTime)));
        MobclickAgent.onEvent(getContext(), "information_detail", map);

        More.of(buildShareConfig()).show(getActivity());
    }

    /**
     * Returns null before the article loads. The image is the article picture, or the app logo URL
     * when pic is null or empty; the text is the body with a fixed marker string removed, or a
     * fixed fallback when nothing is left; the link is built from informationId and commentType
     * with share=true.
     */
    private More.ShareConfig buildShareConfig(){
        More.ShareConfig config = null ;
        if (information != null) {
            String imageUrl = null;
            if (information.pic != null && !information.pic.isEmpty()) {
                imageUrl = information.pic;
            }
            imageUrl = TextUtils.isEmpty(imageUrl) ? ConstantUtil.SHARE_LOGO_URL : imageUrl;
            String content = information.content.replace("69eb208ce481723c19516bd14c3abdf9", "");
            content = TextUtils.isEmpty(content) ? "摩托迷" : content;
            config = new More.ShareConfig(information.title,
                    content,
                    imageUrl,
                    "https://wap.newsapp.example/news/" + informationId + "?type=" + commentType + "&share=true");
        }
        return config;
    }

    /**
     * Opens the same share sheet with a collect toggle seeded from information.fav and a report
     * action; does nothing before the article loads.
     */
    public void onClickMore() {
        if (information != null) {
            More.of(buildShareConfig())
                    .addCollectAction(information.fav, new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            onClickCollect();
                        }
                    })
                    .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            // The BuriedPointUtil call happens before the login check, so it runs
                            // even when the user is sent to log in.
                            BuriedPointUtil.upData(100009,
                                    MyApplication.userInfo.getUid(),
                                    informationId + "",
                                    infoType);
                            // A report needs login and a non-zero aid; the report screen gets aid
                            // as relatedid and the current commentType as idtype.
                            if (!Utility.checkHasLogin()) {
                                Utility.startLogin(getContext());
                            }else if(information != null && information.aid!=0){
                                Intent intent = new Intent(getContext(), ReportForumActivity.class);
                                intent.putExtra("relatedid", information.aid);
                                intent.putExtra("idtype", commentType);
                                startActivity(intent);
                            }
                        }
                    }))
                    .show(getActivity());
        }
    }

    /**
     * Flips fav from 0 to 1 or from 1 to 0 before the request, and collectNote reverts it if the
     * server refuses. Any other fav value is sent unchanged. Logged-out users are sent to log in
     * without a change.
     */
    public void onClickCollect() {
        HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        map.put("收藏", formatter.format(new Date(currentTime)));
        MobclickAgent.onEvent(getContext(), "information_detail", map);

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (information != null) {
                if (information.fav == 0) {
                    BuriedPointUtil.upData(100007,
                            MyApplication.userInfo.getUid(),
                            informationId + "",
                            infoType);
                    information.fav = 1;
                } else if (information.fav == 1) {
                    information.fav = 0;
                    BuriedPointUtil.upData(100008,
                            MyApplication.userInfo.getUid(),
                            informationId + "",
                            infoType);
                }
                collectNote();
            }
        }
    }

    private void collectNote() {
        // This local infoType hides the field of the same name. Only "news_detail" is sent as
        // such; every other type, including "picnews_detail" before loadRecommend rewrites it, is
        // sent as "info_detail".
        String infoType = commentType.equals("news_detail") ? "news_detail" : "info_detail";
        WebApi.collectNoteParts(information.fav, infoType, informationId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // The toast depends on the already flipped fav; e.g. fav 1 after the flip means
                // the article was just collected.
                if (processResult(response, getContext(), true)) {
                    if (information.fav == 0) {
                        OrangeToast.showToast("取消收藏成功");
                    } else if (information.fav == 1) {
                        OrangeToast.showToast("收藏成功");
                    }
                } else {
                    revertFav();
                }
            }

            @Override
            public void onError(int errorState, String response) {
                super.onError(errorState, response);
                revertFav();
            }
        });
    }

    /**
     * Undoes the flip made in onClickCollect, bringing back the value the article had before the
     * request.
     */
    private void revertFav() {
        if (information.fav == 0) {
            information.fav = 1;
        } else if (information.fav == 1) {
            information.fav = 0;
        }
    }

    /**
     * Page 1 goes through loadDetail, which asks for comments only after the article loads. Later
     * pages send the id of the last loaded comment as a cursor; e.g. rows with ids 50, 42 and 37
     * send 37. An empty commentType sends no request.
     */
    @Override
    protected void invokeListWebAPI() {
        if (mPage == 1) {
            loadDetail();
        } else if (!TextUtils.isEmpty(commentType)) {
            int index = 0;
            // On an empty adapter or any failed lookup the cursor stays 0.
            try{
                index = replyAdapter.getItem(replyAdapter.getCount()-1).id;
            }catch (Exception e){

            }
            WebApi.getCommentsList(commentType, informationId, sortType, mPage, index, getListResponseCallback());
        }

    }

    /**
     * Inflates the header once and looks up every header view that loadDetail, the scroll listener
     * and the click handlers use, so those fields stay null until this runs. The header is added
     * to the list before super.initListAdapter is called.
     */
    @Override
    protected void initListAdapter() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.information_headview, null);

        contentView = headView.findViewById(R.id.content_view);
        defaultStrokeView = headView.findViewById(R.id.id_default_stroke_bg);
        // The body stays hidden until loadDetail's onAfter finds an article; the same method hides
        // the whole header if none is found.
        contentView.setVisibility(View.GONE);
        articleView = (TextTopicTagLayout) headView.findViewById(R.id.id_articleview);
        headTitleView = (TextView) headView.findViewById(R.id.id_title);
        headTitleView.setVisibility(View.VISIBLE);
        tagLayout = (AutoFlowLayout) headView.findViewById(R.id.id_autolayout);
        emptyView = headView.findViewById(R.id.empty_view);
        authorView = (TextView) headView.findViewById(R.id.id_name);
        timeView = (TextView) headView.findViewById(R.id.id_time);
        scansView = (TextView) headView.findViewById(R.id.id_scans);
        replyCountView = (TextView) headView.findViewById(R.id.id_reply_count);
        sortView = (ImageView) headView.findViewById(R.id.id_sort);
        sortView.setOnClickListener(this);
        recommendView = headView.findViewById(R.id.view_recommend);

        praiseView = headView.findViewById(R.id.view_praise);
        praiseView.setOnClickListener(this);
        likeTextView = (TextView) headView.findViewById(R.id.tv_like);
        likeCountView = (TextView) headView.findViewById(R.id.tv_like_count);

        mListView.addHeaderView(headView);
        headView.setVisibility(View.VISIBLE);
        mListView.setFooterDividersEnabled(true);

        super.initListAdapter();
    }

    /**
     * Copy of commentType taken in initArguments and passed to BuriedPointUtil; later changes to
     * commentType do not update it.
     */
    String infoType;

    /**
     * Opens a delete dialog for the user's own comments (same uid) and a report-or-reply dialog
     * for others. Rows with id 0, such as those inserted locally by onSubmitCommentEvent, get no
     * dialog.
     */
    @Override
    public void onAdapterItemClick(final View rootView, final int adapterIndex) {

        if (replyAdapter.getItem(adapterIndex).id == 0) {
            return;
        }
        if (replyAdapter.getItem(adapterIndex) != null) {
            if (replyAdapter.getItem(adapterIndex).autherid == MyApplication.userInfo.getUid()) {
                DialogUtils.getInformationItemDialogForMe(getActivity(), new DialogUtils.OnInformationClickListenerForMe() {
                    @Override
                    public void onClickDelete() {
                        new CommonDialog(getActivity(), null, "确定要删除该评论吗？", "点错了", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int delId = replyAdapter.getItem(adapterIndex).id;
                                // Only positive ids reach the server. On success the row at the
                                // index captured when the dialog opened is removed, and the
                                // article count drops by one and is written to both counters.
                                if (delId > 0) {
                                    WebApi.deleteMyGroupComment(delId, new MyCallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (processResult(response, getContext(), true)) {
                                                OrangeToast.showToast("删除评论成功");
                                                replyAdapter.getData().remove(adapterIndex);
                                                replyAdapter.notifyDataSetChanged();
                                                information.commentcnt--;
                                                updateCommentCount();
                                            }
                                        }

                                        @Override
                                        public void onError(int errorState, String response) {
                                            super.onError(errorState, response);
                                            OrangeToast.showToast(response);
                                        }
                                    });
                                }
                            }
                        }).showDialog();
                    }
                }).show();
            } else {
                DialogUtils.getInformationItemDialog(getActivity(), new DialogUtils.OnInformationClickListener() {
                    @Override
                    public void onClickRepot() {
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            if (information != null) {
                                Intent intent = new Intent(getContext(), ReportForumActivity.class);
                                intent.putExtra("relatedid", replyAdapter.getItem(adapterIndex).id);
                                // Comment reports use "pinfo" for "info_detail" and "pnews" for
                                // "news_detail"; any other type sends no idtype.
                                if (commentType.equals("info_detail")) {
                                    intent.putExtra("idtype", "pinfo");
                                } else if (commentType.equals("news_detail")) {
                                    intent.putExtra("idtype", "pnews");
                                }
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onClickReply() {
                        // Replies pass the row's comment id and author; the row index goes along
                        // so the reply can be inserted right after it.
                        showInputComment(rootView, replyAdapter.getItem(adapterIndex).id, replyAdapter.getItem(adapterIndex).auther, replyAdapter.getItem(adapterIndex).content, adapterIndex);
                    }
                }).show();
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch. A list that Utility.isEmpty reports as empty hides it;
     * otherwise a spacer view comes first, then one label per tag, each storing its bean under
     * R.id.data so its click opens that label's screen with the tag id and name.
     */
    private void bindTagLabels(List<TopicHomeEntity.DataBean.LabListBean> labListBeen) {
        if (Utility.isEmpty(labListBeen)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.removeAllViews();
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.textview_layout, null);
            ViewGroup.MarginLayoutParams firstParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            firstParams.leftMargin = 0;
            firstParams.rightMargin = 0;
            firstParams.topMargin = 5;
            firstParams.bottomMargin = 5;
            tagLayout.addView(emptyView, firstParams);

            // Shared margins for every tag after the first: 0 left, 10 right and 5 above and
            // below, in pixels; the first tag gets its own params object with the same values.
            tagParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.leftMargin = 0;
            tagParams.rightMargin = 10;
            tagParams.topMargin = 5;
            tagParams.bottomMargin = 5;

            for (int i = 0; i < labListBeen.size(); i++) {
                View tagView = LayoutInflater.from(getContext()).inflate(R.layout.lable_layout, null);
                TextView title = (TextView) tagView.findViewById(R.id.id_title);
                title.setText(labListBeen.get(i).name);
                tagView.setTag(R.id.data, labListBeen.get(i));
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicHomeEntity.DataBean.LabListBean tag = (TopicHomeEntity.DataBean.LabListBean) (view.getTag(R.id.data));
                        Intent intent = new Intent(getContext(), LableActivity.class);
                        intent.putExtra("id", String.valueOf(tag.id));
                        intent.putExtra("title", tag.name);
                        startActivity(intent);
                    }
                });
                if (i == 0) {
                    ViewGroup.MarginLayoutParams tagParams0 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagParams0.leftMargin = 0;
                    tagParams0.rightMargin = 10;
                    tagParams0.topMargin = 5;
                    tagParams0.bottomMargin = 5;
                    tagLayout.addView(tagView, tagParams0);
                } else {
                    tagLayout.addView(tagView, tagParams);
                }
            }
        }
    }

    /**
     * Keeps one related article's id, type and title so its slot can open that article; the
     * BuriedPointUtil call gets the id and an empty type.
     */
    class ArticleClickListener implements View.OnClickListener {
        private int id;
        private String type;
        private String title;

        ArticleClickListener(int id, String type, String title) {
            this.id = id;
            this.type = type;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            BuriedPointUtil.upData(103002,
                    MyApplication.userInfo.getUid(),
                    "" + id,
                    "");
            InformationDetailActivity.startActivity(getContext(), id, type, title);
        }
    }

    /**
     * Creates the reply adapter only once but sets both row listeners again on every call. The
     * listeners read the row position and bean from the clicked view's tags and ignore views with
     * no R.id.data tag.
     */
    @Override
    protected BaseAdapter getListAdapter() {

        if (replyAdapter == null) {
            replyAdapter = new InformationDetailReplyListAdapter(getActivity(), this);
        }

        replyAdapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        int position = (int) view.getTag(R.id.position);
                        CommentEntity.DataBean bean = (CommentEntity.DataBean) view.getTag(R.id.data);
                        // praise 0 means the row is not yet liked, so the request likes it;
                        // otherwise it cancels. "info_detail" maps to idtype "pinfo" and any other
                        // type to "pnews".
                        String type = bean.praise == 0 ? "collect" : "cancel";
                        String infoType = commentType.equals("info_detail") ? "pinfo" : "pnews";
                        if (bean.praise == 0) {
                            BuriedPointUtil.upData(300007, MyApplication.userInfo.getUid(), "" + bean.id, infoType);
                        } else {
                            BuriedPointUtil.upData(300013, MyApplication.userInfo.getUid(), "" + bean.id, infoType);
                        }
                        // A non-negative position makes submitLike update that adapter row instead
                        // of the article.
                        submitLike(position, type, informationId, bean.title, infoType, 1, bean.id);
                    }
                }
            }
        });

        replyAdapter.setmReplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        int position = (int) view.getTag(R.id.position);
                        // The reply target is looked up in the adapter by the tagged position, and
                        // the same position is passed on for inserting the local row.
                        showInputComment(view, replyAdapter.getItem(position).id, replyAdapter.getItem(position).auther, replyAdapter.getItem(position).content, position);
                    }
                }
            }
        });
        return replyAdapter;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data_forum_detail_comment);
    }

    @Override
    public int getEmptyImageResourceId() {
        // Returns -1 in place of an image resource id for the empty state.
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data);
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        // Comment pages are parsed as CommentEntity; parseHasListData and parseListData cast the
        // result back to that type, so they rely on this parser.
        return Utility.getGson().fromJson(response, CommentEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult rawData) {
        CommentEntity entity = (CommentEntity) rawData;
        // A null or empty data list counts as no data for the page.
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult rawData) {
        CommentEntity collectEntity = (CommentEntity) rawData;
        List<CommentEntity.DataBean> dataBeans = collectEntity.data;
        return dataBeans;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back_top:
                // Jumps to position 0, the header, and then re-lays out the top bar fetched by the
                // scroll listener.
                mListView.setSelection(0);
                topBarView.requestLayout();
                break;
            case R.id.id_comment_layout:
                // Comment entry: logs the BuriedPointUtil call, then opens the input box with no
                // target (id -1, row -1) once the user is logged in.
                BuriedPointUtil.upData(103003, MyApplication.userInfo.getUid(), "" + informationId, infoType);
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    showInputComment(view, -1, "", "", -1);
                }
                break;
            case R.id.view_praise:
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    // Article like: the current praise state picks like or cancel, and position -1
                    // tells submitLike to update the article and not a row.
                    String type = information.praise == 0 ? "collect" : "cancel";
                    if (information.praise == 0) {
                        BuriedPointUtil.upData(300007, MyApplication.userInfo.getUid(), "" + informationId, infoType);
                    } else {
                        BuriedPointUtil.upData(300013, MyApplication.userInfo.getUid(), "" + informationId, infoType);
                    }
                    submitLike(-1, type, informationId, information.title, commentType, 1, 0);
                }
                break;
            case R.id.iv_share:
                onClickShare();
                break;
            case R.id.id_sort:
                // Flips the comment order and reloads from the first page in it.
                sortType = sortType == 0 ? 1 : 0;
                loadListData(true);
                break;
            case R.id.rl_comment:
                BuriedPointUtil.upData(103003, MyApplication.userInfo.getUid(), "" + informationId, infoType);
                // A counter text of "0" means there are no comments to jump to, so the button
                // opens the input box instead, after login.
                if (commentCountView.getText().equals("0")) {
                    if (!Utility.checkHasLogin()) {
                      Utility.startLogin(getContext());
                    } else {
                        showInputComment(view, -1, "", "", -1);
                    }
                } else {
                    if (commentScrollFlag) { // commentScrollFlag 为 true 表示滚动事件可执行。
                        // Saves the first visible position and its top offset, then jumps to
                        // position 1, the first row after the header, 48dp below the top; e.g.
                        // position 0 with top -300 is saved as (0, -300).
                        int lastItemID = mListView.getFirstVisiblePosition();
                        // Jumps only while the first visible row is not past the last comment;
                        // with one header and 5 comments, first visible positions 0 to 5 pass.
                        if (lastItemID - mListView.getHeaderViewsCount() <= replyAdapter.getCount() - 1) {
                            if (information != null && information.commentcnt > 0) {
                                commentScrollPoint = new Point(lastItemID, mListView.getChildAt(0).getTop());
                                mListView.setSelectionFromTop(1, Utility.dip2px(48));
                            }
                            commentScrollFlag = false;
                        }
                    } else { // commentScrollFlag 为 false 表示滚动事件可恢复。
                        // Swaps the stored point with the current one and scrolls to the stored
                        // one, so repeated presses move between the article and the comments.
                        int lastDetailID = mListView.getFirstVisiblePosition();
                        int tempFirst = commentScrollPoint.x;
                        int tempTop = commentScrollPoint.y;
                        commentScrollPoint.set(lastDetailID, mListView.getChildAt(0).getTop());
                        mListView.setSelectionFromTop(tempFirst, tempTop);
                        commentScrollFlag = true;
                    }
                }
                break;
        }
    }

    /**
     * Disables the article like box until onAfter enables it again, for comment likes as well. On
     * success a negative position toggles the article's praise and count and redraws; any other
     * position has the adapter update that row. A failure shows the server text, or a fixed
     * fallback when it is empty.
     */
    private void submitLike(final int position, String type, int id, String subject, String idtype, int complete, int commentid) {
        praiseView.setClickable(false);
        WebApi.likeForumV2(MyApplication.userInfo.getUid(), type, id, subject, idtype, complete, commentid, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (analyzeResult(response, "点赞失败", true)) {
                    if (position < 0) {
                        if (information.praise == 0) {
                            information.praise = 1;
                            information.praisecnt++;
                        } else {
                            information.praise = 0;
                            information.praisecnt--;
                        }
                        updatePraiseView();
                    } else {
                        replyAdapter.updateLikeState(position);
                    }
                }
            }

            @Override
            public void onError(int errorState, String response) {
                super.onError(errorState, response);
                OrangeToast.showToast(TextUtils.isEmpty(response) ? "点赞失败" : response);
            }

            @Override
            public void onAfter(int tag) {
                super.onAfter(tag);
                praiseView.setClickable(true);
            }
        });
    }

    /**
     * Colours the like box by praise state and shortens large counts: 1500 becomes 1500 / 1000.00
     * = 1.5 passed to formatDouble with "k" added, 25000 becomes 2.5 with "w". Because the tests
     * are strict, exactly 1000 or 10000 stays as plain digits. Does nothing before the article
     * loads.
     */
    private void updatePraiseView() {
        if (information != null) {
            if (information.praise == 0) {
                praiseView.setBackgroundResource(R.drawable.bg_radus_white_img);
                likeTextView.setTextColor(Color.parseColor("#83858d"));
                likeCountView.setTextColor(Color.parseColor("#83858d"));
            } else {
                praiseView.setBackgroundResource(R.drawable.bg_radus_orange_img);
                likeTextView.setTextColor(Color.parseColor("#ff8400"));
                likeCountView.setTextColor(Color.parseColor("#ff8400"));
            }
            String text = String.valueOf(information.praisecnt);
            if (information.praisecnt > 10000) {
                text = Utility.formatDouble(information.praisecnt / 10000.00, 1) + "w";
            } else if (information.praisecnt > 1000) {
                text = Utility.formatDouble(information.praisecnt / 1000.00, 1) + "k";
            }
            likeCountView.setText(text);

            // Also writes the comment count, so every caller that redraws the like box refreshes
            // both counters too.
            updateCommentCount();
        }
    }

    /**
     * Writes the same count to commentCountView and replyCountView; the rl_comment handler reads
     * the first one to decide between opening the input box and scrolling.
     */
    private void updateCommentCount() {
        String numText = "" + information.commentcnt;
        commentCountView.setText(numText);
        replyCountView.setText(numText);
    }


    /**
     * Scrolls the list by yOffset pixels over 1000 ms; positive values move the content up.
     */
    private void smoothScrollByOffset(int yOffset) {
        mListView.smoothScrollBy(yOffset, 1000);
    }

    /**
     * Draft text kept across dialogs. It is saved when the dialog is closed by tapping around the
     * box or when publishing fails, cleared on success, and loaded into the next dialog for either
     * a comment or a reply.
     */
    private String pendingComment;

    /**
     * The last comment event this fragment posted; other instances' events are ignored.
     */
    private SubmitCommentEvent postedCommentEvent;

    /**
     * position is the target comment id (-1 for a new comment) and pos the list row used for local
     * insertion. Returns null when the user is not logged in or the activity is missing or
     * finishing.
     */
    protected Dialog showInputComment(final View clickView, final int position, String username, String subject, final int pos) {
        Dialog dialog = null;
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.view_input_comment);
            final EditText inputView = (EditText) dialog.findViewById(R.id.input_comment);
            // Input is capped at 500 characters by MaxLengthWatcher.
            inputView.addTextChangedListener(new MaxLengthWatcher(500, inputView));
            final Dialog dismissableObject = dialog;
            // Tapping the area around the input saves the trimmed text as a draft before closing,
            // so it comes back the next time the box opens.
            dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingComment = inputView.getText().toString().trim();
                    dismissableObject.dismiss();
                }
            });
            // The hint names the reply target when there is one; a saved draft replaces the hint,
            // and the cursor is put at its end.
            if (TextUtils.isEmpty(username)) {
                if (TextUtils.isEmpty(pendingComment)) {
                    inputView.setHint("评论一下：");
                } else {
                    inputView.setText(pendingComment);
                    inputView.setSelection(pendingComment.length());
                }
            } else {
                if (TextUtils.isEmpty(pendingComment)) {
                    inputView.setHint("回复：" + username);
                } else {
                    inputView.setText(pendingComment);
                    inputView.setSelection(pendingComment.length());
                }
            }
            TextView commitView = (TextView) dialog.findViewById(R.id.id_commit);
            commitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputString = inputView.getText().toString().trim();
                    // Empty or whitespace-only input shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(inputString)) {
                        CustomToast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The argument order changes here: the comment id goes in as commentId and
                        // the row index as position.
                        updateComments(username, position, inputString, pos, subject);
                        dismissableObject.dismiss();
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.show();
            // After 300 ms, once the dialog is on screen, the list scrolls so the clicked view
            // sits just above the input box; e.g. a view at screen y 900 with height 100 and the
            // input at 600 scroll by 100 + 300 = 400 px. A click on id_pub_comment adds no height.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    int[] contantLocation = new int[2];
                    dismissableObject.findViewById(R.id.input_comment_container).getLocationOnScreen(contantLocation);
                    int[] viewLocation = new int[2];
                    clickView.getLocationOnScreen(viewLocation);
                    int bonus = 0;
                    if (clickView.getId() == R.id.id_pub_comment) {
                        bonus = 0;
                    } else {
                        bonus = clickView.getHeight();
                    }
                    smoothScrollByOffset(bonus + (viewLocation[1] - contantLocation[1]));
                }
            }, 300);

        }
        return dialog;
    }

    /**
     * Publishes a comment or a reply, and on success posts a SubmitCommentEvent that
     * onSubmitCommentEvent turns into a local row placed after the row at position.
     */
    public void updateComments(final String username, final int commentId, final String content, final int position, final String subject) {
        View commentView = LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, null);
        TextView contentView = (TextView) commentView.findViewById(R.id.id_text);
        contentView.setMaxLines(6);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        String name = username;
        if (TextUtils.isEmpty(name)) {
            name = null;
        }

        // Ids of 0 or less become 0, which makes a top-level comment; e.g. -1 sends 0, and isPl
        // below is then false.
        final int cmId = commentId > 0 ? commentId : 0;
        String commentString = null;
        if (TextUtils.isEmpty(name)) {
            name = MyApplication.userInfo.getNickname();
            commentString = name + " : " + content;
        } else {
            commentString = "回复" + name + " : " + content;
        }

        if (TextUtils.isEmpty(name)) {
            contentView.setText(commentString);
        } else {
            contentView.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.text_color_primary), commentString, name));
        }
        WebApi.publishComment(commentType, informationId, content, cmId,1, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, MyApplication.getInstance(), false)) {
                    SubmitCommentEvent event = new SubmitCommentEvent();
                    event.position = position;
                    event.msg = content;
                    event.subject = subject;
                    event.isPl = cmId > 0;
                    // Stored before posting so onSubmitCommentEvent can recognise this exact event
                    // and skip those posted by other instances.
                    postedCommentEvent = event;
                    EventBus.getDefault().post(event);
                    pendingComment = null;
                    if (position == -1) {
                        OrangeToast.showToast("评论成功");
                    } else {
                        OrangeToast.showToast("回复" + username + "成功");
                    }
                } else {
                    try {
                        // A rejected comment keeps its text as the draft for the next dialog; the
                        // toast text depends on whether it was a reply.
                        pendingComment = content;
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null) {
                            if (position == -1) {
                                OrangeToast.showToast("评论失败");
                            } else {
                                OrangeToast.showToast("回复失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (position == -1) {
                            OrangeToast.showToast("评论失败");
                        } else {
                            OrangeToast.showToast("回复失败");
                        }
                    }
                }
            }

            @Override
            public void onError(int errorState, String response) {
                super.onError(errorState, response);
                // A network error always shows the top-level failure text, even for replies, and
                // keeps the draft.
                OrangeToast.showToast("评论失败");
                pendingComment = content;
            }
        });
    }

    /**
     * Views of one related-article slot, filled by InformationDetailFragment$RecHolder_ViewBinding
     * when ButterKnife.bind runs in the constructor; a new holder is made for each bind.
     */
    class RecHolder {
        @BindView(R.id.id_content)
        TextView textTitle;
        @BindView(R.id.id_view)
        TextView textViews;
        @BindView(R.id.id_picture)
        DynamicHeightImageView picture;

        RecHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
