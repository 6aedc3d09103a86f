/*
 * Opens a titled screen listing a short topic's followers by giving its base class a
 * ShortTopicFollowListFragment and hiding the right-hand title view.
 */
package com.ralrarix.motorfans.group.list;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ShortTopicFollowListActivity extends BaseSimpleTitleAndFragmentActivity {

    public static void startActivity(Context context,int shortTopicId){
        Intent intent = new Intent(context, ShortTopicFollowListActivity.class);
        // The id goes under the fragment's own KEY_ID, the key its onCreate reads from arguments.
        intent.putExtra(ShortTopicFollowListFragment.KEY_ID,shortTopicId);
        context.startActivity(intent);
    }

    @Override
    protected String getCustomTitle() {
        return "关注";
    }

    @Override
    protected BaseFragment makeFragment() {
        return new ShortTopicFollowListFragment();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
