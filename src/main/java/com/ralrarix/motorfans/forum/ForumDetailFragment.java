/*
 * Shows one forum thread with its paged replies: the thread body, author, board, labels and like
 * counter sit in a list header, and replies fill the rows below. onCreate reads the thread id and
 * title and registers for EventBus. initListAdapter builds the header; loadForumDetail then
 * fetches the thread, decodes its content and image lists, fills the header, and in onAfter
 * attaches the reply adapter and requests reply page 1. Every reply request carries the shared
 * mPage, sortOrder and hostOnlyMode. Total pages come from the thread's reply counts at 20 per
 * page, and the floating page indicator maps each reply's floor number back to a page. Event
 * handlers for new comments, publish progress, finished publishes and follow changes update the
 * screen in place, without restarting it.
 */
package com.ralrarix.motorfans.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.dialog.PagePopDialog;
import com.ralrarix.motorfans.common.ui.ptr.PtrLoadMoreListAdapterAction;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumDetailEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.TopicHomeEntity;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;
import com.ralrarix.motorfans.topic.LableActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ForumDecode;
import com.ralrarix.motorfans.util.NullAdapter;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumDetailFragment extends ForumBasePtrLoadMoreListFragment implements View.OnClickListener {

    /**
     * True only when the loaded thread's author id equals the logged-in uid; recomputed on every
     * thread load and used by onClickMore to choose the owner menu.
     */
    private Boolean isOwner = false;

    /**
     * Thread id read from the arguments; every thread, reply, favorite and like request is keyed
     * by it, and it stays 0 when no arguments were given.
     */
    private int articleId;
    private String articleTitle;

    /**
     * Null until loadForumDetail succeeds, so handlers test it first. After loading, its content
     * holds the decoded display text, with the raw text kept in mOldContent.
     */
    private ForumEntity.ForumBean forumThread;

    private TextView titleView;

    private MotorGenderView avatarView;
    private TextView authorNameView;
    private TextView timeView;
    private TextView scanCountView;
    private TextView forumTypeView;
    private TextView masterButton;
    private ImageView pictureView;
    /**
     * Built again on every tap of the page indicator and cancelled from inside its own button and
     * item callbacks.
     */
    private PagePopDialog pagePopDialog = null;
    private LinearLayout pagePopLayout;
    private TextView pageIndicator;
    private ImageView arrowView;
    RelativeLayout headLayout;
    ImageView forumImage;
    TextView forumNameText;
    TextView replyCountText;
    ImageView sortIcon;
    /**
     * Created once, lazily, in getListAdapter after the thread is known; replaces the NullAdapter
     * placeholder set in initListAdapter.
     */
    private ForumDetailReplyListAdapterV3 replyAdapter;
    private ForumDetailView articleView;
    private AutoFlowLayout labelLayout;
    private View bottomView;

    View defaultStrokeBg;
    View contentView;
    private FollowView followView;
    private View headerView;
    View backTopView;

    /**
     * 0 or 1, flipped by changeSort. It is sent with each reply request, and with 1
     * updatePageIndicator counts pages from the end.
     */
    int sortOrder;
    /**
     * 0 lists all replies and 1 lists only the thread author's. It is sent with each reply request
     * and picks replycnt or mastercnt as the source of the page count.
     */
    int hostOnlyMode;
    /**
     * Set by justLookHost and consumed once by moveListView, so only the first list load after a
     * host-only toggle scrolls the list.
     */
    private boolean hostOnlyRequested = false;

    /**
     * Shared margins for every label view after the first in setLableData.
     */
    private ViewGroup.MarginLayoutParams labelParams;

    LinearLayout likeLayout;
    TextView likeText;
    TextView likeCountText;
    private ProgressBar publishProgress;

    /**
     * Layout params of the host activity's title view, fetched lazily in the scroll listener; its
     * top margin is animated while the header title scrolls away.
     */
    private LinearLayout.LayoutParams titleBarParams;

    private View forumJumpView;

    /**
     * Snapshot of the logged-in uid taken in onCreate; onResume compares it with the current uid
     * to detect a login or logout made elsewhere.
     */
    private int currentUid;

    /**
     * Blocks overlapping favorite requests in collectForum; cleared in the request's onAfter.
     */
    boolean favoriteInProgress;

    /**
     * Blocks overlapping like requests in likeReply; cleared in onError and onAfter.
     */
    private boolean likeInProgress = false;

    /**
     * Layout params of the activity's top bar; the scroll listener resets its top margin to 0
     * whenever it is negative.
     */
    private LinearLayout.LayoutParams topBarParams;

    private TextView titleBarTitle;

    private LinearLayout topBarView;

    /**
     * Page last written to the indicator by updatePageIndicator; the page dialog is opened with
     * this value plus one.
     */
    private  int currentPageIndex = 1;

    /**
     * The bundle keys written here must match the ones readArguments reads back.
     */
    public static ForumDetailFragment newInstance(int articleID, String articleTitle) {

        Bundle args = new Bundle();
        args.putInt("Article_id", articleID);
        args.putString("Article_title", articleTitle);

        ForumDetailFragment fragment = new ForumDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid is captured before anything else so that onResume can later tell whether the
        // user changed.
        currentUid = MyApplication.userInfo.getUid();
        readArguments();
        // Paired with the unregister in onDestroy, so the handlers stay subscribed for the
        // fragment's whole lifetime, not just the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writes the viewed thread into the per-user view history, but only when a thread was
        // loaded and someone is logged in. The entry is keyed by the thread id.
        if (forumThread != null && Utility.checkHasLogin()) {
            ViewedCacheEntityV150 cacheEntity = new ViewedCacheEntityV150();
            cacheEntity.title = forumThread.subject;
            cacheEntity.type = "thread_detail";
            // isPic is set when the raw content contains this fixed token; the next statement
            // strips the three fixed tokens so that only the remaining text is stored.
            cacheEntity.isPic = forumThread.content.contains("69eb208ce481723c19516bd14c3abdf9");
            cacheEntity.content = forumThread.content
                    .replaceAll("video789987video", "")
                    .replaceAll("forum_9527motor_forum", "")
                    .replaceAll("69eb208ce481723c19516bd14c3abdf9", "");
            cacheEntity.cacheId = String.valueOf(forumThread.id);
            cacheEntity.authorId = String.valueOf(MyApplication.userInfo.getUid());
            ViewHistoryCache.getInstance(MyApplication.userInfo.getUid()).saveOrUpdate(cacheEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean autoLoadData() {
        // With automatic loading off, the first load goes through invokeListWebAPI, which fetches
        // the thread first while forumThread is null.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event stamped with the current time on every resume.
        HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        map.put("访问量", formatter.format(date));
        MobclickAgent.onEvent(getActivity(), "tiezi_detail", map);

        // The uid differs after a login or logout made on another screen. The snapshot is updated,
        // and the thread is reloaded only when someone is now logged in (uid > 0), so the owner
        // flag, follow button and reply list match the new user.
        if (currentUid != MyApplication.userInfo.getUid()) {
            currentUid = MyApplication.userInfo.getUid();
            if (currentUid > 0) {
                loadForumDetail();
            }
        }
    }

    @Override
    public void autoRefresh() {
        mPtrFrameLayout.autoRefreshHidePullAnim();
    }

    /**
     * New comments posted elsewhere arrive here on the main thread. An edit reloads reply page 1;
     * a new comment is instead built locally and inserted, so it shows without a network round
     * trip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitCommentEvent(SubmitCommentEvent event) {
        if (event.getSuccess()) {
            if (event.isEditPl) {
                // Resetting mPage to 1 before the request makes the reply list start again from
                // the first page.
                mPage = 1;
                WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(false));
            } else {

                Debug.i(getLogTag(), "SubmitCommentEvent  " + event.position);
                // The local reply takes its text and images from the event, and the current user's
                // nickname and avatar. Its position of -1 marks it as not yet numbered, which the
                // scroll listener handles by reading the next row's floor.
                ForumReplyEntityV3.DataBean dataBean = new ForumReplyEntityV3.DataBean();
                dataBean.type = 1;
                dataBean.wholeMessage = event.msg;
                dataBean.image = event.imgUrl;
                dataBean.content = event.msg;
                dataBean.mListPhotoThms = event.imgUrl;
                dataBean.mListPhotoOrg = event.imgUrl;
                dataBean.auther = MyApplication.userInfo.getNickname();
                // dateline is stored in seconds, as the server's field is: milliseconds / 1000.
                dataBean.dateline = (int) (System.currentTimeMillis() / 1000L);
                dataBean.subject = event.subject;
                dataBean.isShowMore = false;
                dataBean.position = -1;
                // For a reply to a reply, the quoted author and message are copied from the item
                // at event.position, so that index must be valid in the adapter's data.
                if (event.isPl) {
                    dataBean.realityAuther = replyAdapter.getData().get(event.position).auther;
                    dataBean.realityContent = replyAdapter.getData().get(event.position).message;
                    Debug.i(getLogTag(), "realityid= +++");
                } else {
                    Debug.i(getLogTag(), "realityid=00000000");

                }
                dataBean.autherimg = MyApplication.userInfo.getAvatar();
                // Bumping replycnt and calling refreshLikeState updates the reply count text and
                // recomputes mTotalPage; for example, 40 replies becoming 41 moves the page count
                // from 2 to 3.
                forumThread.replycnt++;
                refreshLikeState();
                // With no replies yet, the item is appended as a one-element list. Otherwise it is
                // inserted right after event.position, so a position of -1 puts it at index 0.
                if (replyAdapter.getData() == null || replyAdapter.getData().isEmpty()) {
                    List<ForumReplyEntityV3.DataBean> dataList = new ArrayList<>();
                    dataList.add(dataBean);
                    replyAdapter.appendData(dataList);
                } else {

                    replyAdapter.getData().add(event.position + 1, dataBean);
                    replyAdapter.notifyDataSetChanged();
                }
                // Row 0 is the thread header, so selecting row 1 brings the first reply row into
                // view.
                mListView.setSelection(1);
                mLoadMoreContainer.loadMoreFinish(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_detail2, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubProgressEntity(PubProgressEntity event) {
        // Only type 2 progress events drive this bar. It stays visible while the value is below
        // 100 and hides at exactly 100, matching the max of 100 set in findViews.
        if (event.type == 2) {
            publishProgress.setVisibility(View.VISIBLE);
            publishProgress.setProgress(event.currentProgress);
            if (event.currentProgress == 100) {
                publishProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the bottom-bar and overlay views that live outside the list header. The bottom bar and
     * back-to-top button start hidden; the thread load shows them once data exists.
     */
    @Override
    protected void findViews() {
        super.findViews();
        backTopView = getView().findViewById(R.id.id_back_top);
        backTopView.setVisibility(View.GONE);
        backTopView.setOnClickListener(this);
        bottomView = getView().findViewById(R.id.id_bottom_view);
        bottomView.setVisibility(View.GONE);
        pagePopLayout = (LinearLayout) getView().findViewById(R.id.id_pop_layout);
        pagePopLayout.setOnClickListener(this);
        pageIndicator = (TextView) getView().findViewById(R.id.id_current_count);
        arrowView = (ImageView) getView().findViewById(R.id.id_arrow);
        // Starts the page indicator in its closed style, the same style the dialog's cancel
        // listener restores.
        applyPagePopStyle(getResources().getColor(R.color.bg_white), R.drawable.bg_orange_text_white_normal, R.mipmap.icon_page_up);
        getView().findViewById(R.id.tv_reply).setOnClickListener(this);
        getView().findViewById(R.id.iv_share).setOnClickListener(this);
        masterButton = (TextView) getView().findViewById(R.id.tv_choose_master);
        masterButton.setOnClickListener(this);
        publishProgress = (ProgressBar) getView().findViewById(R.id.id_pb_progress);
        publishProgress.setMax(100);

    }


    /**
     * Opens the drafts screen for logged-in users and sends guests to login instead.
     */
    public void goToForumCache() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            DraftActivity.startActivity(getActivity());
        }

    }


    /**
     * Rebinds the follow button only after a thread is loaded, because bindFollowView reads the
     * thread's author id and follow type.
     */
    private void refreshFollowView() {
        if (forumThread != null) {
            bindFollowView(followView);
        }
    }

    /**
     * The button is hidden on the user's own thread. A logged-in user sees the server's
     * followType, and a guest (uid <= 0) is always given the fixed type 2.
     */
    private void bindFollowView(FollowView followView) {
        if (null != followView) {
            if (MyApplication.userInfo.getUid() == forumThread.autherid) {
                followView.setVisibility(View.GONE);
            } else if (MyApplication.userInfo.getUid() > 0) {
                followView.setVisibility(View.VISIBLE);
                followView.addPeopleListener(forumThread.autherid, forumThread.followType);
            } else {
                followView.setVisibility(View.VISIBLE);
                followView.addPeopleListener(forumThread.autherid, 2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Debug.i(getLogTag(), "LoadMore: " + mLoadMoreContainer);
        // The scroll listener has two jobs: it shows or hides the floating page indicator and sets
        // its page, and it cross-fades the header title into the activity's title bar. Both run
        // only after a thread is loaded.
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (forumThread != null) {

                    // With no replies there are no pages to show, so the indicator stays hidden.
                    if (Check.isListNullOrEmpty(replyAdapter.getData())) {
                        pagePopLayout.setVisibility(View.GONE);
                    } else {

                        int headerViewCount = mListView.getHeaderViewsCount();

                        // Hides the indicator while every visible row is a header. Example with
                        // one header: first 0 and visible 1 give 0 <= 0 and 1 <= 1, so it hides;
                        // first 0 and visible 3 give 3 > 1, so it shows.
                        if (firstVisibleItem <= headerViewCount - 1 && firstVisibleItem + visibleItemCount <= headerViewCount) {
                            pagePopLayout.setVisibility(View.GONE);
                        } else {
                            pagePopLayout.setVisibility(View.VISIBLE);
                            Debug.i("xx6", "fir " + firstVisibleItem + " head " + headerViewCount + " vis " + visibleItemCount + "total" + totalItemCount);

                            // Converts the first visible list row into an index in the reply data.
                            // When the header is still on screen the result is negative, so it is
                            // clamped to 0 and the first reply is used.
                            int infoindex = firstVisibleItem - headerViewCount;
                            infoindex = infoindex < 0 ? 0 : infoindex;
                            if (infoindex < replyAdapter.getData().size()) {
                                // position is the reply's floor number. It is negative only for a
                                // locally inserted reply, so the next reply's floor is used
                                // instead, or page 1 when no next reply exists.
                                int reallyposition = replyAdapter.getItem(infoindex).position;
                                if (reallyposition < 0) {
                                    if (infoindex + 1 < replyAdapter.getData().size()) {
                                        int pos = replyAdapter.getItem(infoindex + 1).position;
                                        showPageForPosition(pos);
                                    } else {
                                        updatePageIndicator(1);
                                    }
                                } else {
                                        showPageForPosition(reallyposition);
                                }
                            }

                        }
                    }
                    final View c = mListView.getChildAt(0);
                    // The activity views are fetched once and cached; the casts require the host
                    // activity to be ForumDetailActivity.
                    if (titleBarTitle == null) {
                        titleBarTitle = ((ForumDetailActivity) getActivity()).getTitleView();
                        titleBarParams = (LinearLayout.LayoutParams) titleBarTitle.getLayoutParams();
                    }
                    if (topBarView == null) {
                        topBarView = ((ForumDetailActivity) getActivity()).getTopBarView();
                        topBarParams = (LinearLayout.LayoutParams) topBarView.getLayoutParams();
                    }
                    // The fade applies only while row 0, the header, is the first visible row;
                    // c.getTop() is then 0 or negative as the header scrolls up.
                    if (c != null && firstVisibleItem == 0 && Math.abs(c.getTop()) >= 0) {


                        // Within the title's height, the two titles cross-fade by the scrolled
                        // ratio. Example: title height 60 and top -30 give a ratio of 0.5, so the
                        // bar title's alpha is 0.5, the header title's alpha is 0.5, and the bar
                        // title's top margin is 0.5 × 15dp.
                        if (Math.abs(c.getTop()) <= titleView.getHeight()) {
                            if (topBarParams.topMargin < 0) {
                                topBarParams.topMargin = 0;
                                topBarView.requestLayout();
                            }
                            titleBarTitle.setText(titleView.getText().toString());
                            titleBarTitle.setAlpha((float) Math.abs(c.getTop()) / titleView.getHeight());
                            titleView.setAlpha(1 - (float) Math.abs(c.getTop()) / titleView.getHeight());
                            titleBarParams.topMargin = (int) ((1 - (float) Math.abs(c.getTop()) / titleView.getHeight()) * Utility.dip2px(getContext(), 15));
                            titleBarTitle.requestLayout();


                        } else {

                            // Once the header title has scrolled fully away, the margins are reset
                            // only when they are not already 0. This avoids a requestLayout on
                            // every scroll callback while the bar title stays fully opaque.
                            if (topBarParams.topMargin != 0) {
                                topBarParams.topMargin = 0;
                                topBarView.requestLayout();

                            }
                            if (titleBarParams.topMargin != 0) {
                                titleBarParams.topMargin = 0;
                                titleBarTitle.requestLayout();
                            }
                            titleBarTitle.setAlpha(1);


                        }
                    }


                }
            }
        });
    }

    /**
     * Turns a reply's floor number into a page number and shows it in the indicator.
     */
    private void showPageForPosition(int reallyposition) {
        int pagePosition = computePageFromFloor(reallyposition);
        updatePageIndicator(pagePosition);
    }

    /**
     * Writes "page/total" to the indicator and records the page in currentPageIndex. The total is
     * raised to at least 1. With sortOrder 1 the page is mirrored: with total 5, page 2 shows as 4
     * and page 0 becomes 6, which is clamped to 5.
     */
    private void updatePageIndicator(int pagePosition) {
        if (mTotalPage <= 0) {
            mTotalPage = 1;
        }
        int newPagePosition = pagePosition;
        if (sortOrder == 1) {
            newPagePosition = mTotalPage - pagePosition + 1;
        }
        if (newPagePosition > mTotalPage) {
            newPagePosition = mTotalPage;
        }
        currentPageIndex = newPagePosition;
        pageIndicator.setText(newPagePosition + "/" + mTotalPage);
    }

    /**
     * Without arguments, articleId stays 0 and articleTitle stays null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            articleId = getArguments().getInt("Article_id");
            articleTitle = getArguments().getString("Article_title");
        }

        Debug.l(getLogTag(), "articleEntity = " + articleId + "  articleTitle=" + articleTitle);

    }

    /**
     * A successful publish reloads the thread. Its onAfter then reloads reply page 1 as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishArticleEntity(PublishArticleEntity entity) {
        if (entity.releaseSuccess) {
            loadForumDetail();
        }
    }

    /**
     * Shows the title passed in the arguments at once, then fetches the thread. Success fills the
     * header; onAfter, which runs after success or error, attaches the adapter and requests
     * replies.
     */
    private void loadForumDetail() {
        if (!TextUtils.isEmpty(articleTitle)) {
            titleView.setText(articleTitle);
        }
        WebApi.getForumDetail(articleId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // isAdded guards against touching resources after the fragment has been detached
                // while the request was running.
                if (processResult(response, getContext(), false) && isAdded()) {
                    Debug.i("xxx", "Forum detail: " + response);
                    ForumDetailEntity forumDetailEntity = Utility.getGson().fromJson(response, ForumDetailEntity.class);
                    if (forumDetailEntity.data != null && forumDetailEntity.data.thread != null) {
                        forumThread = forumDetailEntity.data.thread;
                        isOwner = false;
                        if (forumThread.autherid == MyApplication.userInfo.getUid()) {
                            isOwner = true;
                        }
                        ArrayList<String> labels = new ArrayList<>();
                        ArrayList<String> videos = new ArrayList<>();
                        ArrayList<ForumDecode.UrlEntity> mListUrl = new ArrayList<>();
                        Debug.i("xxx", "content: " + forumThread.content);
                        // The raw content and the server image list are saved before decoding,
                        // because the edit action inspects mOldContent and mOldimg to decide
                        // whether editing is allowed.
                        forumThread.mOldContent = forumThread.content;

                        // mOldimg is filled only when the server sent at least one image;
                        // otherwise it keeps its earlier value, which is null on the first load.
                        if (forumThread.img != null && forumThread.img.size() > 0) {
                            forumThread.mOldimg = new ArrayList<>();
                            forumThread.mOldimg.addAll(forumThread.img);
                        }

                        // Decoding returns the display text and fills three lists: image URLs
                        // taken from the content (labels), video URLs, and link entities.
                        String formatcontent = ForumDecode.replaceHtmlContent(forumThread.content, labels, videos, mListUrl);
                        forumThread.content = formatcontent;
                        Debug.i("xxx", "new content=" + formatcontent);
                        // Image URLs from the content go first, ahead of the server's own images,
                        // so img keeps that order.
                        if (forumThread.img != null) {
                            forumThread.img.addAll(0, labels);
                        } else {
                            forumThread.img = new ArrayList<>();
                            forumThread.img.addAll(labels);
                        }

                        // 用 imgThumbs 与 img 的对照关系把原图替换为缩略图
                        forumThread.listThumbs = new ArrayList<>();
                        // listThumbs starts as a copy of img, so the two lists stay index-aligned.
                        // Example: img [a, b] and imgThumbs {a → a_s} give listThumbs [a_s, b].
                        forumThread.listThumbs.addAll(forumThread.img);
                        if (!Check.isListNullOrEmpty(forumThread.imgThumbs) && !Check.isListNullOrEmpty(forumThread.img)) {
                            for (ForumEntity.ImageOrg imageOrg : forumThread.imgThumbs) {
                                if (!TextUtils.isEmpty(imageOrg.imgOrgUrl)
                                        && !TextUtils.isEmpty(imageOrg.imgUrl)) {
                                    // Removing and then inserting at the same index swaps the
                                    // entry in place, which preserves the alignment with img.
                                    for (int i = 0; i < forumThread.listThumbs.size(); i++) {
                                        if (imageOrg.imgOrgUrl.equals(forumThread.listThumbs.get(i))) {
                                            forumThread.listThumbs.remove(i);
                                            forumThread.listThumbs.add(i, imageOrg.imgUrl);
                                        }
                                    }
                                }
                            }
                        }

                        titleView.setText(forumThread.subject);
                        avatarView.setData(forumThread.gender, forumThread.authorimg);
                        authorNameView.setText(forumThread.author);
                        // dateline arrives as a string and is parsed as a long whenever it is
                        // non-empty.
                        if (!TextUtils.isEmpty(forumThread.dateline)) {
                            String d = DateUtils.getArticleDate(Long.parseLong(forumThread.dateline));
                            timeView.setText(d);
                        }
                        String text = Transformation.getViewCount(forumThread.viewcnt) + getString(R.string.motor_scan);
                        scanCountView.setText(text);
                        forumTypeView.setText(forumThread.forumname);
                        // The board image is loaded twice, into the header's picture and into the
                        // board row, each with its own placeholder.
                        GlideApp.with(ForumDetailFragment.this)
                                .load(GlideUrlFactory.webp(forumThread.forumimg))
                                .transforms(new CenterCrop(), new RoundedCorners(16))
                                .placeholder(R.mipmap.forum_lable)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(pictureView);

                        ArticleEntity articleEntity = new ArticleEntity();
                        articleEntity.photoUrls = forumThread.listThumbs;
                        articleEntity.content = forumThread.content;
                        articleEntity.title = forumThread.subject;
                        articleEntity.videoUrls = videos;

                        // articleView receives the originals and the aligned thumbnails together
                        // with the link entities found in the content.
                        articleView.setData(articleEntity, forumThread.img, forumThread.listThumbs,
                                mListUrl);

                        GlideApp.with(ForumDetailFragment.this)
                                .load(GlideUrlFactory.webp(forumThread.forumimg))
                                .transforms(new CenterCrop(), new RoundedCorners(16))
                                .placeholder(R.drawable.avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(forumImage);

                        // Besides the like styling, refreshLikeState sets mTotalPage from the
                        // reply counts, which must be in place before onAfter requests reply page
                        // 1.
                        refreshLikeState();
                        headerView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        setLableData(forumThread.labels);
                        Debug.i(getLogTag(), "setData=" + articleEntity.title);
                    } else {
                        Debug.i(getLogTag(), "ForumDetailEntity error");
                    }
                } else {
                    // On an unsuccessful result, the server message is parsed out of the response
                    // when possible; an unparseable body falls back to the generic network-error
                    // text.
                    try {
                        SimpleResult simpleResult = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (simpleResult != null)
                            onListDataRequestFailure(2, simpleResult.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onListDataRequestFailure(2, getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int state, String msg) {
                // On a network error the header is hidden and the failure is handed to the list's
                // failure handling.
                headerView.setVisibility(View.GONE);
                onListDataRequestFailure(state, msg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // forumThread is also non-null after a failed reload that followed an earlier
                // successful load, so the old header stays on screen and replies are requested
                // again.
                if (forumThread != null) {
                    titleView.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    defaultStrokeBg.setVisibility(View.GONE);
                    backTopView.setVisibility(View.VISIBLE);
                    // The reply adapter replaces the NullAdapter placeholder. The header is added
                    // again only if a page jump removed it, and it is added before setAdapter, as
                    // older ListView versions require.
                    mListAdapter = getListAdapter();
                    if (mListView.getHeaderViewsCount() < 1) {
                        mListView.addHeaderView(headerView);
                    }
                    mAbsListView.setAdapter(mListAdapter);
                    // The inherited list logic drives the adapter through this interface, so the
                    // reply adapter must implement PtrLoadMoreListAdapterAction.
                    mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;

                    refreshFollowView();

                    // Each thread load restarts the reply list at page 1 with the current sort and
                    // host-only settings.
                    mPage = 1;
                    WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(false));
                } else {
                    headerView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    defaultStrokeBg.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * A pull-to-refresh while the page indicator is hidden, which happens when the header is on
     * screen or there are no replies, reloads the whole thread. Other calls fetch reply page
     * mPage, or the thread first when none is loaded yet.
     */
    @Override
    protected void invokeListWebAPI(boolean isRefresh) {

        if (isRefresh && pagePopLayout != null && pagePopLayout.getVisibility() == View.GONE) {
            Debug.i("invokeListWebAPI : 刷新数据");
            mPage = 1;
            loadForumDetail();
            return;
        }

        // Loading page 1 brings back a top bar the scroll fade may have changed.
        if (mPage == 1 && topBarView != null) {
            topBarView.setVisibility(View.VISIBLE);
            topBarView.setAlpha(1);
        }
        // With no thread loaded yet, only the thread is requested; its onAfter then requests reply
        // page 1.
        if (forumThread == null) {
            loadForumDetail();
        } else {
            // Page 1 must show the header again after a page jump removed it.
            if (mPage == 1 && headerView != null && mListView.getHeaderViewsCount() == 0) {
                mListView.addHeaderView(headerView);
            }
            // getListResponseCallback receives true only for pages after the first, when the
            // adapter exists and the inherited mIsRefreshListOfLatestLoading is set; every other
            // request passes false.
            if (mPage > 1) {
                if (replyAdapter != null && mIsRefreshListOfLatestLoading) {
                    WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(true));
                } else {
                    WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(false));
                }
            } else {
                WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(false));
            }
        }
    }

    /**
     * Returns null when no thread is loaded. Otherwise the share image is the first img entry,
     * which is the first content image when the content has any, with the default logo as
     * fallback; the link is built from the thread id.
     */
    private More.ShareConfig buildShareConfig() {
        More.ShareConfig shareConfig = null;
        if (forumThread != null) {
            String shareUrl = null;
            if (forumThread.img != null && !forumThread.img.isEmpty()) {
                shareUrl = forumThread.img.get(0);
            }
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = ConstantUtil.SHARE_LOGO_URL;
            }
            shareConfig = new More.ShareConfig(forumThread.subject, "摩托迷——国内最大的摩托车社区，摩托爱好者的家！",
                    shareUrl, "https://wap.forum-share.example/posts/" + forumThread.id + "?share=true");
        }
        return shareConfig;
    }

    /**
     * The config may be null when no thread has loaded.
     */
    public void onClickShare() {
        More.of(buildShareConfig()).show(getActivity());
    }

    /**
     * Builds the action sheet for the loaded thread: the owner gets view board, edit and favorite;
     * others get view board, favorite and report. With no thread loaded, nothing is shown.
     */
    public void onClickMore() {
        if (forumThread != null) {
            if (isOwner) {
                More.of(buildShareConfig()).addAction(new More.ActionConfig(R.drawable.icon_look, "查看版块",
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {
                                // Logs the analytics point for this action with the thread id
                                // before opening the board.
                                BuriedPointUtil.upData(203007, forumThread.id + "", "thread_detail");
                                if (forumThread != null) {
                                    ForumSubPageActivity.startActivity(getContext(),
                                            forumThread.fid, forumThread.forumname);
                                }
                            }
                        })).addAction(new More.ActionConfig(R.drawable.icon_edit, "编辑",
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {

                                BuriedPointUtil.upData(203006, forumThread.id + "", "thread_detail");
                                // Editing is refused when the server sent images with the thread,
                                // or when the raw content contains any token from
                                // ConstantUtil.labels.
                                if (forumThread.mOldimg != null && forumThread.mOldimg.size() > 0) {
                                    OrangeToast.showToast(R.string.forum_can_not_edit);
                                    return;
                                }
                                boolean isCanEdit = true;
                                if (!TextUtils.isEmpty(forumThread.mOldContent)) {
                                    for (String s : ConstantUtil.labels) {
                                        if (forumThread.mOldContent.contains(s)) {
                                            isCanEdit = false;
                                            break;
                                        }
                                    }

                                }
                                //包含标签则不允许编辑
                                if (isCanEdit) {
                                    onClickEdit();
                                } else {
                                    OrangeToast.showToast(R.string.forum_can_not_edit);
                                }
                            }
                        })).addCollectAction(forumThread.favcnt, new More.ActionClickListener() {
                    @Override
                    public void onClick() {
                        // The analytics id depends on the current state: favcnt 0 logs the
                        // favorite point, and any other value logs the unfavorite point.
                        int point = forumThread.favcnt == 0 ? 100007 : 100008;
                        BuriedPointUtil.upData(point, forumThread.id + "", "thread_detail");
                        changeLike();
                    }
                }).show(getActivity());
            } else {
                More.of(buildShareConfig()).addAction(new More.ActionConfig(R.drawable.icon_look, "查看版块",
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {

                                BuriedPointUtil.upData(203007, forumThread.id + "", "thread_detail");
                                if (forumThread != null) {
                                    ForumSubPageActivity.startActivity(getContext(),
                                            forumThread.fid, forumThread.forumname);
                                }
                            }
                        })).addCollectAction(forumThread.favcnt, new More.ActionClickListener() {
                    @Override
                    public void onClick() {
                        int point = forumThread.favcnt == 0 ? 100007 : 100008;
                        BuriedPointUtil.upData(point, forumThread.id + "", "thread_detail");
                        changeLike();
                    }
                }).addAction(new More.ActionConfig(R.drawable.icon_report, "举报",
                        new More.ActionClickListener() {
                            @Override
                            public void onClick() {

                                // Reporting requires a login; the report screen receives the
                                // thread id and the type "thread_detail".
                                BuriedPointUtil.upData(100009, forumThread.id + "", "thread_detail");
                                if (!Utility.checkHasLogin()) {
                                    Utility.startLogin(getContext());
                                    return;
                                }
                                if (forumThread == null) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), ReportForumActivity.class);
                                intent.putExtra("relatedid", forumThread.id);
                                intent.putExtra("idtype", "thread_detail");
                                startActivity(intent);
                            }
                        })).show(getActivity());
            }
        }
    }


    /**
     * Passes the whole thread object, whose content is already decoded and whose raw text is in
     * mOldContent, to the edit screen.
     */
    public void onClickEdit() {
        if (forumThread != null) {
            Intent intent = new Intent(getContext(), EditForumActivity.class);
            intent.putExtra("ForumBean", forumThread);
            startActivity(intent);
        }
    }

    /**
     * Toggles host-only mode. It updates the empty-list text and the button style, and recomputes
     * total pages from mastercnt or replycnt: 41 author replies give 3 pages. It then restarts at
     * page 1.
     */
    public void justLookHost() {
        hostOnlyRequested = true;
        if (hostOnlyMode == 0) {
            hostOnlyMode = 1;
            setEmptyTxt(getString(R.string.no_data_forum_detail_comment_louzhu));
            masterButton.setTextColor(getResources().getColor(R.color.c333333));
            masterButton.setBackgroundResource(R.drawable.bg_btn_orange);
            if (forumThread != null) {
                mTotalPage = computePageCount(forumThread.mastercnt);
            }
        } else {
            setEmptyTxt(getString(R.string.no_data_forum_detail_comment));
            masterButton.setTextColor(getResources().getColor(R.color.cff8400));
            masterButton.setBackgroundResource(R.drawable.bg_btn_orange_normal);
            hostOnlyMode = 0;
            if (forumThread != null) {
                mTotalPage = computePageCount(forumThread.replycnt);
            }
        }
        mPage = 1;
        if (topBarView != null) {
            topBarView.setVisibility(View.VISIBLE);
            topBarView.setAlpha(1);

        }
        // Passing false skips the refresh branch of invokeListWebAPI, so only the reply list
        // reloads and the thread is not fetched again.
        invokeListWebAPI(false);
    }

    /**
     * After a host-only toggle, and only once, scrolls to row 1 (the first reply) with a 48dp
     * offset from the top.
     */
    @Override
    public void moveListView() {
        if (hostOnlyRequested) {
            mListView.setSelectionFromTop(1, Utility.dip2px(48));
            hostOnlyRequested = false;
        }
    }

    /**
     * isSort blocks further toggles while it is set; this method only sets it. Each accepted
     * toggle flips sortOrder, swaps the icon and reloads from page 1.
     */
    public void changeSort() {
        if (!isSort) {
            isSort = true;
            sortOrder = sortOrder == 0 ? 1 : 0;
            sortIcon.setImageResource(sortOrder == 0 ? R.mipmap.topic_icon_rank : R.mipmap.topic_icon_rank_down);
            mPage = 1;
            invokeListWebAPI(false);
        }
    }

    /**
     * This handles the favorite action despite its name. The analytics event is logged before the
     * login check, so it is counted for guests too.
     */
    public void changeLike() {
        HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        map.put("收藏", formatter.format(date));
        MobclickAgent.onEvent(getContext(), "tiezi_detail", map);
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        collectForum();
    }

    /**
     * Builds the list header once. The content area stays hidden behind a placeholder background
     * until onAfter reveals it. A NullAdapter is set so the list can display the header before any
     * thread or reply data exists.
     */
    @Override
    protected void initListAdapter() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.forum_detail_headview2, null);
        contentView = headerView.findViewById(R.id.content_view);

        defaultStrokeBg = headerView.findViewById(R.id.id_default_stroke_bg);
        contentView.setVisibility(View.GONE);
        defaultStrokeBg.setVisibility(View.VISIBLE);
        articleView = (ForumDetailView) headerView.findViewById(R.id.id_articleview);
        forumJumpView = headerView.findViewById(R.id.id_forum_jump);
        labelLayout = (AutoFlowLayout) headerView.findViewById(R.id.id_autolayout);
        titleView = (TextView) headerView.findViewById(R.id.id_title);
        avatarView = (MotorGenderView) headerView.findViewById(R.id.id_avatar);
        avatarView.setOnClickListener(new AuthorClickListener());
        authorNameView = (TextView) headerView.findViewById(R.id.id_name);
        authorNameView.setOnClickListener(new AuthorClickListener());
        timeView = (TextView) headerView.findViewById(R.id.id_time);
        scanCountView = (TextView) headerView.findViewById(R.id.id_scans);
        forumTypeView = (TextView) headerView.findViewById(R.id.id_type);
        pictureView = (ImageView) headerView.findViewById(R.id.id_picture);
        headLayout = (RelativeLayout) headerView.findViewById(R.id.id_forum_head_layout);
        headLayout.setOnClickListener(this);
        forumImage = (ImageView) headerView.findViewById(R.id.id_forum_img);
        forumNameText = (TextView) headerView.findViewById(R.id.id_forum_name);
        replyCountText = (TextView) headerView.findViewById(R.id.id_reply_count);
        sortIcon = (ImageView) headerView.findViewById(R.id.id_sort);
        likeLayout = (LinearLayout) headerView.findViewById(R.id.id_like_count_layout);
        likeLayout.setOnClickListener(this);
        likeText = (TextView) headerView.findViewById(R.id.id_like_txt);
        likeCountText = (TextView) headerView.findViewById(R.id.id_like_count_txt);
        sortIcon.setOnClickListener(this);
        forumJumpView.setOnClickListener(this);
        followView = ButterKnife.findById(headerView, R.id.view_follow);

        mListView.addHeaderView(headerView);
        headerView.setVisibility(View.VISIBLE);
        mListView.setFooterDividersEnabled(true);

        mListView.setAdapter(new NullAdapter());
    }

    /**
     * Precondition: the first call must come after forumThread is set, because that is when the
     * adapter is created. The like and reply listeners are attached again on every call.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        if (replyAdapter == null && forumThread != null) {
            replyAdapter = new ForumDetailReplyListAdapterV3((ForumDetailActivity) getActivity(), forumThread);
        }
        replyAdapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reply's buttons carry their bean under R.id.data. The like handler reads
                // the position from the view's default tag, and the action toggles on the bean's
                // praise flag: 0 sends "collect", anything else sends "cancel".
                if (v.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                        return;
                    }
                    int position = (int) v.getTag();
                    ForumReplyEntityV3.DataBean replyBean = (ForumReplyEntityV3.DataBean) v.getTag(R.id.data);
                    if (null != replyBean && forumThread != null) {
                        String action = replyBean.praise == 0 ? "collect" : "cancel";
                        // Reply likes are sent with type "pid" and the reply's pid as related id,
                        // which is how likeReply tells them apart from the thread like.
                        likeReply(position, action, forumThread.id, replyBean.subject,
                                "pid", replyBean.pid);
                    }
                }
            }
        });
        replyAdapter.setmReplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                        return;
                    }
                    if (forumThread == null) {
                        return;
                    }
                    // The row position is read from the R.id.position tag and passed as POSITION.
                    // It is also used to look up the reply's pid and author, so it must be an
                    // index into the adapter.
                    int position = (int) v.getTag(R.id.position);
                    HashMap<String, String> map = new HashMap<>();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    long currentTime = System.currentTimeMillis();
                    Date date = new Date(currentTime);
                    map.put("回复评论", formatter.format(date));
                    MobclickAgent.onEvent(getActivity(), "tiezi_detail", map);

                    Debug.i(getLogTag(), "click pos = " + position);
                    Intent intent = new Intent(getContext(), PublishPlActivity.class);
                    intent.putExtra("tid", forumThread.id);
                    intent.putExtra("fid", forumThread.fid);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("realityid", replyAdapter.getItem(position).pid);
                    intent.putExtra("reply_user", replyAdapter.getItem(position).author);
                    startActivity(intent);
                }
            }
        });
        return replyAdapter;
    }

    @Override
    protected String getEmptyText() {
        // The empty-list text follows hostOnlyMode: the author-only text for 1, and the general
        // text for any other value.
        return hostOnlyMode == 0 ? getResources().getString(R.string.no_data_forum_detail_comment) :
                hostOnlyMode == 1 ? getResources().getString(R.string.no_data_forum_detail_comment_louzhu) :
                        getResources().getString(R.string.no_data_forum_detail_comment);
    }

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data);
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        // The whole reply response is parsed as ForumReplyEntityV3, which the two parse methods
        // below cast back.
        return Utility.getGson().<ForumReplyEntityV3>fromJson(response, ForumReplyEntityV3.class);
    }

    /**
     * Decodes one reply in place. content becomes the display text; mListPhotoOrg holds the images
     * taken from the text followed by the server's image list; thumbnails come from the img
     * mapping. Example: originals [a, b] with mapping {b → b_s} give thumbnails [a, b_s].
     */
    private void decodeReplyContent(ForumReplyEntityV3.DataBean dataBean) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> videos = new ArrayList<>();
        ArrayList<ForumDecode.UrlEntity> mListUrl = new ArrayList<>();
        String replaceString = ForumDecode.replaceHtmlContent(dataBean.wholeMessage, labels, videos, mListUrl);
        dataBean.content = replaceString;

        List<String> mListPhotoOrg = new ArrayList<>();
        if (!Utility.isEmpty(labels)) {
            mListPhotoOrg.addAll(labels);
        }
        if (!Utility.isEmpty(dataBean.image)) {
            mListPhotoOrg.addAll(dataBean.image);
        }
        dataBean.mListPhotoOrg = mListPhotoOrg;
        dataBean.mListVideo = videos;
        dataBean.mListPhotoThms = new ArrayList<>();
        dataBean.mListUrl = mListUrl;


        if (!Check.isListNullOrEmpty(dataBean.mListPhotoOrg)) {
            if (Check.isListNullOrEmpty(dataBean.img)) {
                //无缩略图对照时直接使用原图
                dataBean.mListPhotoThms.addAll(dataBean.mListPhotoOrg);
            } else {
                //用 img 中原图与缩略图的对照关系替换为缩略图
                for (String org : dataBean.mListPhotoOrg) {
                    // An original with no mapping entry, or whose entry has an empty thumbnail
                    // URL, keeps itself as its own thumbnail. Empty originals are skipped in this
                    // branch only.
                    String thumb = org;
                    if (!TextUtils.isEmpty(org)) {
                        for (ForumReplyEntityV3.DataBean.ImageEntity e : dataBean.img) {
                            if (org.equals(e.imgOrgUrl)) {
                                if (!TextUtils.isEmpty(e.imgUrl)) {
                                    thumb = e.imgUrl;
                                    break;
                                }
                            }
                        }
                        dataBean.mListPhotoThms.add(thumb);
                    }
                }
            }
        }
    }

    /**
     * Besides reporting whether the page has replies, this decodes every reply in place, so each
     * item is ready for the adapter by the time the list is built.
     */
    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {

        ForumReplyEntityV3 replyEntity = (ForumReplyEntityV3) simpleResult;
        if (!Check.isListNullOrEmpty(replyEntity.data)){
            for (ForumReplyEntityV3.DataBean data : replyEntity.data){
                decodeReplyContent(data);
            }
        }

        return (replyEntity.data != null && !replyEntity.data.isEmpty());
    }

    @Override
    protected List<?> parseListData(SimpleResult simpleResult) {
        ForumReplyEntityV3 replyEntity = (ForumReplyEntityV3) simpleResult;
        return setHostFlags(replyEntity.data);
    }

    /**
     * Every item of the page gets isHost = true exactly when host-only mode is active.
     */
    private List<ForumReplyEntityV3.DataBean> setHostFlags(List<ForumReplyEntityV3.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isHost = hostOnlyMode == 1;
        }
        return data;
    }

    /**
     * Dispatches the fragment's own clicks by view id: share, sort, board links, thread like,
     * reply, host-only, back to top and the page picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                onClickShare();
                break;
            // Tapping the sort icon in the header flips the reply order through changeSort.
            case R.id.id_sort:
                changeSort();
                break;
            case R.id.id_forum_head_layout:
                // Logs the analytics point, then opens the thread's board.
                BuriedPointUtil.upData(203001, forumThread.id + "", "thread_detail");
                ForumSubPageActivity.startActivity(getContext(), forumThread.fid, forumThread.forumname);
                break;
            case R.id.id_like_count_layout:
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                if (null != forumThread) {
                    // The thread like reuses likeReply with position -1 and type "thread_detail";
                    // position -1 tells it to update the thread's own counter.
                    String action = forumThread.praise == 0 ? "collect" : "cancel";
                    likeReply(-1, action, forumThread.id, forumThread.subject,
                            "thread_detail", 0);
                }
                break;
            case R.id.id_forum_jump:
                if (forumThread != null) {
                    ForumPlateEntity.DataBean forumPlateEntity = new ForumPlateEntity.DataBean();
                    forumPlateEntity.forumid = forumThread.fid;
                    forumPlateEntity.forumname = forumThread.forumname;
                    // The board is saved to shared preferences before its page is opened.
                    SharePrefrenceUtil.getInstance().saveForumPlateToSP(forumPlateEntity);
                    ForumSubPageActivity.startActivity(getContext(), forumThread.fid, forumThread.forumname);
                }
                break;
            case R.id.tv_reply:
                // Starts a reply to the thread itself.
                openReplyPublish();
                break;
            case R.id.tv_choose_master:

                // Logs the analytics point, then toggles host-only mode.
                BuriedPointUtil.upData(203003, forumThread.id + "", "thread_detail");
                justLookHost();
                break;
            case R.id.id_back_top:
                // Jumping to row 0 brings the header back into view.
                mListView.setSelection(0);
                break;
            case R.id.id_pop_layout:

                BuriedPointUtil.upData(203004, forumThread.id + "", "thread_detail");
                // The page picker opens only when there is more than one page. It takes a
                // first-page handler, a last-page handler and an item handler, and each one sets
                // mPage, fixes the header and requests that page.
                if (mTotalPage > 1) {
                    pagePopDialog = new PagePopDialog(getContext(), "",currentPageIndex + 1, mTotalPage, forumThread.id, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going to the first page scrolls to the top, restores the top bar and
                            // the header, and reloads page 1.
                            mListView.setSelection(0);
                            if (mTotalPage <= 0) {
                                mTotalPage = 1;
                            }
                            pageIndicator.setText("1/" + mTotalPage);
                            mPage = 1;

                            if (topBarView != null) {
                                topBarView.setVisibility(View.VISIBLE);
                                topBarView.setAlpha(1);

                            }
                            if (mListView.getHeaderViewsCount() == 0) {
                                mListView.addHeaderView(headerView);
                            }

                            WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(true));

                            pagePopDialog.cancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going to the last page removes the header so that only replies are
                            // listed, and requests page mTotalPage.
                            mListView.setSelection(mListView.getBottom());
                            if (mTotalPage <= 0) {
                                mTotalPage = 1;
                            }
                            pageIndicator.setText(mTotalPage + "/" + mTotalPage);
                            mPage = mTotalPage;

                            if (headerView != null) {
                                mListView.removeHeaderView(headerView);
                            }

                            WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(true));

                            pagePopDialog.cancel();
                        }
                    });
                    pagePopDialog.setOnItemListener(new PagePopDialog.OnClickItemListener() {
                        @Override
                        public void itemClick(int pos) {
                            if (mTotalPage <= 0) {
                                mTotalPage = 1;
                            }
                            // pos is zero-based: pos 0 requests page 1, and the indicator text is
                            // capped at the total. The header is kept only for page 1 and removed
                            // for every other page.
                            int newpos = pos+1>mTotalPage? mTotalPage: pos+1;
                            pageIndicator.setText(newpos + "/" + mTotalPage);
                            mPage = pos + 1;

                            if (headerView != null) {
                                if (mPage != 1) {
                                    mListView.removeHeaderView(headerView);
                                } else {
                                    if (topBarView != null) {
                                        topBarView.setVisibility(View.VISIBLE);
                                        topBarView.setAlpha(1);

                                    }
                                    if (mListView.getHeaderViewsCount() == 0) {
                                        mListView.addHeaderView(headerView);

                                    }
                                }
                            }

                            WebApi.getForumDetailCommentList(mPage, articleId, MyApplication.userInfo.getUid(), sortOrder, hostOnlyMode, getListResponseCallback(true));

                            pagePopDialog.cancel();
                        }
                    });
                    pagePopDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            applyPagePopStyle(getResources().getColor(R.color.bg_white), R.drawable.bg_orange_text_white_normal, R.mipmap.icon_page_up);
                        }
                    });
                    pagePopDialog.setCancelable(true);
                    applyPagePopStyle(getResources().getColor(R.color.black), R.drawable.bg_orange_text_white, R.mipmap.icon_page_down_b);
                    pagePopDialog.showDialog();
                }

                break;
        }
    }

    /**
     * Applies the text color, background and arrow icon that distinguish the indicator's open and
     * closed states.
     */
    private void applyPagePopStyle(int color, int resId, int rid) {
        pageIndicator.setTextColor(color);
        pagePopLayout.setBackgroundResource(resId);
        arrowView.setImageResource(rid);

    }

    /**
     * Opens the reply composer for the thread. Logs analytics, requires a login, and passes
     * POSITION -1 to mark a reply to the thread rather than to a row.
     */
    private void openReplyPublish() {
        HashMap<String, String> map = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        map.put("评论帖子", formatter.format(date));
        MobclickAgent.onEvent(getActivity(), "tiezi_detail", map);
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        Intent intent = new Intent(getContext(), PublishPlActivity.class);
        intent.putExtra("tid", forumThread.id);
        intent.putExtra("fid", forumThread.fid);
        intent.putExtra("POSITION", -1);
        startActivity(intent);

    }


    /**
     * Hides the label area when the list is null or empty. Otherwise it clears the area, adds the
     * fixed textview_layout item first, then one clickable view per label that opens that label's
     * page. Margins are in pixels: 10 on the right, 5 above and below.
     */
    public void setLableData(List<TopicHomeEntity.DataBean.LabListBean> mLableData) {
        if (Utility.isEmpty(mLableData)) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.removeAllViews();
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.textview_layout, null);
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginParams.leftMargin = 0;
            marginParams.rightMargin = 0;
            marginParams.topMargin = 5;
            marginParams.bottomMargin = 5;
            labelLayout.addView(itemView, marginParams);
            labelParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.leftMargin = 0;
            labelParams.rightMargin = 10;
            labelParams.topMargin = 5;
            labelParams.bottomMargin = 5;
            for (int i = 0; i < mLableData.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lable_layout, null);
                TextView title = (TextView) view.findViewById(R.id.id_title);
                title.setText(mLableData.get(i).name);
                view.setTag(R.id.data, mLableData.get(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicHomeEntity.DataBean.LabListBean bean = (TopicHomeEntity.DataBean.LabListBean) v.getTag(R.id.data);
                        Intent intent = new Intent(getContext(), LableActivity.class);
                        intent.putExtra("id", String.valueOf(bean.id));
                        intent.putExtra("title", bean.name);
                        startActivity(intent);
                    }
                });
                // The first label gets its own params object and the rest share labelParams; the
                // margins are identical either way.
                if (i == 0) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 0;
                    params.rightMargin = 10;
                    params.topMargin = 5;
                    params.bottomMargin = 5;
                    labelLayout.addView(view, params);
                }else {
                    labelLayout.addView(view, labelParams);
                }
            }
        }
    }

    /**
     * Toggles the thread favorite. favcnt is used as a 0/1 flag: 0 sends "collect" and anything
     * else sends "cancel". The request runs only for a logged-in user and a positive thread id,
     * and favoriteInProgress drops taps while one is running.
     */
    private void collectForum() {
        if (favoriteInProgress) return;
        favoriteInProgress = true;
        if (MyApplication.userInfo.getUid() > 0 && articleId > 0) {
            String action = forumThread.favcnt == 0 ? "collect" : "cancel";
            Debug.i(getLogTag(), "forumBean.favcnt=" + action);
            WebApi.collectForumParts(MyApplication.userInfo.getUid(), action, String.valueOf(articleId), "thread_detail", new MyCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (analyzeResult(response, "操作失败", true)) {
                        // Only after the server confirms is the local flag flipped and the
                        // matching toast shown.
                        if (forumThread.favcnt == 0) {
                            forumThread.favcnt = 1;
                        } else {
                            forumThread.favcnt = 0;
                        }
                        OrangeToast.showToast(forumThread.favcnt == 1 ? "收藏成功" : "取消收藏成功");
                    }
                }

                @Override
                public void onError(int state, String errmsg) {
                    super.onError(state, errmsg);
                    OrangeToast.showToast(TextUtils.isEmpty(errmsg) ? "操作失败" : errmsg);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    favoriteInProgress = false;
                }
            });
        }
    }

    /**
     * Likes or unlikes either the thread, when position is below 0, or the reply at that row.
     * Analytics use the thread id or the reply's related id. On success, the thread's praise flag
     * and count are toggled locally, or the adapter updates that row.
     */
    private void likeReply(final int position, String action, int tid, String title, String type, int relatedid) {
        if (likeInProgress) {
            return;
        }
        likeInProgress = true;
        String relid = position < 0 ? forumThread.id + "" :  relatedid + "";
        String reltype = position < 0 ? "thread_detail" : "pid";
        if ("collect".equals(action)) {
            BuriedPointUtil.upData(300007, relid, reltype);
        } else {
            BuriedPointUtil.upData(300013, relid, reltype);
        }
        WebApi.likeForumV2(MyApplication.userInfo.getUid(), action, tid, title, type, 1, relatedid, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    if (position < 0) {
                        if (forumThread.praise == 0) {
                            forumThread.praise = 1;
                            // Example: praise 0 with praisecnt 7 becomes praise 1 and 8; tapping
                            // again returns to 0 and 7.
                            forumThread.praisecnt++;
                        } else {
                            forumThread.praise = 0;
                            forumThread.praisecnt--;
                        }
                        refreshLikeState();
                    } else {
                        replyAdapter.updateLikeState(position);

                        HashMap<String, String> map = new HashMap<>();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long currentTime = System.currentTimeMillis();
                        Date date = new Date(currentTime);
                        map.put("赞评论", formatter.format(date));
                        MobclickAgent.onEvent(getActivity(), "tiezi_detail", map);
                    }
                }
            }

            @Override
            public void onError(int state, String errmsg) {
                super.onError(state, errmsg);
                CustomToast.makeText(getContext(), errmsg, Toast.LENGTH_SHORT).show();
                likeInProgress = false;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                likeInProgress = false;
            }
        });
    }

    /**
     * Redraws the like button from praise (0 shows the neutral style, anything else the orange
     * style) and the like count. It also sets mTotalPage from replycnt or mastercnt according to
     * hostOnlyMode, and shows the reply count and board name.
     */
    private void refreshLikeState() {
        if (forumThread != null) {
            if (forumThread.praise == 0) {
                likeLayout.setBackgroundResource(R.drawable.bg_radus_white_img);
                likeText.setTextColor(Color.parseColor("#83858d"));
                likeCountText.setTextColor(getResources().getColor(R.color.text_666666));
            } else {
                likeLayout.setBackgroundResource(R.drawable.bg_radus_orange_img);
                likeText.setTextColor(Color.parseColor("#ff8400"));
                likeCountText.setTextColor(Color.parseColor("#ff8400"));

            }
            likeCountText.setText(Transformation.getViewCount(forumThread.praisecnt));
            //更新总页数
            if (hostOnlyMode == 0) {
                // Example: with replycnt 45, computePageCount gives 3 pages.
                mTotalPage = computePageCount(forumThread.replycnt);
            } else if (hostOnlyMode == 1){
                mTotalPage = computePageCount(forumThread.mastercnt);
            }
            String replayCount = String.valueOf(forumThread.replycnt);
            replyCountText.setText(replayCount);
            forumNameText.setText(forumThread.forumname);
        }
    }

    /**
     * Ceiling of count / 20, the page size: 40 gives 2, 41 gives 3 and 0 gives 0;
     * updatePageIndicator later raises 0 to 1.
     */
    private int computePageCount(int count) {

        return count % 20 == 0 ? count / 20 : count / 20 + 1;

    }

    /**
     * Floor 1 maps to 0, floors 2 to 21 map to page 1, and floor 22 maps to page 2; for example,
     * floor 21 gives realCount 20, which is page 1.
     */
    private int computePageFromFloor(int floor) {

        int realCount = floor - 1;//去掉第一层后按每页20条计算页码
        L.d("ForumDetailFragment", "realCount : " + realCount);
        return realCount % 20 == 0 ? realCount / 20 : realCount / 20 + 1;

    }

    /**
     * Updates the follow state only when the event concerns this thread's author, then redraws the
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent event) {
        if (forumThread != null && forumThread.autherid == event.getAuthorId()) {
            forumThread.followType = event.getFollowType();
            refreshFollowView();
        }
    }

    /**
     * Attached to both the avatar and the author name; logs the author id and opens that author's
     * profile.
     */
    class AuthorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            BuriedPointUtil.upData(300003, forumThread.autherid + "", "");
            AuthorDataActivity.startActivity(getActivity(), forumThread.autherid);
        }
    }
}
