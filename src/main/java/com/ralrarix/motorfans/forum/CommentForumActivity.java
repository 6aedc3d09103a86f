/*
 * Hosts a CommentForumFragment under a titled screen whose right-hand text button submits the
 * comment. makeFragment keeps the fragment it creates so that onRightTextClick can call commitCOM
 * on it. The INTENT_ constants and realityid name the argument keys that the fragment reads in
 * readArguments.
 */
package com.ralrarix.motorfans.forum;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class CommentForumActivity extends BaseSimpleTitleAndFragmentActivity {

    public static final String INTENT_FID = "fid";
    public static final String INTENT_TID = "tid";
    public static final String INTENT_POSITION = "POSITION";
    public static final String INTENT_REPLY_USER = "reply_user";
    public static final String realityid = "realityid";
    public static final String INTENT_COMMENT_TYPE = "INTENT_COMMENT_TYPE";

    private CommentForumFragment commentFragment;

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.comment);
    }

    @Override
    protected BaseFragment makeFragment() {
        commentFragment = CommentForumFragment.newInstance();
        return commentFragment;
    }

    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.commit);
    }

    @Override
    public void onRightTextClick() {
        // Depends on makeFragment having run already; until it does, commentFragment is null.
        commentFragment.commitCOM();
    }
}
