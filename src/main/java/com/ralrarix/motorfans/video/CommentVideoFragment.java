/*
 * Comment editor for a video. It reads the target post, list position, reply user and parent
 * comment id from its arguments, and opens the soft keyboard shortly after the view appears. On
 * commitCOM it posts the text through WebApi. A successful post is broadcast as a
 * SubmitVideoCommentEvent on the default EventBus and closes the hosting activity.
 */
package com.ralrarix.motorfans.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.event.SubmitVideoCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CommentVideoFragment extends BaseFragment {
    private EditText editText;
    /**
     * Set while a request is in flight so repeated commit taps send only one request; cleared in
     * onAfter.
     */
    boolean isCommitting;

    private int repostId;
    private String replyUser;
    private int position;
    private int commentId;//评论id
    private static final String VIDEO_TAG = "video";

    public static CommentVideoFragment newInstance() {
        return new CommentVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = (EditText) view.findViewById(R.id.id_edit);
        // replyUser is already set here because parseArguments runs in onCreate, before the view
        // exists.
        if (!TextUtils.isEmpty(replyUser)) {
            editText.setHint("回复:" + replyUser);
        }
        //延迟显示软件盘
        final Timer timer = new Timer();
        // The task cancels its own timer after one run and returns early if the fragment has lost
        // its activity by then; toggleSoftInput flips the keyboard, so it shows the keyboard when
        // it is hidden.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Context context = getActivity();
                if (context == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Absent keys read as 0, or as null for replyUser, which leaves the default hint in
            // place.
            repostId = args.getInt(CommentVideoActivity.INTENT_REPOSTID);
            position = args.getInt(CommentVideoActivity.INTENT_POSITION);
            replyUser = args.getString(CommentVideoActivity.INTENT_REPLY_USER);
            //评论id
            commentId = args.getInt(CommentVideoActivity.INTENT_COMMENT_ID);
            Debug.i(getLogTag(), "repostid=" + repostId + "  position=" + position + "  replyUser=" + replyUser);
        }
    }

    //提交评论
    public void commitCOM() {
        // Empty text, a request already running, or a uid of 0 each return without sending
        // anything.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            if (!isCommitting) {
                if (MyApplication.userInfo.getUid() == 0) {
                    return;
                }
                showLoadingDialog("正在提交数据...");
                isCommitting = true;
                WebApi.publishComment("video_detail", repostId, editText.getText().toString(), commentId, -1,
                        new MyCallBack() {
                            @Override
                            public void onSuccess(String json) {
                                // isAdded guards getActivity().finish() against a detached
                                // fragment; the event carries the list position, the text still in
                                // the box and the reply user.
                                if (processResult(json, getContext(), true) && isAdded()) {
                                    SubmitVideoCommentEvent videoCommentEvent = new SubmitVideoCommentEvent();
                                    videoCommentEvent.position = position;
                                    videoCommentEvent.msg = editText.getText().toString();
                                    videoCommentEvent.subject = replyUser;
                                    EventBus.getDefault().post(videoCommentEvent);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onAfter(int id) {
                                // Runs after the request finishes, dismissing the dialog and
                                // clearing the flag so another commit is possible.
                                super.onAfter(id);
                                hideLoadingDialog();
                                isCommitting = false;
                            }
                        });
            }
        }
    }
}
