/*
 * Shows CommentTopicFragment under a screen titled with the comment string. The right title acts
 * as a commit button, and onRightTextClick forwards the click to the fragment's commitCOM.
 */
package com.ralrarix.motorfans.topic;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class CommentTopicActivity extends BaseSimpleTitleAndFragmentActivity {

    public static final String INTENT_FID = "fid";
    public static final String INTENT_TID = "tid";
    /**
     * The fragment reads INTENT_POSITION and INTENT_REPLY_USER from its arguments, but reads its
     * ids under "realityid" and "repostid".
     */
    public static final String INTENT_POSITION = "POSITION";
    public static final String INTENT_REPLY_USER = "reply_user";
    private String replyUser;
    private CommentTopicFragment fragment;

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.comment);
    }

    @Override
    protected BaseFragment makeFragment() {
        // The instance is kept so onRightTextClick can reach it, so makeFragment must have run
        // before any right-title click.
        fragment=CommentTopicFragment.newInstance();
        return fragment;
    }

    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.commit);
    }

    @Override
    public void onRightTextClick() {
        fragment.commitCOM();
    }
}
