/*
 * Lets a logged-in user write a comment on a topic and submit it. onCreate reads the ids, list
 * position and reply user from the arguments, and onViewCreated finds the text box. The host
 * activity calls commitCOM, which sends the text through WebApi.commentTopic. When the result is
 * accepted, the fragment posts a SubmitCommentEvent with position, text and reply user, then
 * finishes the activity.
 */
package com.ralrarix.motorfans.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import org.greenrobot.eventbus.EventBus;

public class CommentTopicFragment extends BaseFragment {
    private EditText editText;
    /**
     * Each of these stays 0 when there are no arguments or a key is absent, because Bundle.getInt
     * defaults to 0.
     */
    private int realityId,repostId,position;
    private String replyUser;

    public static CommentTopicFragment newInstance() {
        CommentTopicFragment fragment = new CommentTopicFragment();
        return fragment;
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
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle != null){
            realityId = bundle.getInt("realityid");
            repostId = bundle.getInt("repostid");
            position = bundle.getInt(CommentTopicActivity.INTENT_POSITION);
            replyUser = bundle.getString(CommentTopicActivity.INTENT_REPLY_USER);
            Debug.i(getLogTag(), "  repostid="+repostId+ "-----realityid="+realityId);

        }
    }

    /**
     * Set before the request and cleared in onAfter, so extra taps while a submission is pending
     * do nothing.
     */
    boolean submitting;
    public void commitCOM() {
        // A user who is not logged in is sent to login, and the typed text stays in the box
        // unsent.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
        } else {
            // Empty text, or a request already in flight, returns before the loading dialog is
            // shown.
            if (TextUtils.isEmpty(editText.getText().toString()) || submitting) return;
            submitting = true;
            showLoadingDialog("正在提交数据...");
            WebApi.commentTopic(MyApplication.userInfo.getUid(), editText.getText().toString(), realityId, repostId,new MyCallBack(){
                @Override
                public void onSuccess(String response) {
                    // The event is posted only when processResult accepts the reply. The isAdded
                    // check skips it if the fragment is no longer attached, when getActivity could
                    // be null.
                    if (processResult(response, getContext(), true)) {
                        if(isAdded()){
                            SubmitCommentEvent event = new SubmitCommentEvent();
                            event.position = position;
                            // The text is read again at success time, so the event carries what
                            // the box holds then.
                            event.msg = editText.getText().toString();
                            event.subject = replyUser;
                            EventBus.getDefault().post(event);
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    submitting = false;
                    hideLoadingDialog();
                }
            });
        }
    }


}
