/*
 * Activity hosting PublishPlFragment under the title "回帖", with the publish text shown in the
 * title bar's right slot. New intents, publish taps and both title-bar and hardware back presses
 * are forwarded to the fragment.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

import java.util.ArrayList;

public class PublishPlActivity extends BaseSimpleTitleAndFragmentActivity {

    public static final String INTENT_COMMENT_TYPE = "INTENT_COMMENT_TYPE";
    public static final String INTENT_TID = "tid";
    public static final String INTENT_FID = "fid";
    public static final String INTENT_REPLY_USER = "reply_user";
    public static final String INTENT_POSITION = "POSITION";


    public static final String realityid = "realityid";

    PublishPlFragment fragment;

    /**
     * Stores the photos under "PHOTOS", the same key as PublishForumFragment2.PHOTOS.
     */
    public static void startActivity(Context context, ArrayList<String> photos) {
        Intent intent = new Intent(context, PublishPlActivity.class);
        intent.putExtra("PHOTOS", photos);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards only while the fragment is attached, so its view-dependent code has views to
        // work with.
        if (fragment.isAdded()) {
            fragment.onNewIntent(intent);
        }
    }

    @Override
    protected String getCustomTitle() {
        return "回帖";
    }

    @Override
    protected BaseFragment makeFragment() {
        fragment = PublishPlFragment.newInstance();
        return fragment;
    }

    @Override
    public String getRightTitle() {
        return getResources().getString(R.string.pub_forum_btn);
    }

    @Override
    public void onRightTextClick() {
        fragment.onClickPublish();
    }


    @Override
    public void clickBack() {
        fragment.handleBack();
    }

    /**
     * Hardware back goes through the same fragment handleBack as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }
}
