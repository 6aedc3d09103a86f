/*
 * Hosts ForumMoreFragment under the title from the more string resource, with the title bar's
 * right view turned off.
 */
package com.ralrarix.motorfans.forum;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ForumMoreActivity extends BaseSimpleTitleAndFragmentActivity {

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.more);
    }

    @Override
    protected BaseFragment makeFragment() {
        return ForumMoreFragment.newInstance();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
