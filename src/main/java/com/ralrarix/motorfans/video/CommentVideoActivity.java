/*
 * Hosts the video comment editor under a simple title bar whose right-hand commit text submits the
 * comment through the fragment.
 */
package com.ralrarix.motorfans.video;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class CommentVideoActivity extends BaseSimpleTitleAndFragmentActivity {

    private CommentVideoFragment fragment;

    @Override
    protected BaseFragment makeFragment() {
        // Kept so the commit button can reach the fragment.
        fragment = CommentVideoFragment.newInstance();
        return fragment;
    }

    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.commit);
    }

    @Override
    protected String getCustomTitle() {
        return null;
    }

    @Override
    public void onRightTextClick() {
        fragment.commitCOM();
    }

    /**
     * Argument keys read by CommentVideoFragment.parseArguments.
     */
    public static final String INTENT_REPOSTID = "repostid";
    public static final String INTENT_POSITION = "POSITION";
    public static final String INTENT_REPLY_USER = "reply_user";
    public static final String INTENT_COMMENT_ID = "comment_id";
}
