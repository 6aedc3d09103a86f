/*
 * Shows one forum reply opened from a message notification. It loads the reply by its pid, decodes
 * its HTML into text, images, videos and links, and binds it into a detail layout with like,
 * reply, author-profile and expand controls. newInstance stores the ids as arguments, and onCreate
 * reads them back. onViewCreated starts the network load, whose callback fills replyData; the
 * click handlers and the like request later read and change that object. Between onCreate and
 * onDestroy the fragment listens on EventBus for publish results and progress, appends the user's
 * own new reply below, and animates success or failure banners.
 */
package com.ralrarix.motorfans.message.reply;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.MsgForumReplyEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.forum.ForumDetailView;
import com.ralrarix.motorfans.forum.PublishPlActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ForumDecode;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子回复消息页面
 */
public class MessageReplyForumFragmentV135 extends BaseFragment {

    /**
     * Avatar view; setData takes the author's gender and avatar URL, and clicking it opens the
     * author's profile.
     */
    @BindView(R.id.id_gender_avatar)
    MotorGenderView avatorIV;
    @BindView(R.id.id_name)
    TextView nameTV;
    /**
     * Shown only when the reply's author id equals the logged-in user's uid.
     */
    @BindView(R.id.id_host)
    TextView idNameHostTV;
    /**
     * bindReplyView hides this in both of its branches.
     */
    @BindView(R.id.id_name_subject)
    TextView subjectNameTV;
    @BindView(R.id.id_time)
    TextView timeTV;
    @BindView(R.id.id_like_ic)
    ImageView likeIcIV;
    @BindView(R.id.id_like)
    TextView idLikeTV;
    /**
     * Renders the reply's text, thumbnails, videos and links. For a long reply that still needs
     * expansion, its height is capped at 11/10 of the window width.
     */
    @BindView(R.id.id_comment_articleview)
    ForumDetailView commentArticleView;
    @BindView(R.id.id_comment_txt)
    TextView commentTxtTV;
    /**
     * Expand arrow. It is hidden for short replies and hidden again after a tap removes the height
     * cap.
     */
    @BindView(R.id.id_comment_arrow_layout)
    FrameLayout commentArrowLayout;
    /**
     * Like row, hidden when the reply's type is 1.
     */
    @BindView(R.id.id_comment_like)
    LinearLayout commentLikeTV;
    /**
     * Error and empty panel; tapping it retries the load through doRefreshIntent.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyLL;
    @BindView(R.id.view_praise)
    LinearLayout viewLikeTV;
    @BindView(R.id.id_reply)
    TextView idReplyTV;
    @BindView(R.id.ll_loading)
    LinearLayout loadingLL;
    @BindView(R.id.empty_text)
    TextView emptyTV;
    /**
     * Container that addOwnReplyView appends the user's newly posted replies to, one row per
     * successful submit event.
     */
    @BindView(R.id.ll_reply)
    LinearLayout replyLL;
    @BindView(R.id.view_root)
    RelativeLayout rootViewRL;
    /**
     * Quoted parent reply, shown as "author:  content" in two colours when both parts are present.
     */
    @BindView(R.id.title_repaly)
    TextView titleRepalyTV;
    /**
     * onViewCreated turns nested scrolling off on this view.
     */
    @BindView(R.id.mListview)
    LinearLayout rootView;

    //回复过程中动画
    @BindView( R.id.id_pub_failed )
    View id_pub_failed;
    /**
     * Publish progress bar, driven by PubProgressEntity events of type 2.
     */
    @BindView( R.id.id_pb_progress )
    ProgressBar mPubProgress;
    @BindView( R.id.tv_success )
    TextView  publishSuccessTV;
    @BindView( R.id.tv_error_info )
    TextView  errorInfoTV;
    /**
     * Success banner that showPubSuccess slides down and later back up.
     */
    @BindView( R.id.id_pub_success )
    View       id_pub_success;

    /**
     * Lets only one like or unlike request run at a time. It is set before the request starts and
     * cleared in onAfter or onError; taps made while it is set are dropped.
     */
    private boolean likeInProgress = false;
    /**
     * Reply id, sent as the "pid" value to getMessageReplyList.
     */
    private String replyId;//pid
    private String intentType;
    /**
     * Thread id. It is parsed with Integer.valueOf when liking or replying, so a missing or
     * non-numeric value throws NumberFormatException at that point.
     */
    private String subjectId;//发送评论需要提供id
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_REPLYID = "intent_replyid";
    /**
     * The loaded reply. It stays null until loadReplyList succeeds, and parseReplyContent, the
     * like handler and the expand arrow change it in place.
     */
    private ForumReplyEntityV3.DataBean replyData;


