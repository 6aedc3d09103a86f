/*
 * Shows the comment list of a travel note in a paged list fragment, with a bottom bar for
 * commenting, liking and sharing. newInstance packs ids, counts, collect state and share text into
 * arguments, and onCreate copies them into fields. invokeListWebAPI loads pages, using the last
 * loaded comment's id as a cursor. Publishing and deleting go through WebApi; on success a
 * SubmitCommentEvent is posted and handled by this same fragment, which patches the adapter list
 * and counter in place instead of reloading. replyRouteId is shared state: every comment or reply
 * entry point sets it before showInputComment, and updateComments reads it later when it
 * publishes.
 */
package com.ralrarix.motorfans.travelnote;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.common.utils.ViewUtils;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.entity.RouteDetailEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.ClickCommentEvent;
import com.ralrarix.motorfans.event.CollectEvent;
import com.ralrarix.motorfans.event.MTDataRefreshEntity;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.forum.CommentForumActivity;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitRouteDetailFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener,
        RootViewClickListener {

    /**
     * Created once in getListAdapter; onSubmitCommentEvent edits its backing list directly and
     * then notifies it.
     */
    private RouteDetailCommentListAdapter commentAdapter;
    /**
     * The route-level like branch in onClick runs only when this is non-null, and refreshLikeState
     * touches the like icon only then.
     */
    private RouteDetailEntity.RouteDetailBean routeDetail;
    /**
     * Bound in findViews to id_like_v and switched between the filled and outline like images as
     * the praise state changes.
     */
    private ImageView likeIcon;
    /**
     * Its text is also read as state: it is empty when commentCount is 0, and onClick checks for
     * empty text to choose between opening the input dialog and going back.
     */
    private TextView commentCountView;
    private TextView likeCountView;
    //是否收藏
    private int collectState;
    /**
     * Starts from the COMMIT_COUNT argument and is then adjusted locally by one for each add or
     * delete event, without asking the server.
     */
    private int commentCount;
    private ImageView collectIcon;
    /**
     * Keys the comment list request, the collect request and the path of the share link.
     */
    private int travelId;
    /**
     * Used as replyRouteId for top-level comments, as fromId for comment likes, and in the share
     * link query.
     */
    private int routeId;
    /**
     * shareUrl and shareTitle feed buildShareConfig when the share icon is tapped.
     */
    String shareUrl;
    String shareTitle;
    String shareContent;
    /**
     * Set by each comment or reply entry point just before showInputComment; updateComments sends
     * it to publishComment as the target id, so a stale value would go to whatever was opened
     * last.
     */
    int replyRouteId = 0;
    /**
     * Passed as the type argument of getTravelCommentsList on every page request.
     */
    int commentType = 1;
    String contentType = "momentcontent";

    /**
     * Stores each parameter under the key that readArguments reads back; for example
     * newInstance(5, 9, t, 1, 12, ...) yields travelId 5, routeId 9, collectState 1 and
     * commentCount 12 once onCreate has run.
     */
    public static CommitRouteDetailFragment newInstance(int teavelID, int routeID, String title, int countNumber, int commit_count, String share_url, String sharet_itle, String share_content) {
        CommitRouteDetailFragment fragment = new CommitRouteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Route_id", routeID);
        bundle.putInt("travelId", teavelID);
        Debug.l("12313", "countNumber = " + countNumber + "  cc=" + commit_count);
        bundle.putInt("COMMIT_COUNT", commit_count);
        // The countNumber parameter is stored as IS_SHOUCHANG, so it becomes collectState rather
        // than a count.
        bundle.putInt("IS_SHOUCHANG", countNumber);
        bundle.putString("Route_title", title);
        bundle.putString("share_url", share_url);
        bundle.putString("sharet_itle", sharet_itle);
        bundle.putString("share_content", share_content);

        // Keeping the values in the arguments Bundle lets Android restore them when it recreates
        // the fragment, which is why readArguments reads them back instead of newInstance setting
        // fields directly.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which comes before view creation in the fragment lifecycle, so
        // commentCount and the ids are already set when findViews formats the counter.
        readArguments();
        // Registration lets the @Subscribe methods receive the SubmitCommentEvent and
        // MTDataRefreshEntity events, including those this fragment posts itself from its request
        // callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; after this, events posted by late network
        // callbacks no longer reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void autoRefresh() {
        // Starts a refresh without showing the pull animation, since pulling by hand is switched
        // off in onViewCreated.
        mPtrFrameLayout.autoRefreshHidePullAnim();
    }

    /**
     * 评论或者回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitCommentEvent(SubmitCommentEvent event) {
        // delete is a boxed Boolean, so null counts as an add. A delete lowers the count, updates
        // the counter and removes the row at event.position; for example 3 rows with position 1
        // deleted leave 2 rows and the counter reads 2.
        if (event.delete != null && event.delete) {
            commentCount--;
            refreshLikeState();
            if (commentAdapter.getData() != null && !commentAdapter.getData().isEmpty()) {
                commentAdapter.getData().remove(event.position);
                commentAdapter.notifyDataSetChanged();
            }
            if (commentAdapter.getData().size() == 0) {
                getListNoMoreDataMsg();
            }
        } else {
            // Add path: builds a local bean from the logged-in user so the new comment shows at
            // once without refetching the page.
            Debug.i(getLogTag(), "SubmitCommentEvent  " + event.position);
            CommentEntity.DataBean bean = new CommentEntity.DataBean(); //构造提交对象
            bean.id = 0;
            // For a reply, the title carries the replied row's author id, name and text in auther
            // tags; for example autherid 7, auther A and content hi give [auther]7#A[/auther]hi. A
            // top-level comment has an empty title.
            if (event.isPl)
                bean.title = "[auther]" + commentAdapter.getData().get(event.position).autherid + "#" + commentAdapter.getData().get(event.position).auther + "[/auther]" + commentAdapter.getData().get(event.position).content;
            else
                bean.title = "";
            bean.content = event.msg;
            bean.autherid = MyApplication.userInfo.getUid();
            bean.auther = MyApplication.userInfo.getNickname();
            // dateline is in seconds, from milliseconds divided by 1000 and then narrowed to int.
            bean.dateline = (int) (System.currentTimeMillis() / 1000);
            bean.autherimg = MyApplication.userInfo.getAvatar();

            commentCount++;
            //刷新数量
            refreshLikeState();

            // Inserts right after the replied row. Top-level comments arrive with position -1, so
            // they go in at index 0, at the top of the list.
            if (commentAdapter.getData() != null && !commentAdapter.getData().isEmpty()) {
                commentAdapter.getData().add(event.position + 1, bean);
                commentAdapter.notifyDataSetChanged();
            } else {
                List<CommentEntity.DataBean> list = new ArrayList<>();
                list.add(bean);
                commentAdapter.appendData(list); //直接刷新
            }
            mLoadMoreContainer.loadMoreFinish(false);
        }
    }

    /**
     * 状态更新了，需要刷新评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMTDataRefreshEntity(MTDataRefreshEntity event) {
        // Resetting mPage to 1 makes invokeListWebAPI send lastId 0 and fetch the first page
        // again.
        if (event.refresh) {
            mPage = 1;
            invokeListWebAPI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class looks up the list and pull-to-refresh views in this layout; findViews
        // then binds the bottom-bar ids.
        return inflater.inflate(R.layout.fragment_commit_detail, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The comment icon and comment count share onClick, which branches on the view id.
        getView().findViewById(R.id.id_comment_v).setOnClickListener(this); //点评
        likeIcon = (ImageView) getView().findViewById(R.id.id_like_v); //点亮
        commentCountView = (TextView) getView().findViewById(R.id.id_comment_count); //评论数
        likeCountView = (TextView) getView().findViewById(R.id.id_like_count);
        commentCountView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        //评论布局
        ((LinearLayout) getView().findViewById(R.id.id_comment_layout)).setOnClickListener(this);
        collectIcon = (ImageView) getView().findViewById(R.id.id_collection_v);
        // The id_collection_v icon opens the share sheet built from buildShareConfig; collecting
        // goes through the public onClickCollect instead.
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                More.of(buildShareConfig()).show(getActivity());
            }
        });

        // A zero count is shown as empty text, and onClick reads that empty text to open the input
        // dialog instead of going back.
        if (commentCount == 0) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(commentCount + ""); //评论数
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stops manual pulls; the list is still filled by autoRefresh and by load-more.
        mPtrFrameLayout.setPullToRefresh(false); //不能下拉刷新

        // Only onUIRefreshComplete does any work; the other callbacks are required by the
        // interface but left empty.
        mPtrFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                //彻底避免PtrFrameLayout与listView事件冲突
                mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return false;
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                    }
                });
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }

    /**
     * 获取传参
     */
    private void readArguments() {
        // Without arguments (created other than through newInstance) every field keeps its default
        // of 0 or null.
        if (getArguments() != null) {
            routeId = getArguments().getInt("Route_id");
            travelId = getArguments().getInt("travelId");
            collectState = getArguments().getInt("IS_SHOUCHANG");
            commentCount = getArguments().getInt("COMMIT_COUNT");
            shareContent = getArguments().getString("share_content");
            shareTitle = getArguments().getString("sharet_itle");
            shareUrl = getArguments().getString("share_url");
        }
        Debug.l(getLogTag(), "routeId = " + routeId + "  travelId=" + travelId);
    }

    /**
     * 点击收藏图标
     */
    public void onClickCollect(ImageView collect) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (collectState == 0) {
                collectState = 1;
            } else if (collectState == 1) {
                collectState = 0;
            }
            collectRoute(collect);
        }
    }

    /**
     * 收藏某一条路线
     */
    private void collectRoute(final ImageView icon) {
        // Sends the target state with the fixed travel_detail type and travelId. The icon is
        // changed only after success, so a failure has to restore just the field.
        WebApi.collectNoteParts(collectState, "travel_detail", travelId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    if (collectState == 0) {
                        //取消收藏成功
                        icon.setImageResource(R.mipmap.collection_large);
                        // Posting CollectEvent lets other subscribers follow the new collect
                        // state; status mirrors collectState.
                        CollectEvent event = new CollectEvent();
                        event.status = 0;
                        EventBus.getDefault().post(event);
                        CustomToast.makeText(getContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    } else if (collectState == 1) {
                        CollectEvent event = new CollectEvent();
                        event.status = 1;
                        EventBus.getDefault().post(event);
                        icon.setImageResource(R.mipmap.collection_large_s);
                        CustomToast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Rejected by processResult: restores the previous state so the next tap
                    // requests the same change again.
                    revertCollectState();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                revertCollectState();
            }
        });
    }

    /**
     * The same toggle as onClickCollect, so calling it once undoes that flip; for example 0
     * becomes 1 on the tap and goes back to 0 on failure.
     */
    private void revertCollectState() {
        if (collectState == 0) {
            collectState = 1;
        } else if (collectState == 1) {
            collectState = 0;
        }
    }

    /**
     * 获取游记、路线点评列表
     */
    @Override
    protected void invokeListWebAPI() {
        // Page 1 sends lastId 0; later pages send the id of the last loaded comment as the cursor.
        // For example, if the last row has id 812, page 2 is requested with lastId 812.
        int lastId = 0;
        if (mPage > 1) {
            try {
                lastId = commentAdapter.getItem(commentAdapter.getCount() - 1).id;
            } catch (Exception e) {
                // Any exception from reading the last item is printed and swallowed, which leaves
                // lastId at 0.
                e.printStackTrace();
            }
        }
        // The response goes to the base class callback, which parses it through
        // getListJsonParserResult, parseHasListData and parseListData.
        WebApi.getTravelCommentsList("moment_detail", travelId, commentType, mPage, lastId, getListResponseCallback());
    }

    @Override
    protected void initListAdapter() {
        // The listener never consumes events (it always returns false); it only changes the
        // parents' intercept flags while the list is scrolled to the very top.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            private float downY; //手指按下的Y值

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isTop needs position 0 to be visible with its top exactly at the list's top
                // edge; a partly scrolled first row does not count.
                boolean isTop = false; //列表是否在顶部
                boolean isBottom = false; //列表是否在底部
                //第一个条目的顶部刚好在ListView的顶部
                //判断是否能够向上滑动
                int firstVisiblePosition = mListView.getFirstVisiblePosition(); //屏幕显示的条目中第一个条目的索引
                int count = mListView.getCount();
                int childCount = mListView.getChildCount(); //当前屏幕显示的条目个数
                //list是否显示第一条
                if (firstVisiblePosition == 0 && mListView.getChildAt(0) != null &&
                        mListView.getChildAt(0).getTop() == 0) {
                    isTop = true;
                }
                //list是否显示最后一条
                if (firstVisiblePosition + childCount == count &&
                        mListView.getChildAt((childCount - 1)).getBottom() == mListView.getHeight()) {
                    isBottom = true;
                }

                if (isTop) {
                    switch (event.getAction()) {
                        //当手指按下的时候
                        case MotionEvent.ACTION_DOWN:
                            //记录手指按下的Y值
                            downY = event.getY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            //获取当前手指移动的Y值
                            float moveY = event.getY();
                            //移动之前的距离
                            float distanceY = moveY - downY;

                            if (isTop) {
                                //list显示第一条，控制listview与PtrClassicFrameLayout的事件拦截冲突；
                                // 通知父控件不要拦截我的事件，
                                Log.d("ptr_touch","list reach top: ");
                                // Passing false to requestDisallowInterceptTouchEvent lets the
                                // list's parent, the next ancestor and the PtrFrameLayout
                                // intercept again, so a drag at the top can be handed to the
                                // frame.
                                mListView.requestDisallowInterceptTouchEvent(false);
                                //通知父控件父控件的父控件不要拦截我老爹的事件,事件交给PtrClassicFrameLayout处理。
                                mListView.getParent().requestDisallowInterceptTouchEvent(false);
                                //通知PtrClassicFrameLayout处理touch事件
                                mPtrFrameLayout.requestDisallowInterceptTouchEvent(false);

                            }
                            break;
                    }
                }
                return false;
            }
        });

        // Footer dividers are turned on before the base setup runs.
        mListView.setFooterDividersEnabled(true);
        super.initListAdapter();
    }


    /**
     * 列表项的点击事件
     */
    @Override
    public void onAdapterItemClick(View rootView, final int adapterIndex) {
        // Anonymous users are sent to login. Otherwise the user's own comment (autherid equals the
        // current uid) gets a delete dialog, and anyone else's gets report and reply options.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            if (commentAdapter.getItem(adapterIndex).autherid == MyApplication.userInfo.getUid()
            ) {
                //出现删除按钮
                DialogUtils.getMineTiem(getContext(), new DialogUtils.OnForumMoreClickListener() {
                    @Override
                    public void onClickRepot() {
                        //删除评论
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            // Deletes by comment id. A successful result posts a delete event
                            // carrying adapterIndex, which onSubmitCommentEvent uses to remove the
                            // row and lower the count.
                            WebApi.deleteTopicCommit(MyApplication.userInfo.getUid(),
                                    commentAdapter.getItem(adapterIndex).id, new MyCallBack() {

                                        @Override
                                        public void onSuccess(String response) {
                                            if (processResult(response, getContext(), true)) {
                                                // The request can finish after the fragment has left
                                                // its activity; the event and the toast, which uses
                                                // getActivity, are skipped in that case.
                                                if (isAdded()) {
                                                    // 刷新数据
                                                    SubmitCommentEvent event = new SubmitCommentEvent();
                                                    event.position = adapterIndex;
                                                    event.delete = true;
                                                    EventBus.getDefault().post(event);
                                                    CustomToast.makeText(getActivity(), "删除评论成功", Toast.LENGTH_LONG).show();
                                                }


                                            }
                                        }

                                        @Override
                                        public void onAfter(int id) {
                                            super.onAfter(id);
                                        }
                                    });
                        }
                    }
                }, "删除").show();
            } else {
                //出现举报和回复按钮
                DialogUtils.getInformationItemDialog(getActivity(), new DialogUtils.OnInformationClickListener() {
                    @Override
                    public void onClickRepot() {
                        //举报
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(getContext());
                        } else {
                            Intent intent = new Intent(getContext(), ReportForumActivity.class);
                            // The report screen gets the comment id with the momentcontentpid
                            // type.
                            intent.putExtra("relatedid", commentAdapter.getItem(adapterIndex).id);
                            intent.putExtra("idtype", "momentcontentpid");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickReply() {
                        //回复
                        replyRouteId = commentAdapter.getItem(adapterIndex).routeid;
                        Log.i("routeid", commentAdapter.getItem(adapterIndex).content + "----" + replyRouteId);
                        showInputComment(rootView, commentAdapter.getItem(adapterIndex).id,
                                commentAdapter.getItem(adapterIndex).auther, commentAdapter.getItem(adapterIndex).content, adapterIndex);
                    }
                }).show();
            }

        }

    }

    /**
     * 评论、回复
     */
    protected Dialog showInputComment(View clickView, final int replyCommentId, final String replyName, final String replyContent, final int pos) {
        // Returns null and starts login for anonymous users, and also returns null when the
        // activity is gone or finishing, because the dialog needs a live activity.
        if (Utility.checkHasLogin()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return null;
            }

            final Dialog dialog;

            // A full-screen translucent dialog; tapping its outer container dismisses it.
            dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.view_input_comment);

            final Dialog l_dialog = dialog;

            dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    l_dialog.dismiss();
                }
            });

            final EditText text = (EditText) dialog.findViewById(R.id.input_comment);
            //限制字数
            text.addTextChangedListener(new MaxLengthWatcher(500, text));

            // An empty replyName means a top-level comment, so the hint changes from reply-to-name
            // to a general prompt.
            if (TextUtils.isEmpty(replyName)) {
                text.setHint("评论一下：");
            } else {
                text.setHint("回复：" + replyName);
            }

            ((TextView) dialog.findViewById(R.id.id_commit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交用户评论
                    String s = text.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        CustomToast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes right after submitting, without waiting for the
                        // network result.
                        updateComments(replyName, replyCommentId, s, pos, replyContent);
                        //关闭dialog
                        l_dialog.dismiss();
                    }
                }
            });

            dialog.setCancelable(true);
            dialog.show();

            //延时计算点击位置与输入框的纵向偏移并通知
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int loc[] = new int[2];
                    l_dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(loc);
                    int by[] = new int[2];
                    clickView.getLocationOnScreen(by);
                    // The offset is measured from the top of id_pub_comment or from the bottom of
                    // any other view. For example, a view with top 900 and height 60 and an input
                    // container at 1200 give 60 + (900 - 1200) = -240, which is posted in a
                    // ClickCommentEvent.
                    int oft = (clickView.getId() == R.id.id_pub_comment) ? 0 : clickView.getHeight();
                    EventBus.getDefault().post(new ClickCommentEvent(oft + (by[1] - loc[1])));
                }
            }, 300);
            return dialog;
        } else {
            Utility.startLogin(getContext());
            return null;
        }
    }

    /**
     * 提交用户评论
     */
    public void updateComments(String replyName, final int replyCommentId, final String content, final int position, final String replyContent) {
        TextView view1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.group_comment_item, null).findViewById(R.id.id_text);
        view1.setMaxLines(6);
        view1.setEllipsize(TextUtils.TruncateAt.END);
        String user = null;

        if (!TextUtils.isEmpty(replyName)) {
            user = replyName;
        }

        // Ids of zero or below become 0, which is what top-level comments send as the parent id.
        final int p_fId = replyCommentId > 0 ? replyCommentId : 0;

        String str;
        if (TextUtils.isEmpty(user)) {
            user = MyApplication.userInfo.getNickname();
            str = user + " : " + content;
        } else {
            str = "回复" + user + " : " + content;
        }

        if (TextUtils.isEmpty(user)) {
            view1.setText(str);
        } else {
            view1.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.text_color_primary), str, user));
        }

        // Publishes to replyRouteId as set by the caller, with p_fId as the parent id and level 1.
        WebApi.publishComment("moment_detail", replyRouteId, content, p_fId, 1, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, MyApplication.getInstance(), false)) {
                    // 刷新数据
                    SubmitCommentEvent event = new SubmitCommentEvent();
                    event.position = position;
                    event.msg = content;
                    event.subject = replyContent;
                    // isPl is true only for replies (id above 0); it makes onSubmitCommentEvent
                    // read the row at position to build the quoted title.
                    event.isPl = replyCommentId > 0;
                    EventBus.getDefault().post(event);

                    CustomToast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the server message is shown if the response parses; a parse
                    // exception shows the generic network error instead.
                    try {
                        SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (result != null) {
                            OrangeToast.showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OrangeToast.showToast(R.string.network_error_try_again);
                    }
                }
            }
        });

    }


    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter is built only once, but the three listeners are set again on every call.
        if (commentAdapter == null) {
            commentAdapter = new RouteDetailCommentListAdapter(getActivity(), this);
        }

        commentAdapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on views without a data tag are ignored; otherwise the row's position and
                // bean are read from the view's tags.
                if (view.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        final int position = (int) view.getTag(R.id.position);
                        final CommentEntity.DataBean data = (CommentEntity.DataBean) view.getTag(R.id.data);
                        // An unpraised comment (praise 0) sends collect and a praised one sends
                        // cancel; the BuriedPointUtil code is picked by the same test.
                        String type = (data.praise == 0) ? "collect" : "cancel";

                        BuriedPointUtil.upData(data.praise == 0 ? 300007 : 300013,
                                ""+((CommentEntity.DataBean) view.getTag(R.id.data)).id,"momentcontentpid");

                        // Comment likes use routeId as fromId, the comment title, momentcontentpid
                        // and the comment id. Because position is not negative, likeComment
                        // refreshes that row through the adapter.
                        likeComment(position, type, routeId, data.title, "momentcontentpid", 1, data.id);
                    }
                }
            }
        });
        commentAdapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Login is checked only when the view carries a data tag; a view without one goes
                // on to read the position tag directly.
                if (v.getTag(R.id.data) != null && !Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    final int position = (int) v.getTag(R.id.position);
                    // The same split as onAdapterItemClick: the user's own comment gets delete,
                    // and others get report and reply.
                    if (commentAdapter.getItem(position).autherid == MyApplication.userInfo.getUid()
                            ) {
                        //出现删除按钮
                        DialogUtils.getMineTiem(getContext(), new DialogUtils.OnForumMoreClickListener() {
                            @Override
                            public void onClickRepot() {
                                //删除评论
                                if (!Utility.checkHasLogin()) {
                                    Utility.startLogin(getContext());
                                } else {
                                    WebApi.deleteTopicCommit(MyApplication.userInfo.getUid(),
                                            commentAdapter.getItem(position).id, new MyCallBack() {

                                                @Override
                                                public void onSuccess(String response) {
                                                    if (processResult(response, getContext(), true)) {
                                                        // Same attachment check as in onAdapterItemClick
                                                        // before posting the delete event for position.
                                                        if (isAdded()) {
                                                            // 刷新数据
                                                            SubmitCommentEvent event = new SubmitCommentEvent();
                                                            event.position = position;
                                                            event.delete = true;
                                                            EventBus.getDefault().post(event);
                                                            CustomToast.makeText(getActivity(), "删除评论成功", Toast.LENGTH_LONG).show();
                                                        }

                                                    }
                                                }

                                                @Override
                                                public void onAfter(int id) {
                                                    super.onAfter(id);
                                                }
                                            });
                                }
                            }
                        }, "删除").show();
                    } else {
                        //出现举报和回复按钮
                        DialogUtils.getInformationItemDialog(getActivity(), new DialogUtils.OnInformationClickListener() {
                            @Override
                            public void onClickRepot() {
                                //举报
                                if (!Utility.checkHasLogin()) {
                                    Utility.startLogin(getContext());
                                } else {
                                    Intent intent = new Intent(getContext(), ReportForumActivity.class);
                                    intent.putExtra("relatedid", commentAdapter.getItem(position).id);
                                    intent.putExtra("idtype", "momentcontentpid");
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onClickReply() {
                                //回复
                                replyRouteId = commentAdapter.getItem(position).routeid;
                                Log.i("routeid", commentAdapter.getItem(position).content + "----" + replyRouteId);
                                showInputComment(v, commentAdapter.getItem(position).id, commentAdapter.getItem(position).auther, commentAdapter.getItem(position).content, position);
                            }
                        }).show();
                    }
                }
            }
        });
        commentAdapter.setmReplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply icon needs a data tag and a login; it then sets replyRouteId from the
                // row and opens the input dialog anchored at the icon.
                if (view.getTag(R.id.data) != null) {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(getContext());
                    } else {
                        int position = (int) view.getTag(R.id.position);
                        replyRouteId = commentAdapter.getItem(position).routeid;
                        Log.i("routeid", commentAdapter.getItem(position).content + "----" + replyRouteId);
                        showInputComment(view, commentAdapter.getItem(position).id, commentAdapter.getItem(position).auther, commentAdapter.getItem(position).content, position);
                    }
                }
            }
        });
        return commentAdapter;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data_forum_detail_comment);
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
        // The whole response is parsed as CommentEntity, so the two methods below can cast the
        // SimpleResult back to it.
        return Utility.getGson().fromJson(response, CommentEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        CommentEntity entity = (CommentEntity) result;
        // A null or empty data array counts as no list data.
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        return ((CommentEntity) result).data;
    }

    @Override
    public void onClick(View view) {
        // With an empty counter (no comments) a tap opens a top-level comment dialog; otherwise it
        // scrolls to the top, stores isOpenCommentPage as false and presses back.
        if (view.getId() == R.id.id_comment_v || view.getId() == R.id.id_comment_count) {
            if (commentCountView.getText().equals("")) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    replyRouteId = routeId;
                    // Position -1 makes onSubmitCommentEvent put the new comment at index 0.
                    showInputComment(view, 0, "", "", -1);
                }
            } else {
                mListView.setSelection(0);
                if (getActivity() != null) {
                    SharePrefrenceUtil.getInstance().keep("isOpenCommentPage", false);
                    getActivity().onBackPressed();
                }
            }
        } else if (view.getId() == R.id.id_like_v || view.getId() == R.id.id_like_count || view.getId() == R.id.id_like_count_layout) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else if (routeDetail != null) {
                String type = (routeDetail.praise == 0) ? "collect" : "cancel";
                likeComment(-1, type, routeDetail.routeId, routeDetail.routeTitle, "moment_detail", 1, 0);
            }
        } else if (view.getId() == R.id.id_comment_layout) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                // Top-level comments from the bottom layout always target routeId, whatever an
                // earlier reply had set.
                replyRouteId = routeId;
                showInputComment(view, 0, "", "", -1);
            }
        } else if (view.getId() == R.id.id_sort) {
            getActivity().finish();
        }
    }


    /**
     * 打开评论页面
     */
    private void openCommentForum() {
        // Opens CommentForumActivity for a top-level comment: tid is routeId, fid 0, no reply user
        // and POSITION -1.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            Intent intent = new Intent(getContext(), CommentForumActivity.class);
            intent.putExtra("INTENT_COMMENT_TYPE", 1);
            intent.putExtra("tid", routeId);
            intent.putExtra("fid", 0);
            intent.putExtra("reply_user", "");
            intent.putExtra("POSITION", -1);
            startActivity(intent);
        }
    }

    /**
     * 赞或取消赞
     *
     * @param position 评论、回复所在列表的位置
     * @param type     赞？取消赞？
     * @param fromId   相关id
     */
    private void likeComment(final int position, String type, final int fromId, String content, String contentType, final int level, final int fId) {
        // When the like succeeds, a negative position toggles routeDetail's praise and count and
        // updates the icon; for example praise 0 with count 4 becomes praise 1 with count 5 and
        // the filled icon. Any other position lets the adapter update that row.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            WebApi.likeForumV2(MyApplication.userInfo.getUid(), type, fromId, content, contentType,
                    level, fId, new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            if (processResult(response, getContext(), true)) {
                                if (position < 0) {
                                    if (routeDetail.praise == 0) {
                                        routeDetail.praise = 1; //置位赞
                                        routeDetail.praiseCounts++;
                                    } else {
                                        routeDetail.praise = 0;
                                        routeDetail.praiseCounts--;
                                    }
                                    //控制赞图标
                                    if (routeDetail.praise == 1) {
                                        likeIcon.setImageResource(R.mipmap.like_large_s);
                                    } else {
                                        likeIcon.setImageResource(R.mipmap.like_large);
                                    }
                                    // The icon is animated before refreshLikeState sets the image
                                    // and counter again from the updated state.
                                    ViewUtils.startLikeViewAnim(likeIcon);
                                    refreshLikeState();
                                } else {
                                    //刷新
                                    commentAdapter.updateLikeState(position);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            // Uses the application context, so the failure toast still works if
                            // the fragment has already left its activity.
                            CustomToast.makeText(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.travel_note_or_route_fail)
                                    , Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }
                    });
        }
    }

    /**
     * 刷新赞图标和评论数量
     */
    private void refreshLikeState() {
        //控制赞图标
        if (routeDetail != null && routeDetail.praise == 0) {
            // The icon is set only when routeDetail exists, but the counter is always updated; for
            // example a delete that brings the count from 1 to 0 clears the text and makes the
            // next tap open the input dialog again.
            likeIcon.setImageResource(R.mipmap.like_large);
        } else if (routeDetail != null) {
            likeIcon.setImageResource(R.mipmap.like_large_s);
        }
        //评论数
        if (commentCount != 0) {
            commentCountView.setText(commentCount + ""); //评论数
        } else {
            commentCountView.setText("");
        }

    }

    /**
     * 构建分享配置信息
     */
    private More.ShareConfig buildShareConfig() {
        // Builds the share sheet from shareTitle, a fixed description and shareUrl, plus a link
        // that puts travelId in the path and routeId with a share flag in the query.
        return new More.ShareConfig(shareTitle, "不看看路上的风景，怎么知道该去哪里玩？"
                , shareUrl,
                "https://wap.example/routeshare/" + travelId
                        + "?routeId=" + routeId + "&share=true");
    }
}
