/*
 * Shows one group moment in a pull-to-refresh list: a header view holds the post's author, text,
 * images, link, location, like state and liker avatars, and the list rows below it are the post's
 * comments. The id comes from the arguments or the launching intent. On page 1, invokeListWebAPI
 * clears the comments and calls loadMotionDetail, whose success stores motion, fills the header
 * through initData and then requests the comment page; later pages go straight to getCommentsList,
 * keyed by the id of the last loaded comment. The mutable motion entity is the shared state: like,
 * comment, delete and follow actions change its flags and counts and then redraw the affected
 * header views, and EventBus posts tell other screens about likes and deletions. initListAdapter
 * must inflate the header before initData runs, because every header field is found there.
 */
package com.ralrarix.motorfans.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.RootViewClickListener;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.ui.widget.NineDialView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.Auther;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.entity.MotionDetailEntity;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.ClickDeleteGroupRefreshEvent;
import com.ralrarix.motorfans.event.MotionLikeEvent;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.forum.ReportForumActivity;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentWaterFallFragment;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.FollowView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组动态详情
 */
public class MotionDetailFragment extends NewBasePtrLoadMoreListFragment implements View.OnClickListener,
        RootViewClickListener {

    /**
     * Id of the moment to show. If it is zero or less, onViewCreated closes the activity and
     * invokeListWebAPI sends no request.
     */
    private int motionId;
    /**
     * Starts as the entity passed to newInstance, or null, and is replaced by the server's copy
     * each time loadMotionDetail succeeds. Like, comment, follow and delete handlers change its
     * fields in place, so the header always renders from this one object.
     */
    private MotionEntity motion;

    /**
     * The uid that was logged in when the fragment attached. onResume compares it with the current
     * login so that per-user flags such as praise and followType are fetched again after an
     * account switch.
     */
    private int currentUserId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentUserId = MyApplication.userInfo.getUid();
    }

    /**
     * Stores the whole entity. getInt("motion_id") then reads 0, so loadArguments takes motionId
     * from the entity's id.
     */
    public static MotionDetailFragment newInstance(MotionEntity motionEntity) {
        MotionDetailFragment fragment = new MotionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("motion_entity", motionEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the id, so motion stays null until loadMotionDetail succeeds.
     */
    public static MotionDetailFragment newInstance(int motion_id) {
        MotionDetailFragment fragment = new MotionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("motion_id", motion_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before registering on the bus, so any delivered event already sees
        // motionId and motion.
        loadArguments();
        // Pairs with the unregister in onDestroyView; onFollowPeopleEvent is delivered only while
        // registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the follow button in step with follows done on other screens. Only events for this
     * moment's author apply, and the new followType is also stored on motion, so a later
     * bindMotionData draws the same state. Events are delivered on the main thread because the
     * handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowPeopleEvent(FollowPeopleEvent followPeopleEvent) {
        if (motion != null && followView != null && followPeopleEvent.getAuthorId() == motion.autherid) {
            int followType = followPeopleEvent.getFollowType();
            motion.followType = followType;
            followView.addPeopleListener(motion.autherid, followType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A different uid means the account changed while the fragment was in the background. The
        // detail is fetched again, and its success path also requests the comments.
        if (currentUserId != MyApplication.userInfo.getUid()){
            currentUserId = MyApplication.userInfo.getUid();
            loadMotionDetail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean autoLoadData() {
        return false;
    }

    @Override
    public void autoRefresh() {
        mPtrFrameLayout.autoRefreshHidePullAnim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motion_detail, container, false);
    }

    MotorGenderView genderView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    View likeView;
    ImageView likeIcon;
    TextView likeCountView;
    LinearLayout contentContainer;
    /**
     * Wires the bottom bar's comment text, comment icon and share icon to onClick. It also keeps
     * the comment count and publish bar, which sit outside the list header; the publish bar is
     * shown only after the detail loads.
     */
    @Override
    protected void findViews() {
        super.findViews();
        getView().findViewById(R.id.tv_comment).setOnClickListener(this);
        getView().findViewById(R.id.iv_comment).setOnClickListener(this);
        getView().findViewById(R.id.iv_share).setOnClickListener(this);
        commentCountView = getView().findViewById(R.id.id_comment_count);
        publishCommentLayout = getView().findViewById(R.id.id_pub_comment);
    }

    LinearLayout defaultStrokeBg;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (motion != null) {

        }
        // With no usable id there is nothing to fetch, so the hosting activity is closed.
        if (motionId <= 0) {
            getActivity().finish();
        }

        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Resolves motionId in this order: the explicit "motion_id" argument, then the id of a passed
     * entity, then the "subjectId" field of the intent's "extraMap" JSON string. For example,
     * arguments holding an entity with id 42 and no "motion_id" give 0 from getInt, so motionId
     * becomes 42 and the intent is never read.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            motion = (MotionEntity) getArguments().getSerializable("motion_entity");
            motionId = getArguments().getInt("motion_id");
            if (motionId == 0 && motion != null) {
                motionId = motion.id;
            }
        }
        Debug.l(getLogTag(), "motion_id = " + motionId);
        // The intent is used only while no id has been found. A JSON string without a "subjectId"
        // key raises JSONException, which is caught, and motionId stays 0.
        if (motionId == 0 && getActivity().getIntent().getExtras() != null) {
            try {
                JSONObject jsonObject = new JSONObject(getActivity().getIntent().getStringExtra("extraMap"));
                Debug.i(getLogTag(), "articleId=" + jsonObject.toString());
                motionId = Integer.parseInt(jsonObject.getString("subjectId"));
                Debug.i(getLogTag(), "motion_id=" + motionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Debug.l(getLogTag(), "motion_id = " + motionId);
    }

    /**
     * Comment sort order sent with every getCommentsList call. changeSort flips it between 1 and
     * 0; it starts at 1.
     */
    int sortType = 1;
    String contentType = "momentcontent";

    @Override
    protected void invokeListWebAPI() {
        if (motionId <= 0) {
            return;
        }
        if (mPage > 1) {
            int position;
            try {
                position = commentAdapter.getItem(commentAdapter.getCount() - 1).id;
            } catch (Exception e) {
                position = 0;
            }
            WebApi.getCommentsList(FORM_TYPE, motionId, sortType, mPage, position, getListResponseCallback());
        } else if (mPage == 1) {
            // Cleared before the detail reload so the refreshed first page does not append to the
            // old rows.
            commentAdapter.clearData();
            loadMotionDetail();
        }
    }

    LinearLayout photoContainer;
    AutoFlowLayout avatarFlowLayout;
    TextView replyCountView;
    TextView commentCountView;
    TextView praiseHintView;
    FollowView followView;
    TextView locationView;
    TextView nearCountView;
    TextView latLonView;
    RelativeLayout locationContainer;
    LinearLayout locationContainerLayout;
    private MotorLinkView linkView;
    View headView;

    /**
     * Returns null while motion is not loaded. The title is the formatted share string with the
     * author name. The picture is the first image's original URL, or the shared logo when there is
     * none. The text is the content, or a fixed fallback line when the content is empty. The link
     * is the moment's web page with a share flag. For example, id 7 with no images and empty
     * content gives the logo, the fallback line and a link ending in "/7?share=true".
     */
    private More.ShareConfig buildShareConfig(){
        More.ShareConfig sc = null;
        if (motion != null) {
            String shareIndex = "";
            if (motion.image != null && !motion.image.isEmpty()) {
                shareIndex = motion.image.get(0).imgOrgUrl;
            }
            if (TextUtils.isEmpty(shareIndex)){
                shareIndex = ConstantUtil.SHARE_LOGO_URL;
            }
            String content = motion.content;
            if (TextUtils.isEmpty(content))
                content = "不点进来看看你怎么知道他不是说的你？";
             sc=new More.ShareConfig(
                    getResources().getString(R.string.formart_motion_share, motion.auther),
                    content, shareIndex, "https://wap.app.example/circle-article/" + motion.id + "?share=true");
        }

        return sc;
    }

    /**
     * Records an analytics event stamped with the current time, then opens the share sheet with
     * the config built from motion.
     */
    public void onClickShare() {
        HashMap<String, String> map = new HashMap<>();
        map.put("分享", StringUtil.getTime());
        MobclickAgent.onEvent(getContext(), "qz_xq", map);
        More.of(buildShareConfig()).show(getActivity());
    }

    /**
     * Both branches show the same share sheet with one extra action. The moment's author gets
     * delete; anyone else gets report, which sends logged-out users to login instead. Nothing
     * opens while motion is null.
     */
    public void onClickMore() {
        if (motion != null) {
            if (isOwnMotion()) {
                More.of(buildShareConfig())
                        .addAction(
                                new More.ActionConfig(R.drawable.icon_rubbish, "删除",
                                        new More.ActionClickListener() {
                                            @Override
                                            public void onClick() {
                                                showDeleteMotionDialog();
                                            }
                                        }))
                        .show(getActivity());
            } else {
                More.of(buildShareConfig())
                        .addAction(
                                new More.ActionConfig(R.drawable.icon_report, "举报",
                                        new More.ActionClickListener() {
                                            @Override
                                            public void onClick() {
                                                // The report tap is recorded before the login check,
                                                // so it is counted even when the user is sent to log
                                                // in.
                                                BuriedPointUtil.upData(100009, motion.id + "", FORM_TYPE);
                                                if (!Utility.checkHasLogin()){
                                                    Utility.startLogin(getContext());
                                                } else {
                                                    Intent intent = new Intent(getContext(), ReportForumActivity
                                                            .class);
                                                    intent.putExtra("relatedid", motion.id);
                                                    intent.putExtra("idtype", FORM_TYPE);
                                                    startActivity(intent);
                                                }
                                            }
                                        }))
                        .show(getActivity());
            }
        }
    }

    /**
     * Asks for confirmation, then deletes on the server. On success it posts a refresh event,
     * shows a toast, and posts MotionOperationEvent with false and the short topics taken from the
     * content. It then closes the activity. Server errors show the message as a toast.
     */
    private void showDeleteMotionDialog() {
        new CommonDialog(getActivity(), null, "确定要删除该动态吗？", "点错了", "删除",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ids of zero or less are never sent to the delete call.
                        if (motion.id > 0) {
                            WebApi.deleteMyGroupDevelopment(motion.id, new MyCallBack() {
                                @Override
                                public void onSuccess(String response) {
                                    if (processResult(response, getContext(), true)) {
                                        EventBus.getDefault().post(new ClickDeleteGroupRefreshEvent(true));
                                        OrangeToast.showToast("删除动态成功");
                                        // Topics are read from the content while motion is still
                                        // at hand, so the event carries which topics the removed
                                        // post used.
                                        List<String> shortTopicList = Transformation.getShortTopicList(motion.content);

                                        EventBus.getDefault().post(new MotionOperationEvent(false, shortTopicList));

                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError(int ret, String msg) {
                                    super.onError(ret, msg);
                                    CustomToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAfter(int ret) {
                                    super.onAfter(ret);
                                }
                            });
                        }
                    }
                }).showDialog();
    }

    /**
     * Requires a non-null motion; its only caller checks that first.
     */
    private boolean isOwnMotion() {
        return MyApplication.userInfo.getUid() == motion.autherid;
    }

    private boolean isCurrentUser(int id){
        return MyApplication.userInfo.getUid() == id;
    }

    /**
     * Flips the sort between 1 and 0 and restarts at page 1. Through invokeListWebAPI, that
     * reloads the detail as well as the comments.
     */
    public void changeSort() {
        sortType = sortType == 0 ? 1 : 0;
        mPage = 1;
        invokeListWebAPI();
    }

    /**
     * Draws the whole header from motion. It returns early when the fragment has no activity or
     * context, since it runs from an async callback. When there are images, one NineDialView is
     * created on the first call and reused on every reload by taking child 0; with no images the
     * container is hidden. It ends by hiding the placeholder background and showing the content
     * block, so the post appears only once fully bound.
     */
    public void initData(){
        if (getActivity() == null || getContext() == null) {
            return;
        }
        photoContainer.setVisibility(View.VISIBLE);
        if (motion.image == null) {
            photoContainer.setVisibility(View.GONE);
        } else {
            switch (motion.image.size()) {
                case 0:
                    photoContainer.setVisibility(View.GONE);
                    break;
                default:
                    NineDialView nineDialView;
                    if (photoContainer.getChildCount() == 0) {
                        nineDialView = new NineDialView(getContext());
                        photoContainer.addView(nineDialView);
                    } else {
                        nineDialView = (NineDialView) photoContainer.getChildAt(0);
                    }
                    List<String> imgUrlList = new ArrayList<>();
                    List<String> imgOrgUrlList = new ArrayList<>();
                    for (int i = 0; i < motion.image.size(); i++) {
                        imgUrlList.add(motion.image.get(i).imgUrl);
                        imgOrgUrlList.add(motion.image.get(i).imgOrgUrl);
                    }
                    // Moments of type "riding_detail" also pass imgOriginal, the value 1 and
                    // relatedid to the image grid; other types pass only the two URL lists. The
                    // type must be non-null here.
                    if (motion.type.equals("riding_detail")){
                        nineDialView.setData(imgUrlList, imgOrgUrlList, motion.imgOriginal, 1, motion.relatedid);
                    } else {
                        nineDialView.setData(imgUrlList, imgOrgUrlList);
                    }
                    break;
            }
        }
        initLinkView();
        bindMotionData();
        updateLikeView();
        initAvatarsView();
        defaultStrokeBg.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        // Only a non-empty list replaces digestReplies; a null or empty one leaves the earlier
        // value in place.
        if (!Check.isListNullOrEmpty(motion.digestReplies)) {
            digestReplies = motion.digestReplies;
        }
    }

    List<CommentEntity.DataBean> digestReplies;

    /**
     * Only the first link of the list is shown; with none, the link view is hidden.
     */
    private void initLinkView() {
        if (!Check.isListNullOrEmpty(motion.link)) {
            linkView.setLinkData(motion.link.get(0));
        } else {
            linkView.setVisibility(View.GONE);
        }
    }

    /**
     * With likers, it shows the avatar row and hides the hint, and tapping the row opens the
     * praise list for this moment. With none, it hides the row and removes its children and click
     * listener, so no stale avatars or taps remain. onLikeToggled calls it again after each local
     * like change.
     */
    private void initAvatarsView() {
        if (!Utility.isEmpty(motion.authers)) {
            avatarFlowLayout.setVisibility(View.VISIBLE);
            praiseHintView.setVisibility(View.GONE);
            ImageUtil.initAvatars(avatarFlowLayout, motion.authers);
            avatarFlowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuriedPointUtil.upData(300008, motion.id + "", "moment_detail");
                    PraiseListActivity.startActivity(getContext(), "moment_detail", motionId + "");
                }
            });
        } else {
            avatarFlowLayout.setVisibility(View.GONE);
            praiseHintView.setVisibility(View.VISIBLE);
            avatarFlowLayout.removeAllViews();
            avatarFlowLayout.setOnClickListener(null);
        }
    }

    /**
     * The header reply count and the bottom bar count both show replycnt in the same formatted
     * form, so every change to replycnt must be followed by this call.
     */
    private void updateCounts() {
        replyCountView.setText(Transformation.getViewCount(motion.replycnt));
        commentCountView.setText(Transformation.getViewCount(motion.replycnt));
    }

    /**
     * Binds the author, date, text, follow button, location and nearby count from motion. It is
     * called from initData after each detail load.
     */
    private void bindMotionData() {
        genderView.setData(motion.gender, motion.autherimg);
        nameView.setText(motion.auther);
        timeView.setText(DateUtils.getArticleDate(motion.dateline));

        if (TextUtils.isEmpty(motion.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the clickable topic spans produced by getFinalTopic react to
            // taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(Transformation.getFinalTopic(getContext(), motion.content));
        }

        updateCounts();
        // Users never see a follow button on their own post.
        if (motion.autherid == MyApplication.userInfo.getUid()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followView.addPeopleListener(motion.autherid, motion.followType);
        }

        if (!TextUtils.isEmpty(motion.location)) {
            locationContainer.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);
            // The location is split on the middle dot. One part: its name, plus coordinates
            // formatted from latitude and longitude; when formatting gives an empty string, the
            // container background is changed instead. Two parts: name and second part. Three
            // parts: the name, then parts two and three joined with no separator, so "A·B·C" shows
            // "A" and "BC". Four or more parts set neither text.
            String[] split = motion.location.split("·");
            if (split.length == 1) {
                locationView.setText(split[0]);
                String formatLocation = GpsUtil.formatLocation(motion.latitude, motion.longitude);
                if (TextUtils.isEmpty(formatLocation)) {
                    locationContainerLayout.setBackgroundColor(getResources().getColor(R.color.primary_bg_dark));
                } else {
                    latLonView.setText(formatLocation);
                }
            } else if (split.length == 2) {
                locationView.setText(split[0]);
                latLonView.setText(split[1]);
            } else if (split.length == 3) {
                locationView.setText(split[0]);
                latLonView.setText(split[1] + split[2]);
            }
        }

        // The span runs from index 2 to length minus 1, so it colours only the count between the
        // two-character prefix and the one-character suffix. With a count text of "12", the string
        // has length 5 and indices 2 to 4 (exclusive) are coloured, which is "12".
        String format = "附近" + Transformation.getViewCount(motion.nearbyCnt) + "条";
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ccccccc)), 2, format.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nearCountView.setText(spannableString);
    }

    /**
     * A praise of 0 means not liked and shows the normal style; any other value shows the selected
     * style. The count is shown as the raw number.
     */
    private void updateLikeView() {
        likeCountView.setText(String.valueOf(motion.praisecnt));
        if (motion.praise == 0) {
            likeView.setBackgroundResource(R.drawable.click_circle_shape_normal);
            likeIcon.setImageResource(R.drawable.icon_zan);
            likeCountView.setTextColor(getResources().getColor(R.color.c999999));
        } else {
            likeView.setBackgroundResource(R.drawable.click_circle_shape_select);
            likeIcon.setImageResource(R.drawable.icon_zan_pre);
            likeCountView.setTextColor(getResources().getColor(R.color.cffa10d));
        }
    }

    /**
     * Inflates the header, finds every header view used by initData and its helpers, and wires the
     * avatar and name to open the author's profile. The header is added before calling the base
     * implementation; on older Android versions, ListView accepts header views only before an
     * adapter is set.
     */
    @Override
    protected void initListAdapter() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.motion_detail_headview, null);
        locationView = headView.findViewById(R.id.tv_location);
        genderView = headView.findViewById(R.id.id_avatar);
        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(300003, motion.autherid + "", "");
                AuthorDataActivity.startActivity(getActivity(), motion.autherid);
            }
        });

        nameView = headView.findViewById(R.id.id_name);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDataActivity.startActivity(getActivity(), motion.autherid);
            }
        });

        timeView = headView.findViewById(R.id.id_time);
        contentView = headView.findViewById(R.id.id_content);
        likeView = headView.findViewById(R.id.id_like_view);
        likeIcon = headView.findViewById(R.id.id_like_ic);
        likeCountView = headView.findViewById(R.id.id_like);
        avatarFlowLayout = headView.findViewById(R.id.id_avatar_view);
        photoContainer = headView.findViewById(R.id.id_photo_views);
        linkView = headView.findViewById(R.id.view_motor_link);
        replyCountView = headView.findViewById(R.id.id_reply_count);
        followView = headView.findViewById(R.id.view_follow);
        contentContainer = headView.findViewById(R.id.content_view);
        defaultStrokeBg = headView.findViewById(R.id.id_default_stroke_bg);
        praiseHintView = headView.findViewById(R.id.tv_praise_hint);
        nearCountView = headView.findViewById(R.id.tv_near_count);
        latLonView = headView.findViewById(R.id.tv_lat_lon);
        locationContainer = headView.findViewById(R.id.rl_location_container);
        locationContainerLayout = headView.findViewById(R.id.ll_location_contianer);

        likeView.setOnClickListener(this);
        locationContainer.setOnClickListener(this);

        // The header takes list position 0, so comment rows start at position 1. Both
        // setSelection(1) and setSelectionFromTop(1, ...) rely on this.
        mListView.addHeaderView(headView);
        mListView.setDivider(null);
        mListView.setFooterDividersEnabled(false);
        super.initListAdapter();
    }

    private MotionCommentListAdapter commentAdapter;

    /**
     * Negative indexes, missing items and items with an id of zero or less are ignored. The user's
     * own comment opens the delete menu; anyone else's opens the report and reply menu.
     */
    @Override
    public void onAdapterItemClick(View v, int index) {
        if (index > -1 && commentAdapter.getItem(index) != null && commentAdapter.getItem(index).id > 0) {
            if (isCurrentUser(commentAdapter.getItem(index).autherid)){
                showDeleteCommentDialog(commentAdapter.getItem(index).id, index);
            } else {
                showCommentMoreDialog(v, index);
            }
        }
    }

    /**
     * Report and reply each require login and otherwise send the user to log in. Reply opens the
     * input with the comment author's name as the hint and the comment's id as relateId, so the
     * new comment is posted as a reply to it.
     */
    private void showCommentMoreDialog(View v, int index) {
        DialogUtils.getForumCommentMoreDialog(getContext(), false, new DialogUtils.OnForumCommentClickListener() {

            @Override
            public void onClickRepot() {
                if (Utility.checkHasLogin()){
                    ReportForumActivity.startActivity(getContext(), commentAdapter.getItem(index).id, "momentcontentpid");
                } else {
                    Utility.startLogin(getContext());
                }
            }

            @Override
            public void onClickEdit() {

            }

            @Override
            public void onClickReply() {
                if (Utility.checkHasLogin()){
                    showCommentInputDialog(v, commentAdapter.getItem(index).auther, commentAdapter.getItem(index).id, index);
                } else {
                    Utility.startLogin(getContext());
                }
            }
        }).show();
    }

    private LinearLayout publishCommentLayout;

    /**
     * The adapter is created once and reused, but the like listener is set again on every call.
     * The listener reads the row position and comment data from view tags set on the tapped view.
     * It sends "collect" when the comment is not liked and "cancel" when it is.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new MotionCommentListAdapter(getActivity(), this);
        }
        commentAdapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.checkHasLogin()){
                    Utility.startLogin(getContext());
                } else {
                    int position = (int) v.getTag(R.id.position);
                    CommentEntity.DataBean data = (CommentEntity.DataBean) v.getTag(R.id.data);
                    String praise = data.praise == 0 ? "collect" : "cancel";
                    likeComment(position, praise, "momentcontentpid", data.id);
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
        return getResources().getString(R.string.no_more_data_common);
    }

    /**
     * Comment pages are parsed as CommentEntity. parseHasListData and parseListData cast the
     * result back to that type, so they depend on this parser.
     */
    @Override
    protected SimpleResult getListJsonParserResult(String jsonString) {
        return Utility.getGson().fromJson(jsonString, CommentEntity.class);
    }

    /**
     * A null or empty data list counts as no more data.
     */
    @Override
    protected boolean parseHasListData(SimpleResult simpleResult) {
        CommentEntity commentEntity = (CommentEntity) simpleResult;
        if (commentEntity.data == null || commentEntity.data.isEmpty())
            return false;
        return true;
    }

    @Override
    protected List<?> parseListData(SimpleResult simpleResult) {
        CommentEntity commentEntity = (CommentEntity) simpleResult;
        return commentEntity.data;
    }

    /**
     * Starts a top-level comment. The relateId and index are both -1, and that -1 also selects the
     * jump-to-first-comment path in showCommentInputDialog.
     */
    private void onCommentClicked(View view) {
        if (Utility.checkHasLogin()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("评论", StringUtil.getTime());
            MobclickAgent.onEvent(getContext(), "qz_xq", map);
            showCommentInputDialog(view, null, -1, -1);
        } else {
            Utility.startLogin(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the bottom bar buttons and the header's like and location areas.
        switch (v.getId()) {
            //点击评论入口
            case R.id.tv_comment:
                onCommentClicked(v);
                break;
            //分享
            case R.id.iv_share:
                onClickShare();
                break;
            // When the post has comments, the icon jumps between the post and the comment area;
            // when it has none, it opens the comment input.
            case R.id.iv_comment:
                if (motion.replycnt > 0){
                    toggleCommentScroll();
                } else {
                    onCommentClicked(v);
                }
                break;
            //查看附近动态
            case R.id.rl_location_container:
                Bundle bundle = new Bundle();
                bundle.putBoolean("args_moment_type", true);
                bundle.putBoolean("args_show_toolbar", true);
                LatAndLonEntity latAndLonEntity = new LatAndLonEntity();
                latAndLonEntity.lat = motion.latitude;
                latAndLonEntity.lon = motion.longitude;
                latAndLonEntity.location = motion.location.split("·")[0];
                bundle.putParcelable("args_lat_lon", latAndLonEntity);
                FragmentContainerActivity.startFragmentOverlay(getContext(), MomentWaterFallFragment.class, bundle);
                break;
            //点赞
            case R.id.id_like_view:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("点赞", StringUtil.getTime());
                MobclickAgent.onEvent(getContext(), "qz_xq", map1);
                onLikeClicked(likeView);
                break;
        }
    }

    /**
     * True means the next toggle jumps to the comments; false means it returns to the saved place.
     */
    private boolean commentsVisible = true;
    /**
     * Used as a pair: x holds a list position and y the pixel top offset of the first visible
     * child at that position.
     */
    private Point savedScrollPoint;
    /**
     * On the first press, if the first visible row is not beyond the last comment row, it saves
     * the current position and offset and moves to row 1, the first comment, placed 48dp from the
     * top. The next press swaps: it stores where the list is now and returns to the saved place.
     * For example, starting at position 0 with offset -300, the first press saves (0, -300) and
     * the second press restores it.
     */
    private void toggleCommentScroll() {
        if (motion.replycnt >= 1){
            int totalCommentCount = motion.replycnt;
            if (commentsVisible){
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                if (firstVisiblePosition - mListView.getHeaderViewsCount() <= commentAdapter.getCount() - 1){
                    if (totalCommentCount > 0){//保存当前位置并滚动到评论区
                        savedScrollPoint = new Point(firstVisiblePosition, mListView.getChildAt(0).getTop());
                        mListView.setSelectionFromTop(1, Utility.dip2px(48));
                    }
                    commentsVisible = false;
                }
            } else {
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                // The old values are copied first because set overwrites the same Point before the
                // scroll back uses them.
                int tempX = savedScrollPoint.x;
                int tempY = savedScrollPoint.y;
                savedScrollPoint.set(firstVisiblePosition, mListView.getChildAt(0).getTop());
                mListView.setSelectionFromTop(tempX, tempY);
                commentsVisible = true;
            }
        }
    }

    /**
     * Two steps: the callback named onClickRepot in the group edit menu opens a confirm dialog,
     * and confirming deletes the comment. On success, the row at index is removed, replycnt drops
     * by one and both counts are redrawn. The index must still point at the same row when the
     * response arrives.
     */
    private void showDeleteCommentDialog(final int id, final int index) {
        DialogUtils.getGroupEditMoreDialog(getContext(), new DialogUtils.OnForumMoreClickListener() {
            @Override
            public void onClickRepot() {
                new CommonDialog(getActivity(), null, "确定要删除该评论吗？", "点错了", "删除",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (id > 0) {
                                    WebApi.deleteMyGroupComment(id, new MyCallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (processResult(response, getContext(), true)) {
                                                OrangeToast.showToast("删除评论成功");
                                                commentAdapter.getData().remove(index);
                                                commentAdapter.notifyDataSetChanged();
                                                motion.replycnt -= 1;
                                                updateCounts();
                                            }
                                        }

                                        @Override
                                        public void onError(int ret, String msg) {
                                            super.onError(ret, msg);
                                            CustomToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onAfter(int ret) {
                                            super.onAfter(ret);
                                        }
                                    });
                                }
                            }
                        }).showDialog();
            }
        }).show();
    }

    /**
     * 动态点赞
     */
    private void onLikeClicked(View view) {
        // Does nothing while motion is null; logged-out users are sent to login. The tapped view
        // is disabled until onAfter, so only one like request runs at a time. Liking and unliking
        // record different tracking ids. The action is "collect" or "cancel", chosen from the
        // current praise value.
        if (motion != null) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                view.setClickable(false);
                if (motion.praise == 0){
                    BuriedPointUtil.upData(300007, motion.id + "", FORM_TYPE);//上传埋点
                } else {
                    BuriedPointUtil.upData(300013, motion.id + "", FORM_TYPE);//上传埋点
                }
                WebApi.publishLike(motion.praise == 0 ? "collect" : "cancel", motion.id,
                        FORM_TYPE, -1, new MyCallBack() {
                            @Override
                            public void onSuccess(String response) {
                                // Local state is flipped only after the server confirms, rather
                                // than fetching the detail again.
                                if (analyzeResult(response, "操作失败", true)) {
                                    onLikeToggled();
                                }
                            }

                            @Override
                            public void onError(int ret, String msg) {
                                OrangeToast.showToast(msg);
                            }

                            @Override
                            public void onAfter(int ret) {
                                if (view != null)
                                    view.setClickable(true);
                            }
                        });
            }
        }
    }

    /**
     * Flips the local like state. For example, praise 0 and praisecnt 5 become praise 1 and
     * praisecnt 6, and the current user is inserted as the first liker. Unliking removes the first
     * liker with the user's uid and lowers the count by one. Afterwards, the avatars are redrawn
     * and MotionLikeEvent is posted with likeFlag set to true when the post is now liked.
     * motion.authers must be non-null.
     */
    private void onLikeToggled() {
        boolean likeFlag = motion.praise == 0;
        motion.praise = likeFlag ? 1 : 0;
        motion.praisecnt = likeFlag ? motion.praisecnt + 1 : motion.praisecnt - 1;//点赞数加一或减一
        updateLikeView();
        if (motion.praise == 1) {
            Auther auther = new Auther();
            auther.autherid = MyApplication.userInfo.getUid();
            auther.autherimg = MyApplication.userInfo.getAvatar();
            auther.gender = MyApplication.userInfo.getGender();
            motion.authers.add(0, auther);
        } else {//取消点赞
            Iterator<Auther> iterator = motion.authers.iterator();
            while (iterator.hasNext()) {
                Auther next = iterator.next();
                if (next.autherid == MyApplication.userInfo.getUid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        initAvatarsView();
        EventBus.getDefault().post(new MotionLikeEvent(motionId, likeFlag));
    }


    /**
     * Sends the trimmed text as a comment on this moment. relateId is -1 for a top-level comment
     * or a comment id for a reply. On success, it clears the field and the saved draft, adds one
     * to replycnt, updates both counts, and reloads the first comment page with cursor 0 without
     * fetching the detail again. On failure, the typed text is put back.
     */
    public void commitComment(EditText editText, int relateId, int position, View view) {
        if (motion == null) {
            return;
        }
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        String content = editText.getText().toString().trim();
        WebApi.publishComment(FORM_TYPE, motion.id, content, relateId, mPage, new MyCallBack() {

            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {
                    editText.setText("");
                    view.setTag(R.id.tag_input, "");
                    motion.replycnt += 1;
                    replyCountView.setText(Transformation.getViewCount(motion.replycnt));
                    commentCountView.setText(Transformation.getViewCount(motion.replycnt));
                    // Paging restarts from the freshly fetched first page, so the new comment
                    // appears in its sorted place.
                    mPage = 1;
                    WebApi.getCommentsList(FORM_TYPE, motionId, sortType, mPage, 0, getListResponseCallback());
                } else {
                    editText.setText(content);
                }
            }

            @Override
            public void onError(int ret, String msg) {
                super.onError(ret, msg);
                editText.setText(content);
                CustomToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(int ret) {
                super.onAfter(ret);
            }
        });
    }


    /**
     * Type key sent with the comment list, like, comment, report and tracking calls for moments.
     */
    private static final String FORM_TYPE = "moment_detail";

    /**
     * Builds a full-screen translucent input dialog that closes when the area around the input is
     * tapped. The draft is kept in the R.id.tag_input tag of the view that opened it, so reopening
     * from that view restores unsent text. Text is limited to 500 characters. Submitting empty
     * text shows a hint toast and closes; otherwise the comment is sent and the dialog closes.
     */
    private Dialog showCommentInputDialog(View view, String name, int relateId, int index) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        EditText editText = dialog.findViewById(R.id.input_comment);
        editText.addTextChangedListener(new MaxLengthWatcher(500, editText));

        if (!TextUtils.isEmpty(name)) {
            editText.setHint("回复：" + name);
        } else {
            editText.setHint("给点想法...");
        }
        // Restores the draft and puts the cursor at its end.
        String inputComment = (String) view.getTag(R.id.tag_input);
        if (!TextUtils.isEmpty(inputComment)) {
            editText.setText(inputComment);
            editText.requestFocus();
            Utility.moveCursor2End(editText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks copy the current text into the tag, so the draft survives
                // dismissing the dialog.
                view.setTag(R.id.tag_input, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                view.setTag(R.id.tag_input, s.toString());
            }
        });
        TextView textView = (TextView) (dialog.findViewById(R.id.id_commit));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // The trimmed text is saved as the draft before sending; commitComment clears it
                // only on success.
                view.setTag(R.id.tag_input, content);
                if (TextUtils.isEmpty(content)) {
                    OrangeToast.showToast("请输入评论内容");
                    dialog.dismiss();
                } else {
                    commitComment(editText, relateId, index, view);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);

        dialog.show();
        Handler handler = new Handler();
        // Runs 300 ms after the dialog is shown. For a reply, the list scrolls over 1000 ms so
        // that the bottom of the tapped row lines up with the top of the input; the publish bar
        // uses an offset of 0 instead of its height. For example, a row at y 800 with height 100
        // and an input at y 600 scrolls by 300. For a top-level comment, it selects position 1,
        // the first comment, when any exist.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (relateId > -1) {
                    int viewCoord[] = new int[2];
                    View inputContainer = dialog.findViewById(R.id.input_comment_container);
                    inputContainer.getLocationOnScreen(viewCoord);
                    int editInputCoord[] = new int[2];
                    view.getLocationOnScreen(editInputCoord);
                    int offsetY = view.getId() == R.id.id_pub_comment ? 0 : view.getHeight();
                    mListView.smoothScrollBy(editInputCoord[1] + offsetY - viewCoord[1], 1000);
                } else {
                    if (commentAdapter.getCount() > 0) {
                        mListView.setSelection(1);
                    }
                }
            }
        }, 300);
        return dialog;
    }

    /**
     * On success, it replaces motion, redraws the header, requests comments for the current page
     * with the last loaded comment's id as cursor (0 if reading it throws), and shows the publish
     * bar. A server-reported failure hides the placeholder and passes the server message to
     * onListDataRequestFailure with code 2; if that response cannot be parsed, the network-error
     * text is passed instead. A network error does the same.
     */
    private void loadMotionDetail() {
        WebApi.getMotionDetail(motionId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (analyzeResult(response, "获取详情失败！", true)) {
                    MotionDetailEntity motionDetailEntity = Utility.getGson().fromJson(response, MotionDetailEntity.class);
                    if (motionDetailEntity.data != null) {
                        motion = motionDetailEntity.data;
                        initData();
                        int position;
                        try {
                            position = commentAdapter.getItem(commentAdapter.getCount() - 1).id;
                        } catch (Exception e) {
                            position = 0;
                        }
                        WebApi.getCommentsList(FORM_TYPE, motionId, sortType, mPage, position, getListResponseCallback());
                        publishCommentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    defaultStrokeBg.setVisibility(View.GONE);
                    try {
                        SimpleResult simpleResult =  Utility.getGson().fromJson(response, SimpleResult.class);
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
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                defaultStrokeBg.setVisibility(View.GONE);
                onListDataRequestFailure(2, getString(R.string.network_error_try_again));
            }
        });
    }

    /**
     * Allows one comment-like request at a time; taps made while a request is pending are dropped.
     * It is reset in onAfter.
     */
    boolean likeInProgress = false;

    /**
     * Likes or unlikes one comment. motionId identifies the moment, tableName the comment table,
     * and relateId the comment's id. On success, the adapter updates the row at position.
     */
    private void likeComment(final int position, String praise, String tableName, int relateId) {
        if (!likeInProgress) {
            likeInProgress = true;
            WebApi.publishLike(praise, motionId, tableName, relateId, new MyCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (processResult(response, getContext(), true)) {
                        commentAdapter.updateLikeState(position, true);
                    }
                }

                @Override
                public void onAfter(int ret) {
                    super.onAfter(ret);
                    likeInProgress = false;
                }
            });
        }
    }
}
