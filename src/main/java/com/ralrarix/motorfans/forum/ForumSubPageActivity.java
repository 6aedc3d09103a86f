/*
 * Shows one sub-forum, opened with a forum id and a title as intent extras. onCreate shows the
 * title and saves a ForumPlateEntity.DataBean holding the id and name through SharePrefrenceUtil.
 * It then hosts a ForumSubFragment that receives the same extras as its arguments. The subscribe
 * button sends a logged-out user to login, and otherwise calls the fragment's scribeParts.
 * setScribeState switches the button between its two looks and posts a ForumRecommendEvent. Both
 * the back button and the back key finish the screen, first starting MTMainActivity if
 * ActivityCollector reports none alive.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.event.ForumRecommendEvent;

import org.greenrobot.eventbus.EventBus;

public class ForumSubPageActivity extends BaseActiviy {

    public static final String INTENT_TITLE = "TITLE";
    public static final String INTENT_FID = "fid";

    @BindView(R.id.id_title) TextView titleTV;
    @BindView(R.id.btn_reset) TextView mRightTextView;

    private ForumSubFragment subFragment;

    /**
     * The id is stored as a String, e.g. 12 becomes "12". onCreate parses it back with
     * Integer.valueOf, and the fragment receives it as a String argument.
     */
    public static void startActivity(Context context, int fid, String title) {
        Intent intent = new Intent(context, ForumSubPageActivity.class);
        intent.putExtra(INTENT_FID, String.valueOf(fid));
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_sub_page);
        ButterKnife.bind(this);

        // Starts in the unsubscribed look; this call also posts a ForumRecommendEvent.
        setScribeState(false);
        this.titleTV.setText(getIntent().getExtras().getString(INTENT_TITLE));
        ForumPlateEntity.DataBean forumBean = new ForumPlateEntity.DataBean();
        // An fid extra that is absent or not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        forumBean.forumid = Integer.valueOf(getIntent().getExtras().getString(INTENT_FID));
        forumBean.forumname = getIntent().getExtras().getString(INTENT_TITLE);
        SharePrefrenceUtil.getInstance().saveForumPlateToSP(forumBean);

        subFragment = ForumSubFragment.newInstance();
        // The fragment gets the whole extras bundle, so its arguments hold the "fid" and "TITLE"
        // values.
        setFragmentArguments(subFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, subFragment, subFragment.getLogTag())
                .commit();
    }

    /**
     * A null or empty title shows an empty string. ForumSubListFragment calls this with the first
     * page's forum name.
     */
    public void setTitle(final String title) {
        this.titleTV.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    protected void setFragmentArguments(final BaseFragment fragment) {
        fragment.setArguments(getIntent().getExtras());
    }

    @OnClick(R.id.id_back)
    public void toBack() {
        // If no MTMainActivity is alive, one is started before finishing, so leaving this screen
        // lands on the main screen rather than closing the task.
        if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
            finish();
        } else {
            final Intent intent = new Intent(this, MTMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.btn_reset)
    public void onReset() {

        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
        } else {
            // subFragment is assigned in onCreate, so it is set by the time the button can be
            // clicked.
            subFragment.scribeParts();
        }
    }

    public void setScribeState(boolean isScribe) {
        if (isScribe) {
            mRightTextView.setText(getResources().getString(R.string.has_scribe));
            mRightTextView.setTextColor(getResources().getColor(R.color.c333333));
            mRightTextView.setBackgroundResource(R.drawable.bg_subscibe_pressed);
        } else {
            // The unsubscribed label is padded with one space on each side.
            mRightTextView.setText(" " + getResources().getString(R.string.scribe) + " ");
            mRightTextView.setTextColor(getResources().getColor(R.color.main_orange));
            mRightTextView.setBackgroundResource(R.drawable.btn_select_empty);
        }
        // Posted in both states, including the initial call from onCreate.
        EventBus.getDefault().post(new ForumRecommendEvent(true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                finish();
            } else {
                final Intent intent = new Intent(this, MTMainActivity.class);
                startActivity(intent);
                finish();
            }
            // Back has already been handled by finishing, so the base handler is not called.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
