/*
 * Opens a screen titled 热门排行 whose body is a new HotShortTopicListFragment, with
 * showRightViewVisible returning false; the static startActivity builds the Intent for it.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class HotShortTopicListActivity extends BaseSimpleTitleAndFragmentActivity {


    /**
     * Launches with a plain Intent and no extras, so the screen takes no arguments.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HotShortTopicListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected String getCustomTitle() {
        return "热门排行";
    }

    @Override
    protected BaseFragment makeFragment() {
        return new HotShortTopicListFragment();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