    /**
     * Puts the three ids in the arguments bundle under the keys onCreate reads back. The thread id
     * uses the literal key "intent_subject", which has no constant.
     */
    public static MessageReplyForumFragmentV135 newInstance(String idType,String replyId, String threadId) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_TYPE, idType);
        bundle.putString(INTENT_REPLYID, replyId );
        bundle.putString( "intent_subject",threadId );
        MessageReplyForumFragmentV135 fragment = new MessageReplyForumFragmentV135();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Without arguments the host activity is finished. Registration below still happens, so
        // the unregister in onDestroy stays balanced.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.replyId = bundle.getString(INTENT_REPLYID);
            this.intentType = bundle.getString(INTENT_TYPE);
            this.subjectId = bundle.getString( "intent_subject" );
        } else {
            getActivity().finish();
        }
        // Pairs with the unregister in onDestroy. Every subscriber here runs on the main thread,
        // so it can touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // Inflates without attaching, then ButterKnife fills every @BindView field. No bound view
        // may be used before this returns.
        View view = inflater.inflate( R.layout.fragment_message_reply_forum, container, false );
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // From Lollipop on, the View method is called directly; older versions go through
        // ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.setNestedScrollingEnabled(false);
        } else {
            ViewCompat.setNestedScrollingEnabled(rootView, false);
        }
        // The load starts only here, after binding, because its callback writes to the bound
        // views.
        loadReplyList();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Swaps the error panel for the spinner before retrying, so the retry shows as in progress.
     */
    @OnClick ( R.id.empty_view )
    public void doRefreshIntent(){
        emptyLL.setVisibility( View.GONE );
        loadingLL.setVisibility( View.VISIBLE );
        loadReplyList();
    }

    /**
     * 接收回帖提交结果事件
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onSubmitCommentEvent(SubmitCommentEvent questionEntity){
        // Events are ignored while fVisible is false.
        if(!fVisible) return;
        if(!questionEntity.getSuccess()){
            showPubFailed( true );
        }else{
            // An edit only shows the banner. A new reply is built locally from the event instead
            // of reloading the page.
            if(questionEntity.isEditPl){
                showPubSuccess("帖子编辑成功");
            }else {
                Debug.i(getLogTag(),"SubmitCommentEvent  "+questionEntity.position);
                // The local entry takes the author name and avatar from the current user. The
                // event's image list serves as both thumbnails and originals.
                ForumReplyEntityV3.DataBean commentEntity = new ForumReplyEntityV3.DataBean();
                commentEntity.type = 1;
                commentEntity.wholeMessage = questionEntity.msg;
                commentEntity.image = questionEntity.imgUrl;
                commentEntity.content = questionEntity.msg;

                commentEntity.mListPhotoThms = questionEntity.imgUrl;
                commentEntity.mListPhotoOrg = questionEntity.imgUrl;
                commentEntity.auther = MyApplication.userInfo.getNickname();
                // Converts milliseconds to epoch seconds by integer division, so 123456 ms becomes
                // 123.
                commentEntity.dateline = (int) (System.currentTimeMillis() / 1000);
                commentEntity.subject = questionEntity.subject;
                commentEntity.isShowMore = false;
                commentEntity.position = -1;
                commentEntity.autherimg = MyApplication.userInfo.getAvatar();
                addOwnReplyView( commentEntity );
                showPubSuccess(getString( R.string.forum_replay_send_success ) );
            }
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onPubProgressEntity(PubProgressEntity progressEntity ){
        // Only type 2 events are handled; other types are ignored. The bar shows the percentage
        // and is hidden once it reaches exactly 100.
        if( progressEntity.type == 2){
            mPubProgress.setVisibility( View.VISIBLE );
            mPubProgress.setProgress( progressEntity.currentProgress );
            if(progressEntity.currentProgress == 100 ){
                mPubProgress.setVisibility( View.GONE );
            }
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onPublishArticleEntity(PublishArticleEntity entity){
        // Picks the success text by edit versus new post. On failure the error text is set first,
        // then the banner is shown.
        if(entity.releaseSuccess){
            if(entity.isEdit){
                showPubSuccess( getString( R.string.forum_edit_success ));
            }else {
                showPubSuccess( getString( R.string.forum_send_success ));
            }
        }else{
            if(entity.isEdit){
                errorInfoTV.setText( "帖子编辑失败，请重试" );
            }else {
                errorInfoTV.setText( "回帖失败，请重试" );
            }
            showPubFailed( true );
        }
    }

    @OnClick ( R.id.id_pub_failed )
    public void toForumIntent(){
        // Collapses the failure banner at once, then opens login if the user is signed out, or
        // DraftActivity otherwise.
        showPubFailed( false );
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            DraftActivity.startActivity(getActivity());
        }
    }

    /**
     * 获取指定回复的内容
     */
    private void loadReplyList() {
        // Requests the single reply with id type "pid". If analyzeResult accepts the response, it
        // is parsed as MsgForumReplyEntity. Otherwise the error panel shows the server's message.
        WebApi.getMessageReplyList("pid", replyId, new MyCallBack() {
            @Override
            public void onSuccess( String response ) {
                if( analyzeResult( response,"数据加载异常",false)){
                    MsgForumReplyEntity entity = Utility.getGson().fromJson( response, MsgForumReplyEntity.class);
                    if(entity.data!=null){
                        // The order matters: parseReplyContent fills content and the media lists
                        // that bindReplyView reads.
                        replyData = entity.data;
                        parseReplyContent( replyData );
                        bindReplyView();
                    }else{
                        // A successful response with null data hides the content area and shows
                        // the empty panel with a no-data message.
                        rootViewRL.setVisibility( View.GONE );
                        emptyLL.setVisibility( View.VISIBLE );
                        loadingLL.setVisibility( View.GONE );
                        emptyTV.setText( "暂无数据" );
                    }
                }else{
                    loadingLL.setVisibility( View.GONE );
                    emptyLL.setVisibility( View.VISIBLE );
                    // The rejected response is parsed again as SimpleResult only to read its
                    // message.
                    SimpleResult result = Utility.getGson().fromJson( response,SimpleResult.class);
                    emptyTV.setText(result.getMessage());
                }
            }

            @Override
            public void onError( int errorState, String errorMsg ) {
                // On a network error the panel shows errorMsg; tapping the panel retries.
                super.onError( errorState, errorMsg );
                emptyLL.setVisibility(View.VISIBLE);
                loadingLL.setVisibility( View.GONE );
                emptyTV.setText( errorMsg );
            }
        });
    }

    /**
     * Fills the views from replyData and installs the click handlers. The handlers read replyData
     * when clicked, so they see later changes such as the praise flag.
     */
    private void bindReplyView() {
        emptyLL.setVisibility(View.GONE);
        loadingLL.setVisibility( View.GONE );
        rootViewRL.setVisibility( View.VISIBLE );
        avatorIV.setData( replyData.gender, replyData.autherimg);
        nameTV.setText( replyData.auther);

        // If either realityAuther or realityContent is empty, the quoted line is hidden.
        if(TextUtils.isEmpty( replyData.realityAuther )||TextUtils.isEmpty( replyData.realityContent )){
            subjectNameTV.setVisibility( View.GONE );
            titleRepalyTV.setVisibility( View.GONE );
        }else {
            // With author "ab" and content "xyz", the text is "ab:  xyz". The prefix length is 5,
            // so the first colour spans [0,5) and the second spans [5,8).
            String prefix = replyData.realityAuther+":  ";
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(prefix+replyData.realityContent );
            spBuilder.setSpan( new ForegroundColorSpan( getResources().getColor( R.color.text_color_primary )), 0,prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            spBuilder.setSpan( new ForegroundColorSpan( getResources().getColor( R.color.text_666666 )), prefix.length(),prefix.length()+replyData.realityContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            titleRepalyTV.setText( spBuilder );
            titleRepalyTV.setVisibility( View.VISIBLE );
            subjectNameTV.setVisibility( View.GONE );
        }
        timeTV.setText( DateUtils.getArticleDate(replyData.dateline) );
        // A click listener with an empty body, passed to ForumDetailView.setData.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
            }
        };

        ArticleEntity articleEntity = new ArticleEntity();
        articleEntity.photoUrls = replyData.mListPhotoThms;
        articleEntity.content = replyData.content;
        articleEntity.title = replyData.subject;
        articleEntity.videoUrls = replyData.mListVideo;
        commentArticleView.setData(articleEntity,replyData.mListPhotoOrg,true, replyData.mListUrl, clickListener);

        // A reply counts as long if it has more than 4 thumbnails or more than 800 characters; 5
        // photos qualify, 4 photos with 800 characters do not. A long reply that needs expansion
        // gets a capped height, so a 1080 px wide window gives 1188 px. A long reply that does not
        // need expansion is set to wrap and hidden. A short reply wraps and hides its arrow.
        // mListPhotoThms is never null here because parseReplyContent always assigns it.
        if (replyData.mListPhotoThms.size() > 4 || (!TextUtils.isEmpty(replyData.content) && replyData.content.length() > 800)) {
            if (replyData.isNeedExpansion) {
                ViewGroup.LayoutParams lp = commentArticleView.getLayoutParams();
                lp.height = Utility.getWindowsWidth(getActivity()) * 11 / 10;
                commentArticleView.setLayoutParams(lp);
                commentArticleView.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams lp = commentArticleView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                commentArticleView.setLayoutParams(lp);
                commentArticleView.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.LayoutParams lp = commentArticleView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            commentArticleView.setLayoutParams(lp);
            commentArrowLayout.setVisibility(View.GONE);
        }

        // praise 0 means the user has not liked the reply, and selects the outline icon and its
        // colour; any other value selects the filled icon.
        idLikeTV.setText(String.valueOf(replyData.praisecnt));
        if (replyData.praise == 0) {
            likeIcIV.setImageResource( R.mipmap.motor_like_large);
            idLikeTV.setTextColor(Color.parseColor("#999999"));
        } else {
            likeIcIV.setImageResource(R.mipmap.motor_like_large_s);
            idLikeTV.setTextColor(Color.parseColor("#ff8400"));
        }

        if(replyData.type==1){
            commentLikeTV.setVisibility( View.GONE );
        }else {
            commentLikeTV.setVisibility( View.VISIBLE );
        }

        // Compares the reply's author id with the logged-in uid using ==, which needs
        // MyApplication.userInfo to be set.
        if (replyData.autherid == MyApplication.userInfo.getUid()) {
            idNameHostTV.setVisibility(View.VISIBLE);
        } else {
            idNameHostTV.setVisibility(View.GONE);
        }

        viewLikeTV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    // Toggles the like: an unliked reply sends "collect" and a liked one sends
                    // "cancel".
                    String cmd = replyData.praise == 0 ? "collect" : "cancel";
                    requestLike(cmd,Integer.valueOf(subjectId),replyData.subject,"pid",replyData.pid );
                }

            }
        } );

        //对这个评论进行评论
        idReplyTV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    // Opens the reply composer aimed at this reply. It passes the thread id as an
                    // int, the forum id, the reply's pid as realityid, and the author name.
                    Intent intent = new Intent( getContext(), PublishPlActivity.class );
                    intent.putExtra( "tid",Integer.valueOf(subjectId) );
                    intent.putExtra( "fid",replyData.fid );
                    intent.putExtra( "realityid",replyData.pid);
                    intent.putExtra( "reply_user",replyData.auther);
                    startActivity(intent);
                }

            }
        } );

        avatorIV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Logs event 300003 with the author id, then opens that author's profile. The name
                // click below does the same.
                BuriedPointUtil.upData( 300003, replyData.autherid + "", "" );
                AuthorDataActivity.startActivity( getActivity(), replyData.autherid );
            }
        } );

        nameTV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                BuriedPointUtil.upData( 300003, replyData.autherid + "", "" );
                AuthorDataActivity.startActivity( getActivity(), replyData.autherid );
            }
        } );

        commentArrowLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Each tap logs event 203002. Only while the cap is still on does a tap clear
                // isNeedExpansion, restore wrap height and hide the arrow; later taps only log.
                BuriedPointUtil.upData( 203002, replyData.pid + "", "pid" );
                if (replyData.isNeedExpansion) {
                    replyData.isNeedExpansion = false;
                    ViewGroup.LayoutParams lp = commentArticleView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    commentArticleView.setLayoutParams(lp);
                    commentArrowLayout.setVisibility(View.GONE);
                }
            }
        } );
    }

    /**
     * ForumDecode.replaceHtmlContent turns wholeMessage into plain content and fills the image,
     * video and link lists. The originals are the inline images followed by the reply's image
     * field.
     */
    private void parseReplyContent( ForumReplyEntityV3.DataBean replyData ) {
        ArrayList<String> imageArrayList = new ArrayList<>();
        ArrayList<String> videoList = new ArrayList<>();
        ArrayList<ForumDecode.UrlEntity> urlList = new ArrayList<>();
        String content = ForumDecode.replaceHtmlContent(replyData.wholeMessage, imageArrayList, videoList, urlList);
        replyData.content = content;

        List<String> images = new ArrayList<>();
        if (!Utility.isEmpty(imageArrayList)) {
            images.addAll(imageArrayList);
        }
        if (!Utility.isEmpty(replyData.image)) {
            images.addAll(replyData.image);
        }
        replyData.mListPhotoOrg = images;
        replyData.mListVideo = videoList;
        //处理缩略图
        replyData.mListPhotoThms = new ArrayList<>();
        replyData.mListUrl = urlList;
        // There are three cases. With no originals, the thumbnails stay empty. With no img
        // metadata, the thumbnails copy the originals. Otherwise each non-empty original becomes
        // the imgUrl of the first img entry whose imgOrgUrl matches it and whose imgUrl is
        // non-empty, or stays unchanged if none matches. Empty URLs are dropped, so [a, "", b]
        // with an entry mapping b to bt gives [a, bt].
        if (Check.isListNullOrEmpty(replyData.mListPhotoOrg)) {

        } else if (Check.isListNullOrEmpty(replyData.img)) {
            replyData.mListPhotoThms.addAll(replyData.mListPhotoOrg);
        } else {
            for (String imageUrl : replyData.mListPhotoOrg) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    for (ForumReplyEntityV3.DataBean.ImageEntity replyImageEntity : replyData.img) {

                        if (imageUrl.equals(replyImageEntity.imgOrgUrl)) {
                            if (!TextUtils.isEmpty(replyImageEntity.imgUrl)) {
                                imageUrl = replyImageEntity.imgUrl;
                                break;
                            }
                        }
                    }
                    replyData.mListPhotoThms.add(imageUrl);
                }
            }
        }
    }
    /*收藏点赞与取消点赞数据请求*/
    private void requestLike(final String cmd, final int subject, final String title,final String idtype,final int id) {
        if (!likeInProgress) {
            likeInProgress = true;
            WebApi.likeForumV2(MyApplication.userInfo.getUid(), cmd,subject,title,idtype,1,id, new MyCallBack() {
                @Override
                public void onSuccess( String response) {
                    if ( analyzeResult( response,"操作失败",true)){

                        // Updates the counter from the displayed text, not from praisecnt.
                        // "collect" adds 1; "cancel" subtracts 1 but never below 0, so "0" stays
                        // "0". Flipping praise makes the next tap send the opposite command.
                        int num = Integer.valueOf(idLikeTV.getText().toString());
                        switch (cmd) {
                            case "collect":
                                idLikeTV.setText(num+1 + "");
                                likeIcIV.setImageResource( R.mipmap.motor_like_large_s);
                                idLikeTV.setTextColor(Color.parseColor("#ff8400"));
                                replyData.praise = 1;
                                break;
                            case "cancel":
                                if (num > 0) {
                                    idLikeTV.setText(num-1 + "");
                                }
                                likeIcIV.setImageResource( R.mipmap.motor_like_large );
                                idLikeTV.setTextColor(Color.parseColor("#999999"));
                                replyData.praise = 0;
                                break;
                        }
                    }
                }

                @Override
                public void onError( int errorState, String errorMsg ) {
                    super.onError( errorState, errorMsg );
                    CustomToast.makeText( getContext(), errorMsg, Toast.LENGTH_SHORT ).show();
                    // Clears the in-progress flag after the error toast. onAfter clears it as
                    // well.
                    likeInProgress = false;
                }
                @Override
                public void onAfter( int id ) {
                    super.onAfter( id );
                    likeInProgress = false;
                }
            });
        }
    }

    /**
     * 发布失败动画
     */
    public void showPubFailed(boolean isShow){
        // The progress bar is hidden whether the banner is shown or collapsed.
        mPubProgress.setVisibility( View.GONE );
        if(isShow) {
            // Animates the banner's height from 0 to 52 dp over 200 ms, writing the LayoutParams
            // on every frame. The cast requires the banner's parent to be a RelativeLayout. The
            // hide branch sets height 0 at once, with no animation.
            ValueAnimator animator = ValueAnimator.ofInt( 0, Utility.dip2px( getContext(), 52 ) );
            animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate( ValueAnimator animation ) {
                    int height = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) id_pub_failed.getLayoutParams();
                    lp.height = height;
                    id_pub_failed.requestLayout();
                }
            } );
            animator.setDuration( 200 );
            animator.start();
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) id_pub_failed.getLayoutParams();
            lp.height = 0;
            id_pub_failed.requestLayout();
        }
    }

    /**
     * 发布成功动画
     */
    public void showPubSuccess(String valueStr){
        publishSuccessTV.setText(  valueStr);
        // The success banner moves down 77 dp over 300 ms. After it ends, a second translationY
        // animation from 77 dp back to 0 starts 1000 ms later.
        ObjectAnimator animator = ObjectAnimator.ofFloat( id_pub_success, "translationY", 0f, Utility.dip2px(getContext(),77) );
        animator.addListener( new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart( Animator animation ) {

            }

            @Override
            public void onAnimationEnd( Animator animation ) {
                // The Handler is created on the thread that ends the animation and runs the
                // slide-back there.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached by then, there is no context for
                        // dip2px, so the banner is not moved back.
                        if (getContext() == null) return;
                        ObjectAnimator animator = ObjectAnimator.ofFloat( id_pub_success, "translationY", Utility.dip2px(getContext(),77),0 );
                        animator.start();
                    }
                },1000);
            }

            @Override
            public void onAnimationCancel( Animator animation ) {

            }

            @Override
            public void onAnimationRepeat( Animator animation ) {

            }
        } );
        animator.setDuration( 300 );
        animator.start();

    }

    //添加自己的回复
    private void addOwnReplyView(final ForumReplyEntityV3.DataBean item){
        // Inflates a row for the user's own new reply and appends it to replyLL. The avatar and
        // name come from the current user rather than from the item.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.forum_reply_list_item_own_v135,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        MotorGenderView avatorIV = (MotorGenderView) itemView.findViewById(R.id.id_gender_view);
        avatorIV.setData(MyApplication.userInfo.getGender(), MyApplication.userInfo.getAvatar());
        ((TextView)(itemView.findViewById( R.id.id_name ))).setText(MyApplication.userInfo.getUsername());
        TextView timeTV = (TextView) itemView.findViewById( R.id.id_time );
        timeTV.setText(DateUtils.getArticleDate( item.dateline ));
        itemView.findViewById( R.id.id_name_subject ).setVisibility( View.GONE );
        itemView.findViewById( R.id.title_repaly ).setVisibility( View.GONE );
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

            }
        };

        final ArticleEntity articleEntity = new ArticleEntity();
        articleEntity.photoUrls = item.mListPhotoThms;
        articleEntity.content = item.content;
        articleEntity.title = item.subject;
        articleEntity.videoUrls = item.mListVideo;
        final ForumDetailView articleView = (ForumDetailView)(itemView.findViewById(R.id.id_comment_articleview));
        final FrameLayout  arrowLayout = (FrameLayout) itemView.findViewById(R.id.id_comment_arrow_layout);
        ((ForumDetailView) (itemView.findViewById(R.id.id_comment_articleview))).setData(articleEntity, item.mListPhotoOrg, true, item.mListUrl, clickListener);
        // Applies the same long-reply rule as bindReplyView to this row's own article view and
        // arrow.
        if( item.mListPhotoThms.size() > 4 || (!TextUtils.isEmpty(item.content) && item.content.length() > 800)){
            if(item.isNeedExpansion){
                ViewGroup.LayoutParams lp2 = articleView.getLayoutParams();
                lp2.height = Utility.getWindowsWidth(getActivity())*11/10;
                articleView.setLayoutParams(lp2);
                articleView.setVisibility(View.VISIBLE);
            }else{
                ViewGroup.LayoutParams lp2 = articleView.getLayoutParams();
                lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                articleView.setLayoutParams(lp2);
                articleView.setVisibility(View.GONE);
            }
        }else{
            ViewGroup.LayoutParams lp2 = articleView.getLayoutParams();
            lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            articleView.setLayoutParams(lp2);
            arrowLayout.setVisibility(View.GONE);
        }

        // The arrow removes this row's height cap once. The logged pid is the loaded reply's, not
        // the new item's.
        arrowLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                    BuriedPointUtil.upData( 203002, replyData.pid + "", "pid" );
                    if (item.isNeedExpansion) {
                        item.isNeedExpansion = false;
                        ViewGroup.LayoutParams lp2 = articleView.getLayoutParams();
                        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        articleView.setLayoutParams(lp2);
                        arrowLayout.setVisibility(View.GONE);
                    }
            }
        } );
        // The like row is always hidden on the user's own new rows.
        itemView.findViewById( R.id.id_comment_like ).setVisibility( View.GONE );
        replyLL.addView( itemView );
    }

}
