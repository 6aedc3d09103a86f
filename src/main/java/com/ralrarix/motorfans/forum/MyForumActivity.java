/*
 * Hosts MyForumFragment for an author id passed as the int extra KEY_AUTHOR_ID. The base activity
 * gets its fragment from makeFragment. The top bar, its line and the right view are all turned
 * off, while the fragment shows its own back button.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class MyForumActivity extends BaseSimpleTitleAndFragmentActivity {
    public static final String KEY_AUTHOR_ID = "k_a_i";

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.my_artichle);
    }

    public static void startActivity(Context context, int authorId) {

        Intent intent = new Intent(context, MyForumActivity.class);
        intent.putExtra(KEY_AUTHOR_ID, authorId);
        context.startActivity(intent);

    }


    private MyForumFragment myForumFragment;

    @Override
    protected BaseFragment makeFragment() {
        // A missing extra defaults to 0, which is passed to the fragment as the author id.
        myForumFragment = MyForumFragment.newInstance(getIntent().getIntExtra(KEY_AUTHOR_ID, 0));
        return myForumFragment;
    }

    @Override
    public void setTopVisible() {
        mTopBarLayout.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    /**
     * Left empty; showRightViewVisible returns false.
     */
    @Override
    public void onRightViewClick() {

    }
}
