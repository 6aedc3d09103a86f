/*
 * Shows one reply from the personal message list and lets the user like it or reply to it. Four
 * string arguments from newInstance drive a WebApi fetch whose result goes into replyData, and the
 * page switches between a loading panel, an empty or error panel, and the content root. The like
 * and reply handlers all read the same replyData, and a confirmed like or unlike updates its
 * praise flag and the shown count in place. Replying opens a translucent dialog that keeps unsent
 * text in draftComment between openings, publishes through updateComments, and on success appends
 * the user's own row to replyLL.
 */
package com.ralrarix.motorfans.message.reply;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.MaxLengthWatcher;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CommentEntity;
import com.ralrarix.motorfans.entity.MsgReplyEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.ClickCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.AuthorDataActivity;

import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人消息 -> 回复列表
 *
 */

public class MessageReplyV135Fragment extends BaseFragment {
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.id_gender_avatar)
    MotorGenderView imageHead;
    @BindView(R.id.tv_name)
    TextView textName;
    @BindView(R.id.tv_time)
    TextView textTime;
    @BindView(R.id.tv_reply)
    TextView textReply;
    @BindView(R.id.tv_content)
    TextView textContent;
    @BindView(R.id.layout_comment)
    View viewComment;
    @BindView(R.id.iv_like)
    ImageView imageLike;
    @BindView(R.id.tv_like_count)
    TextView textLikeCount;
    @BindView(R.id.tv_reply_this)
    TextView textReplyThis;
    @BindView(R.id.ll_reply)
    LinearLayout replyLL;
    @BindView(R.id.ll_loading)
    LinearLayout loadingLL;
    @BindView(R.id.empty_view)
    LinearLayout emptyLL;
    @BindView(R.id.empty_text)
    TextView emptyTV;

    /**
     * Copied from the arguments in onCreate; subjectId is later passed through Integer.valueOf for
     * both liking and publishing, so it must hold decimal integer text.
     */
    private String idType,replyId,subjectId,subjectType;
    /**
     * Unsent comment text shared by every dialog this fragment opens: saved when the dialog is
     * closed by tapping its outer container or when publishing fails, and set to null after a
     * successful publish.
     */
    private String draftComment;
    /**
     * Null until the first load returns data; the click handlers read it and toggleLike flips its
     * praise flag.
     */
    private CommentEntity.DataBean replyData;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static MessageReplyV135Fragment newInstance(String idType, String replyId,String subjectId,String subjectType) {
        Bundle args = new Bundle();
        args.putString("intent_idType", idType);
        args.putString("intent_replyid", replyId);
        args.putString("intent_subject", subjectId);
        args.putString("intent_subject_type", subjectType);
        MessageReplyV135Fragment fragment = new MessageReplyV135Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, which is why state is
     * passed in arguments rather than constructor parameters.
     */
    public MessageReplyV135Fragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if(arg != null){
            replyId = arg.getString("intent_replyid");
            idType = arg.getString("intent_idType");
            subjectId = arg.getString("intent_subject");
            subjectType = arg.getString("intent_subject_type");
        }else {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=  inflater.inflate(R.layout.fragment_message_reply,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views are bound, because the callback writes to the
        // loading, empty and root views.
        loadMessageReplies();
    }

    @OnClick(R.id.btn_refresh)
    public void doRefresh(){
        // Repeats the same request; only the two panels are switched here, and viewRoot is left as
        // it is.
        emptyLL.setVisibility(View.GONE);
        loadingLL.setVisibility(View.VISIBLE);
        loadMessageReplies();
    }

    private void loadMessageReplies(){
        WebApi.getMessageReplyList(idType, replyId, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // When analyzeResult accepts the response, the same JSON is parsed again as
                // MsgReplyEntity; a null data field shows the empty panel with a fixed text
                // instead of binding.
                if(analyzeResult(response,"数据加载异常",false)){
                    MsgReplyEntity replyEntity = Utility.getGson().fromJson(response,MsgReplyEntity.class);
                    if(replyEntity.data!=null){
                        replyData = replyEntity.data;
                        bindReplyData();
                    }else {
                        loadingLL.setVisibility(View.GONE);
                        emptyLL.setVisibility(View.VISIBLE);
                        emptyTV.setText("暂无数据");
                    }
                }else {
                    loadingLL.setVisibility(View.GONE);
                    emptyLL.setVisibility(View.VISIBLE);
                    // On rejection, the body is read as SimpleResult and its message is shown in
                    // the empty panel.
                    SimpleResult result = Utility.getGson().fromJson(response,SimpleResult.class);
                    emptyTV.setText(result.getMessage());
                }
            }

            @Override
            public void onError(int responseCode,String msg) {
                super.onError(responseCode, msg);
                loadingLL.setVisibility(View.GONE);
                emptyLL.setVisibility(View.VISIBLE);
                emptyTV.setText(msg);
            }

        });
    }

    /**
     * Must run only after replyData is set; it hides both panels, shows the root and rebinds every
     * view and listener from replyData.
     */
    private void bindReplyData(){
        loadingLL.setVisibility(View.GONE);
        emptyLL.setVisibility(View.GONE);
        viewRoot.setVisibility(View.VISIBLE);
        imageHead.setData(replyData.gender,replyData.autherimg);
        textName.setText(replyData.auther);
        if(!TextUtils.isEmpty(replyData.title)){
            // The title is styled only when getMsgInfo returns exactly three parts; part 0 is not
            // used. For parts {x, "Tom", "hi"} the text is "Tom : hi", with the first color on
            // [0,3) and the gray on [3,8).
            String[] sArr = Utility.getMsgInfo(replyData.title.trim());
            if(null != sArr && sArr.length == 3){
                String auth = sArr[1];
                String cont = " : " + sArr[2];

                String cmt = auth + cont;
                SpannableStringBuilder style = new SpannableStringBuilder(cmt);
                ForegroundColorSpan fore1 = new ForegroundColorSpan(getResources().getColor(R.color.ffa727_to_ff8400));
                style.setSpan(fore1, 0, auth.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fore2 = new ForegroundColorSpan(getResources().getColor(R.color.text_666666));
                style.setSpan(fore2, auth.length(),auth.length()+cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textReply.setText(style);
            }
            // When the title does not split into three parts, textReply is still made visible but
            // this method sets no text on it.
            textReply.setVisibility(View.VISIBLE);
        }else {
            textReply.setVisibility(View.GONE);
        }

        // addOwnReplyView passes the current time in seconds to this same formatter.
        textTime.setText(DateUtils.getArticleDate(replyData.dateline));
        textContent.setText(replyData.content);
        textContent.setTextIsSelectable(true);
        textLikeCount.setText(String.valueOf(replyData.praisecnt));

        // A praise of 0 means not liked; any other value shows the filled icon and the orange
        // count.
        if(replyData.praise == 0){
            imageLike.setImageResource(R.mipmap.motor_like_large);
            textLikeCount.setTextColor(Color.parseColor("#999999"));
        }else {
            imageLike.setImageResource(R.mipmap.motor_like_large_s);
            textLikeCount.setTextColor(Color.parseColor("#ff8400"));
        }

        // The like and reply controls are offered only for a positive reply id; otherwise the area
        // is hidden and the root and content click listeners are cleared.
        if(replyData.id > 0){
            viewComment.setVisibility(View.VISIBLE);
            // Both listeners hold the same replyData object, so a praise change made by toggleLike
            // is seen by both.
            imageLike.setOnClickListener(new LikeClickListener(replyData));
            textLikeCount.setOnClickListener(new LikeClickListener(replyData));
            textReplyThis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputComment(v,replyData.id,replyData.auther,replyData.content);
                }
            });
        }else {
            viewComment.setVisibility(View.GONE);
            viewRoot.setOnClickListener(null);
            textContent.setOnClickListener(null);
        }

        // The avatar and the name both open the author's profile by autherid.
        imageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDataActivity.startActivity(getContext(),replyData.autherid);
            }
        });

        textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDataActivity.startActivity(getContext(),replyData.autherid);
            }
        });
    }

    /**
     * On success the count is changed by one from the number currently shown, not from a server
     * value, and praise is flipped so the next tap sends the other action. For example, "5" with
     * "collect" becomes "6" and praise becomes 1, while "cancel" at "0" stays "0".
     */
    private void toggleLike(final String action, int essayId, String title, String source, int type, int commentId) {
        WebApi.likeForumV2(MyApplication.userInfo.getUid(), action, essayId, title, source, type, commentId,new MyCallBack() {

            @Override
            public void onSuccess(String response) {
                if(analyzeResult(response,"操作失败",true)){
                    // This relies on the count text being a plain integer, as written by
                    // bindReplyData through String.valueOf.
                    int c = Integer.valueOf(textLikeCount.getText().toString());
                    switch (action){
                        case "collect":
                            textLikeCount.setText(""+(c+1));
                            imageLike.setImageResource(R.mipmap.motor_like_large_s);
                            textLikeCount.setTextColor(Color.parseColor("#ff8400"));
                            replyData.praise = 1;
                            break;
                        case "cancel":
                            if(c > 0){
                                textLikeCount.setText(""+(c-1));
                            }
                            imageLike.setImageResource(R.mipmap.motor_like_large);
                            textLikeCount.setTextColor(Color.parseColor("#999999"));
                            replyData.praise = 0;
                            break;
                    }
                }
            }



            @Override
            public void onError(int responseCode,String msg) {
                super.onError(responseCode, msg);
                // A failed request only shows a toast; the icon, count and praise are left
                // unchanged.
                OrangeToast.showToast(msg);
            }

        });
    }

    /**
     * Chooses the action from the bean's praise at click time, not at bind time.
     */
    private class LikeClickListener implements View.OnClickListener {

        CommentEntity.DataBean data;

        LikeClickListener(CommentEntity.DataBean b) {
            this.data = b;
        }

        @Override
        public void onClick(View v) {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
            } else {
                // A praise of 0 sends "collect" and anything else sends "cancel"; subjectId is
                // sent as the essay id, with a fixed source and type 1, plus the reply's own id.
                String action = data.praise == 0 ? "collect" : "cancel";
                toggleLike(action, Integer.valueOf(subjectId), data.title, "essaypid", 1, data.id);
            }
        }
    }

    /**
     * Returns null and starts login when the user is not signed in; otherwise it returns the
     * dialog already shown, with a 500-character input limit set by MaxLengthWatcher.
     */
    protected Dialog showInputComment(final View viewClick,final int replyCommentId,final String replyName, final String replyContent) {

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return null;
        }
        final Dialog dialog = new Dialog(getContext(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        final EditText input = (EditText)dialog
                .findViewById(R.id.input_comment);
        input.addTextChangedListener(new MaxLengthWatcher(500,input));
        final Dialog dialog_sub = dialog;
        // Only this outer-container tap saves the trimmed text as a draft; a back-key dismissal,
        // allowed by setCancelable(true), does not save it.
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存草稿
                draftComment = input.getText().toString().trim();
                dialog_sub.dismiss();
            }
        });

        // Both branches restore a draft the same way, with the cursor at its end, and differ only
        // in the hint shown when there is no draft.
        if (TextUtils.isEmpty(replyName)) {
            //说两句
            // 如果没有草稿，就初始化提示语；
            if (TextUtils.isEmpty(draftComment)) {
                input.setHint("评论一下：");
            } else {
                input.setText(draftComment);
                input.setSelection(draftComment.length());
            }
        } else {
            //回复某人
            // 如果没有草稿，就初始化提示语；
            if (TextUtils.isEmpty(draftComment)) {
                input.setHint("回复：" + replyName);
            } else {
                input.setText(draftComment);
                input.setSelection(draftComment.length());
            }
        }
        TextView textView = (TextView) dialog
                .findViewById(R.id.id_commit);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String string = input.getText().toString().trim();
                // Text that is empty after trimming shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(string)) {
                    CustomToast.makeText(getContext(), "请输入评论内容",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes without waiting for the server; the result callback
                    // decides whether the text is kept as a draft.
                    updateComments(replyName,replyCommentId, string,replyContent);
                    dialog_sub.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        //延时后计算评论框与点击视图的位置差，并发送事件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is read 300 ms after show() and measured from screen positions. For
                // example, a tapped view at y=800 with height 100 and the container at y=1200
                // gives 100 + (800 − 1200) = −300.
                int[] separationLoc = new int[2];
                dialog_sub.findViewById(R.id.input_comment_container)
                        .getLocationOnScreen(separationLoc);
                int[] bottomLoc = new int[2];
                viewClick.getLocationOnScreen(bottomLoc);
                //点击的是发表评论按钮时不加点击视图的高度
                boolean isBottomReply = viewClick.getId() == R.id.id_pub_comment;
                int offset = isBottomReply ? 0 : viewClick.getHeight();
                EventBus.getDefault().post(new ClickCommentEvent(offset + (bottomLoc[1] - separationLoc[1])));
            }
        }, 300);
        return dialog;
    }

    /**
     * A reply id of 0 or less is sent as 0; the comment is published against subjectId under
     * "essay_detail".
     */
    public void updateComments(final String replyName,final int replyCommentId, final String content,final String replyContent) {
        final int commentId = (replyCommentId > 0 ? replyCommentId : 0);
        WebApi.publishComment("essay_detail", Integer.valueOf(subjectId), content, commentId,1, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if(analyzeResult(response,"",false)){
                    // replyTag is non-empty only when the content, the name and a positive id are
                    // all present, and here it only selects the toast text.
                    String replyTag = !TextUtils.isEmpty(replyContent)&&!TextUtils.isEmpty(replyName)&&replyCommentId>0
                            ? "[auther]"+replyCommentId+"#"+replyName+"[/auther]"+replyContent : "";
                    //添加评论
                    addOwnReplyView(content);
                    //提示消息
                    OrangeToast.showToast(TextUtils.isEmpty(replyTag)?"评论成功":"回复"+replyName+"成功");
                    //发布成功，清除草稿
                    draftComment = null;
                }else {
                    // On rejection the text is kept as a draft and the server message is shown; if
                    // the body cannot be parsed, a network-error string is shown instead.
                    try {
                        draftComment = content;
                        SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                        if (null != result) {
                            OrangeToast.showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OrangeToast.showToast(R.string.network_error_try_again);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure also keeps the text as a draft before the base handling
                // runs.
                draftComment = content;
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Builds the row from the signed-in user's gender, avatar and name with the current time in
     * seconds. The view is inflated without a parent, so layout params are set explicitly, and
     * each success appends one more row at the end of replyLL.
     */
    private void addOwnReplyView(String content) {
        View replyView = LayoutInflater.from(getContext()).inflate(R.layout.item_own_reply, null);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        ((MotorGenderView)replyView.findViewById(R.id.id_gender_view))
                .setData(MyApplication.userInfo.getGender(),
                        MyApplication.userInfo.getAvatar());
        ((TextView) replyView.findViewById(R.id.tv_name))
                .setText(MyApplication.userInfo.getUsername());
        ((TextView) replyView.findViewById(R.id.tv_time))
                .setText(DateUtils.getArticleDate(new Date().getTime()/1000));
        ((TextView) replyView.findViewById(R.id.tv_content))
                .setText(content);
        replyView.setLayoutParams(lp);
        replyLL.addView(replyView);
    }

}
