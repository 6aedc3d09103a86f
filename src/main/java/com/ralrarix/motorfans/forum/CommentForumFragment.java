/*
 * Lets a logged-in user type a comment, sends it to one of two web endpoints, then posts a
 * SubmitCommentEvent on EventBus and closes the host activity. onCreate reads the target ids and
 * comment type from the fragment arguments. onViewCreated focuses the text box and toggles the
 * soft keyboard after a short delay. The host activity's submit button calls commitCOM, and
 * commitInProgress stops a second request from starting until the callback's onAfter clears it.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CommentForumFragment extends BaseFragment {

    private EditText contentEdit;
    /**
     * A value of 1 or 2 selects the travel_detail endpoint. Any other value, including the default
     * 0 when no argument is given, uses commentForumV3.
     */
    private int commentType;
    private int forumId;
    private int topicId;
    private int position;
    private String replyUser;
    /**
     * On the commentForumV3 path, a nonzero value makes the posted event's isPl true.
     */
    private int realityId;
    /**
     * Set just before a request starts and cleared in onAfter; while it is true, commitCOM starts
     * no new request.
     */
    boolean commitInProgress;

    public static CommentForumFragment newInstance() {
        return new CommentForumFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentEdit = (EditText) view.findViewById(R.id.id_edit);
        contentEdit.requestFocus();
        // A one-shot Timer fires after 300 ms on its own thread, and the task cancels the timer so
        // that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context context = getActivity();
                // The fragment may be detached by the time the delay ends; getActivity then
                // returns null and nothing is done.
                if (context == null) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling rather than showing means a keyboard that is already open would be
                // closed instead.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so the ids are in place by the time commitCOM
        // runs.
        readArguments();
    }

    private void readArguments() {
        Bundle argument = getArguments();
        // With no arguments every field keeps its default (0 ids, null replyUser), so commentType
        // 0 routes to commentForumV3.
        if (argument != null) {
            commentType = argument.getInt(CommentForumActivity.INTENT_COMMENT_TYPE);
            forumId = argument.getInt(CommentForumActivity.INTENT_FID);
            topicId = argument.getInt(CommentForumActivity.INTENT_TID);
            position = argument.getInt(CommentForumActivity.INTENT_POSITION);
            replyUser = argument.getString(CommentForumActivity.INTENT_REPLY_USER);
            realityId = argument.getInt(CommentForumActivity.realityid);
            Debug.i(getLogTag(), "fid=" + forumId + "  tid=" + topicId + "  position=" + position + "  replyUser=" + replyUser);
            Debug.i(getLogTag(), "realityid=" + realityId);
        }

    }

    /**
     * 提交评论逻辑
     */
    public void commitCOM() {
        // When the user is not logged in, the login screen opens and nothing is sent; the typed
        // text stays in the box.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        if (!TextUtils.isEmpty(contentEdit.getText().toString()) && !commitInProgress) {
            commitInProgress = true;
            showLoadingDialog("正在提交数据...");
            // Types 1 and 2 send topicId with the "travel_detail" kind. Every other type sends the
            // user's uid, replyUser, topicId, forumId and realityId to commentForumV3.
            if (commentType == 1 || commentType == 2) {
                WebApi.publishComment("travel_detail", topicId, contentEdit.getText().toString(),
                        forumId, 1, new MyCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // onSuccess stops here when processResult returns false, so no
                                // toast, event or finish follows.
                                if (!processResult(result, getContext(), true)) {
                                    return;
                                }
                                // The response can arrive after the fragment is removed, when
                                // getContext and getActivity may be null.
                                if(!isAdded()){
                                    return;
                                }
                                CustomToast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                                SubmitCommentEvent sce=new SubmitCommentEvent();
                                sce.position =position;
                                // The text is read again from the edit box when the response
                                // arrives, not captured at submit time.
                                sce.msg = contentEdit.getText().toString();
                                sce.subject = replyUser;
                                // Only types 1 and 2 reach this branch: 1 posts isPl false and 2
                                // posts isPl true.
                                if(commentType==1){
                                    sce.isPl = false;
                                }else if(commentType==2){
                                    sce.isPl = true;
                                }
                                EventBus.getDefault().post(sce);
                                getActivity().finish();
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                // Clears the guard and the loading dialog that were set before the
                                // call, so the user can submit again.
                                commitInProgress = false;
                                hideLoadingDialog();
                            }
                        });
            } else {
                WebApi.commentForumV3(MyApplication.userInfo.getUid(),
                        contentEdit.getText().toString(), replyUser, topicId, forumId,
                        realityId, "", "", 0, false, new MyCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                if (!processResult(result, getContext(), true)) {
                                    return;
                                }
                                if(!isAdded()){
                                    return;
                                }
                                CustomToast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                                SubmitCommentEvent sce=new SubmitCommentEvent();
                                sce.position =position;
                                sce.msg = contentEdit.getText().toString();
                                sce.subject = replyUser;
                                // Example: realityId 0 posts isPl false, while realityId 5 posts
                                // isPl true.
                                sce.isPl = realityId == 0 ? false : true;
                                EventBus.getDefault().post(sce);
                                getActivity().finish();
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                commitInProgress = false;
                                hideLoadingDialog();
                            }
                        });
            }
        } else {
            CustomToast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

}
