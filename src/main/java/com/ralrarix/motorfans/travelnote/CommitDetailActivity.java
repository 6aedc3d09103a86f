/*
 * Shows a comment list full-screen and slides it off the bottom of the screen before closing.
 * startActivity packs the travel, route, favourite flag, comment count and share url/title/content
 * into intent extras. onCreate reads them back and passes them to a CommitRouteDetailFragment
 * placed in fragment_container. Every exit path (back key, the three image buttons, a completed
 * pull on the PullBackLayout, or a launch without extras) goes through hideWithAnimation. The
 * shared "isOpenCommentPage" preference is set to true in onStart and to false when the exit
 * animation ends, so it tracks whether this page is on screen.
 */
package com.ralrarix.motorfans.travelnote;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.view.PullBackLayout;

public class CommitDetailActivity extends BaseActiviy implements View.OnClickListener {
    public static final String TAG = "MTTravelRouteDetailActivity";
    public static final String INTENT_travelId = "travelId";
    public static final String INTENT_ROUTE_ID = "Route_id";
    public static final String INTENT_ROUTE_TITLE = "Route_title";
    public static final String IS_SHOUCHANG = "IS_SHOUCHANG";
    public static final String COMMIT_COUNT = "COMMIT_COUNT";

    private CommitRouteDetailFragment routeFragment;
    private ImageView sortButton;
    private ImageView closePullBackButton;
    private ImageView closeButton;
    private LinearLayout commentContainer;
    PullBackLayout pullBackLayout;//for commentList

    String url;
    String title;
    String content;

    /**
     * Each argument is stored under the key that onCreate reads back. INTENT_ROUTE_TITLE is not
     * put here, so onCreate's getString for it returns null and the fragment gets a null route
     * name.
     */
    public static void startActivity(Context context, int travelId, int routeId, int isShouCang, int commitCount, String url, String title, String content) {
        Intent intent = new Intent(context, CommitDetailActivity.class);
        intent.putExtra(INTENT_travelId, travelId);
        intent.putExtra(INTENT_ROUTE_ID, routeId);
        intent.putExtra(IS_SHOUCHANG, isShouCang);
        intent.putExtra(COMMIT_COUNT, commitCount);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commit_activity);
        closePullBackButton = ButterKnife.findById(this, R.id.img_close_pullback);
        closePullBackButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.img_close1);
        closeButton.setOnClickListener(this);
        pullBackLayout = ButterKnife.findById(this, R.id.layout_comment);
        sortButton = (ImageView) findViewById(R.id.id_sort);
        sortButton.setOnClickListener(this);
        // Absent int extras come back from getInt as 0. Without any extras no fragment is added
        // and the page starts closing at once.
        if (getIntent().getExtras() != null) {

            /*路线id*/
            int mLineId = getIntent().getExtras().getInt(INTENT_ROUTE_ID);

            /*路线标题*/
            String mRouteName = getIntent().getExtras().getString(INTENT_ROUTE_TITLE);

            int isshouchang = getIntent().getExtras().getInt(IS_SHOUCHANG);

            /*评论数*/
            int mCommitCount = getIntent().getExtras().getInt(COMMIT_COUNT);

            /*游记id*/
            int mTravelId = getIntent().getExtras().getInt(INTENT_travelId);

            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
            content = getIntent().getExtras().getString("content");

            routeFragment = CommitRouteDetailFragment.newInstance(mTravelId, mLineId, mRouteName, isshouchang, mCommitCount,url,title,content);
            // replace() discards any fragment already in fragment_container, and the tag lets the
            // fragment be looked up later.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, routeFragment, "TravelRouteDetailFragment").commit();
        } else {
            // This runs before the first layout pass, where getHeight() is 0. The animation then
            // goes from 0 to 0 and simply delays finish() by 500 ms.
            hideWithAnimation();
        }
        pullBackLayout.requestDisallowInterceptTouchEvent(true);
        pullBackLayout.setCallback(new PullBackLayout.Callback() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPull(float progress) {

            }

            @Override
            public void onPullCancel() {

            }

            // Only a completed pull closes the page; the start, progress and cancel callbacks
            // deliberately do nothing.
            @Override
            public void onPullComplete() {
                hideWithAnimation();
            }

        });
    }

    /*崩溃时重置评论页打开标记,再交给默认处理器*/
    private void installCrashHandler() {
        // The previous default handler is captured first so the new one can pass the crash on
        // after its own work.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Clearing the flag here keeps it from staying true after the process dies while
                // this page is open.
                SharePrefrenceUtil.getInstance().keep("isOpenCommentPage", false);
                Debug.e("---gotcha--" + ex.getMessage());
                defaultHandler.uncaughtException(thread, ex);

            }
        });

    }

    @Override
    public void onBackPressed() {
        hideWithAnimation();
    }

    //使用动画的方式隐藏评论列表页
    private void hideWithAnimation() {
        // The animation starts from the current translation, so a partly dragged layout continues
        // from where it is. Example: translationY 200 and height 1200 animate from 200 to 1400,
        // moving the layout one full height further down.
        float startPositionY = pullBackLayout.getTranslationY();
        int height = pullBackLayout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(pullBackLayout, View.TRANSLATION_Y, startPositionY, startPositionY + height);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before finishing. overridePendingTransition(0, 0) right
                // after finish() turns off the system exit animation, since the slide has already
                // hidden the layout.
                SharePrefrenceUtil.getInstance().keep("isOpenCommentPage", false);
                finish();
                overridePendingTransition(0, 0);
            }

        });
        animator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the flag is set again each time the
        // page becomes visible.
        SharePrefrenceUtil.getInstance().keep("isOpenCommentPage", true);
    }

    @Override
    public void onClick(View v) {
        // All three buttons, including the sort icon, lead to the same animated close.
        switch (v.getId()) {
            case R.id.img_close1:
                hideWithAnimation();
                break;
            case R.id.img_close_pullback:
                hideWithAnimation();
                break;
            case R.id.id_sort:
                hideWithAnimation();
                break;
        }
    }
}
