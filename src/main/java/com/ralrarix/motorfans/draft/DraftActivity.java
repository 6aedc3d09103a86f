/*
 * Opens the drafts screen: a simple titled activity, titled with the my_drafts string, whose
 * content is a new DraftFragment and whose right title-bar view is hidden. startActivity launches
 * it from a given Context.
 */
package com.ralrarix.motorfans.draft;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class DraftActivity extends BaseSimpleTitleAndFragmentActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DraftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getCustomTitle() {
        return getString(R.string.my_drafts);
    }

    @Override
    protected BaseFragment makeFragment() {
        return DraftFragment.newInstance();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
