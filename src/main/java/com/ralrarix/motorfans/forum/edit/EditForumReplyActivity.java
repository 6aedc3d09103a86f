/*
 * Screen for editing a reply to a forum post, hosting EditForumReplyFragment under a titled bar.
 * It is started with either a reply bean or a draft, each under its own extra key. It hides the
 * title input of the shared publish layout and sends the publish button, the bar's back button and
 * the system back key to the fragment.
 */
package com.ralrarix.motorfans.forum.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;

/**
 * 专门编辑帖子回复
 */

public class EditForumReplyActivity extends BaseSimpleTitleAndFragmentActivity {
    public static final String INTENT_FORUMBEAN_REPLY = "ForumBean_Reply";
    public static final String DRAFT_ENTITY = "draft_entity";
    /**
     * This is set only when makeFragment runs, and the click and back handlers dereference it, so
     * they rely on makeFragment having been called first.
     */
    public EditForumReplyFragment fragment;

    public static void startActivity(Context context, ForumReplyEntityV3.DataBean bean) {
        Intent intent = new Intent(context, EditForumReplyActivity.class);
        intent.putExtra(INTENT_FORUMBEAN_REPLY, bean);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, DraftEntity bean) {
        Intent intent = new Intent(context, EditForumReplyActivity.class);
        intent.putExtra(DRAFT_ENTITY, bean);
        context.startActivity(intent);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.publish_or_edit_forum_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate, which it relies on to have inflated the shared layout;
        // replies have no title, so the title field is hidden.
        View idEditTitle = findViewById(R.id.id_edit_title);
        idEditTitle.setVisibility(View.GONE);
    }

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.edit);
    }

    @Override
    protected BaseFragment makeFragment() {
        fragment = EditForumReplyFragment.newInstance();
        return fragment;
    }


    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.pub_forum_btn);
    }

    @Override
    public void onRightTextClick() {
        fragment.releaseForum();
    }

    @Override
    public void clickBack() {
        fragment.handleBackPressed();
    }

    /**
     * The system back key behaves like the bar's back button and lets the fragment decide;
     * super.onBackPressed is never called here.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }


}
