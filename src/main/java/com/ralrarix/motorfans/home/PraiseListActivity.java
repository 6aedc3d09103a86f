/*
 * Hosts PraiseListFragment under the fixed title "点赞" with the right-hand title view hidden.
 * startActivity is the entry point and puts the target type and id into the intent under the
 * fragment's keys.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class PraiseListActivity extends BaseSimpleTitleAndFragmentActivity {

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    protected String getCustomTitle() {
        return "点赞";
    }

    @Override
    protected BaseFragment makeFragment() {
        return new PraiseListFragment();
    }

    public static void startActivity(Context context, @NonNull String type, @NonNull String id) {
        // An empty type or id makes the call return without opening any page.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, PraiseListActivity.class);
        intent.putExtra(PraiseListFragment.KEY_TYPE, type);
        intent.putExtra(PraiseListFragment.KEY_ID, id);
        context.startActivity(intent);
    }
}
