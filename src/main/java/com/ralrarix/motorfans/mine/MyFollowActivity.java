/*
 * Hosts FollowFragment for one author's follow list or follower list. The static startActivity
 * helpers put the author id and page type into the intent. makeFragment reads them back, falling
 * back to the logged-in user's uid and PAGE_FOLLOW. The back key goes back to MTMainActivity and
 * starts it first when ActivityCollector shows it is not alive.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyFollowActivity extends BaseSimpleTitleAndFragmentActivity {
    private FollowFragment followFragment;
    // 跳转关注列表指示
    public static final int PAGE_FOLLOW = 0;
    // 跳转粉丝列表指示
    public static final int PAGE_FOLLOWER = 1;
    /**
     * These two intent keys are shared by startActivity and makeFragment. They are not final, so
     * reassigning one would break the pairing.
     */
    public static String AUTHOR_ID = "AUTHOR_ID";
    public static String INTENT_TYPE = "intent_type";
    public int id;

    /**
     * Marks ints meant to be PAGE_FOLLOW or PAGE_FOLLOWER. It lists no allowed values, so nothing
     * checks them.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PageIndex {
    }

    /**
     * Stays -1 until makeFragment reads the intent.
     */
    @PageIndex
    public int type = -1;

    @Override
    protected String getCustomTitle() {
        // The base top bar is hidden here, so the returned title does not appear in it.
        mTopBarLayout.setVisibility(View.GONE);
    	return "关注";
    }

    public static void startActivity(Context context, int authorId) {
        startActivity(context, authorId, PAGE_FOLLOW);
    }

    /**
     * Passing an id that is not the current user opens that author's lists, and the type chooses
     * which list.
     */
    public static void startActivity(Context context, int authorId, @PageIndex int type) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(AUTHOR_ID, authorId);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected BaseFragment makeFragment() {
        // Without the extras the screen shows the logged-in user's own lists, opened on the follow
        // page.
        id = getIntent().getIntExtra(AUTHOR_ID, MyApplication.userInfo.getUid());
        type = getIntent().getIntExtra(INTENT_TYPE, PAGE_FOLLOW);
        followFragment = FollowFragment.newInstance(id, type);
        return followFragment;
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    public void onRightViewClick() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen. If MTMainActivity is not alive, it is started first so the
        // user lands on the main screen. Returning false skips the base back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ActivityCollector.isActivityExist(MTMainActivity.class)){
                MyFollowActivity.this.finish();
            }else{
                startActivity(new Intent(MyFollowActivity.this, MTMainActivity.class));
                MyFollowActivity.this.finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
