/*
 * Shows a titled screen that holds a motions fragment for one author, whose id arrives as an int
 * extra. `startActivity` packs that id, and `onCreate` reads it back. The screen title and the
 * visibility of the right-hand text button both depend on whether the id equals the current user's
 * uid. Tapping that text button hands off to the fragment that `makeFragment` created.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

@Deprecated
public class MyMotionsActivity extends BaseSimpleTitleAndFragmentActivity {

    public static final String KEY_AUTHOR_ID = "k_a_i";
    private MyMotionsFragment motionsFragment;
    private int authorId;

    public static void startActivity(Context context, int authorId) {
        Intent intent = new Intent(context, MyMotionsActivity.class);
        intent.putExtra(KEY_AUTHOR_ID, authorId);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The id is read before `super.onCreate`, so it is already set if the base setup calls
        // `getCustomTitle` or `makeFragment`. Both of those read it. A missing extra gives 0.
        this.authorId = getIntent().getIntExtra(KEY_AUTHOR_ID, 0);
        super.onCreate(savedInstanceState);
        setupRightButton();
    }

    private boolean isCurrentUser() {
        return authorId == MyApplication.userInfo.getUid();
    }

    private void setupRightButton() {
        // The image button is always hidden and the text button starts visible with its label. It
        // is then hidden again when another user's motions are shown, so only the owner sees it.
        mRightView.setVisibility(View.GONE);
        mRightTextView.setText("发布");
        mRightTextView.setVisibility(View.VISIBLE);

        if (!isCurrentUser()) {
            mRightTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getCustomTitle() {
        // The owner sees one title string resource and anyone else sees a different one.
        return isCurrentUser() ? getString(R.string.my_motions) : getString(R.string.draft_type_moment);
    }

    @Override
    protected BaseFragment makeFragment() {
        motionsFragment = MyMotionsFragment.newInstance(authorId);
        return motionsFragment;
    }

    @Override public int getRightImageResource() {
        return R.mipmap.nav_icon_camera;
    }

    @Override public void onRightTextClick() {
        super.onRightTextClick();
        // This depends on `makeFragment` having already assigned `motionsFragment`. Otherwise the
        // call has no fragment to act on.
        motionsFragment.goToPublishMoments();
    }
}
