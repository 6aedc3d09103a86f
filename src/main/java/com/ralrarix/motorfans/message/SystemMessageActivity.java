/*
 * Hosts the system message list under a fixed title. The base class supplies the title bar and
 * fragment container, and makeFragment builds a SystemNewsListFragment with the current user's
 * uid. The right-hand title view is hidden and its click handler does nothing.
 */
package com.ralrarix.motorfans.message;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class SystemMessageActivity extends BaseSimpleTitleAndFragmentActivity {

    private SystemNewsListFragment newsListFragment;
    public String id ;
    @Override
    protected String getCustomTitle() {
        id = MyApplication.userInfo.getUid()+"";
        return "官方M迷";
    }

    @Override
    protected BaseFragment makeFragment() {
        newsListFragment = SystemNewsListFragment.newInstance(MyApplication.userInfo.getUid()+"");
        return newsListFragment;
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    public void onRightViewClick() {
    }

}
