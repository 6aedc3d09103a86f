/*
 * Screen for editing a forum post. It inflates the shared publish/edit layout, hides its title
 * field and hosts an EditForumFragment. The right-hand button goes to releaseForum, and both the
 * title-bar back and the system back key go to handleBackPress, so the fragment decides whether
 * the screen closes. startActivity passes a DraftEntity in the intent under DRAFT_ENTITY.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.draft.DraftEntity;

public class EditForumActivity extends BaseSimpleTitleAndFragmentActivity {

    public static final String INTENT_FORUMBEAN = "ForumBean";
    public static final String DRAFT_ENTITY = "draft_entity";
    EditForumFragment editFragment;

    public static void startActivity(Context context, DraftEntity draftEntity) {
        Intent intent = new Intent(context, EditForumActivity.class);
        intent.putExtra(DRAFT_ENTITY, draftEntity);
        context.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.publish_or_edit_forum_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the layout is in place to look the view up; title editing
        // is not offered on this screen.
        findViewById(R.id.id_edit_title).setVisibility(View.GONE);
    }

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.edit_forum);
    }

    @Override
    protected BaseFragment makeFragment() {
        // The fragment is kept so that the button and back handlers can reach it; they assume this
        // has run.
        editFragment = EditForumFragment.newInstance();
        return editFragment;
    }

    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.pub_forum_btn);
    }

    @Override
    public void onRightTextClick() {
        editFragment.releaseForum();
    }

    @Override
    public void clickBack() {
        editFragment.handleBackPress();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through clickBack instead of super, so the default finish does
        // not happen here and the fragment's handleBackPress decides.
        clickBack();
    }

}
