/*
 * Hosts PublishForumFragment2 under a simple title bar and passes the bar's actions to it. The
 * orange right-hand text publishes through releaseForum, the title-bar back and the hardware back
 * both call handleBack, and new intents reach the fragment once it is attached. The fragment is
 * kept from makeFragment so these callbacks can reach it.
 */
package com.ralrarix.motorfans.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class PublishForumActivity extends BaseSimpleTitleAndFragmentActivity {

    PublishForumFragment2 fragment;
    View titleView;

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.pub_forum);
    }

    @Override
    protected BaseFragment makeFragment() {
        fragment = PublishForumFragment2.newInstance();
        return fragment;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.publish_or_edit_forum_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.id_edit_title);
        // A click here saves a draft through the fragment, but the view starts hidden just below.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.saveForumDraft();
            }
        });
        findViewById(R.id.id_edit_title).setVisibility(View.GONE);
    }

    @Override
    public String getRightTitle() {
        mRightTextView.setTextColor(getResources().getColor(R.color.main_orange));
        return getResources().getString(R.string.pub_forum_btn);
    }

    @Override
    public void onRightTextClick() {
        fragment.releaseForum();
    }

    @Override
    public void clickBack() {
        fragment.handleBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards only while the fragment is attached, so an early intent is not delivered to a
        // detached fragment.
        if (fragment.isAdded()) {
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so leaving the screen is left entirely to the fragment's
        // handleBack.
        clickBack();
    }
}
