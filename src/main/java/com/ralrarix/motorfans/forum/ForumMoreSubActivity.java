/*
 * Hosts ForumMoreSubListFragment under a simple title bar with the right-hand view hidden.
 */
package com.ralrarix.motorfans.forum;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ForumMoreSubActivity extends BaseSimpleTitleAndFragmentActivity {
    public static final String INTENT_FID = "FID";
    public static final String INTENT_TITLE= "TITLE";

    @Override
    protected String getCustomTitle() {
        // Uses the "TITLE" extra when extras exist, else the "more" string; extras without that
        // key give a null title.
        return getIntent().getExtras()!=null?getIntent().getExtras().getString("TITLE"):getResources().getString(R.string.more);
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    protected BaseFragment makeFragment() {
        return ForumMoreSubListFragment.newInstance();
    }
}
