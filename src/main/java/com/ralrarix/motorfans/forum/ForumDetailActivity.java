/*
 * Detail screen that hosts a ForumDetailFragment for one article. The article id comes from an int
 * extra or, when that extra is 0 or missing, from the "subjectId" field of a JSON string extra.
 * The activity finishes at once if the intent has no extras or the JSON cannot be read. The
 * top-bar back button and the hardware back key leave in the same way: they launch MTMainActivity
 * first when it is not already running. Share and more clicks are passed to the fragment, and a
 * share click also logs an analytics event with a timestamp.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.Debug;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ForumDetailActivity extends BaseActiviy implements View.OnClickListener {

    public static final String INTENT_ARTICLE_ID = "Article_id";
    public static final String INTENT_ARTICLE_TITLE = "Article_title";
    LinearLayout topBarView;
    TextView titleTextView;
    /**
     * Layout params of the title view, captured once at creation.
     */
    LinearLayout.LayoutParams titleLayoutParams;
    private ForumDetailFragment forumDetailFragment;

    /**
     * Sends only the id and no title, so the fragment is created with a null title when opened
     * this way.
     */
    public static void startActivity(Context context, int articleId) {
        Intent intent = new Intent(context, ForumDetailActivity.class);
        intent.putExtra(INTENT_ARTICLE_ID, articleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_detail_activity);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.id_more).setOnClickListener(this);
        topBarView = (LinearLayout) findViewById(R.id.id_top_bar_view);
        titleTextView = (TextView) findViewById(R.id.id_title);
        titleLayoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so 0 means no id was passed directly.
            int articleId = getIntent().getExtras().getInt(INTENT_ARTICLE_ID);
            if (articleId == 0) {
                // no id extra: read the subject id from the "extraMap" JSON
                try {
                    JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("extraMap"));
                    Debug.i(getLogTag(), "articleId=" + jsonObject.toString());
                    // A missing field or text that is not a number throws, and the catch then
                    // finishes the activity.
                    articleId = Integer.parseInt(jsonObject.getString("subjectId"));
                    Debug.i(getLogTag(), "articleId=" + articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
            }
            String articleTitle = getIntent().getExtras().getString(INTENT_ARTICLE_TITLE);
            forumDetailFragment = ForumDetailFragment.newInstance(articleId, articleTitle);
            // Tagging the fragment lets it be found again by that name through the fragment
            // manager.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, forumDetailFragment, "ForumDetailFragment").commit();
        } else {
            finish();
        }
    }

    public LinearLayout getTopBarView() {
        return topBarView;
    }

    public TextView getTitleView() {
        return titleTextView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // Leaving without a running main screen first opens MTMainActivity, so the user
                // does not end up outside the app's main screen.
                if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                    finish();
                } else {
                    startActivity(new Intent(this, MTMainActivity.class));
                    finish();
                }
                break;
            case R.id.id_share:

                HashMap<String, String> extra = new HashMap<String, String>();
                // The share event's value is the current local time, for example "2024-01-31
                // 18:05:09" in this pattern.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String start = null;
                long currentTime = System.currentTimeMillis();
                start = df.format(new Date(currentTime));
                extra.put("转发", start);
                MobclickAgent.onEvent(this, "tiezi_detail", extra);

                forumDetailFragment.onClickShare();
                break;
            case R.id.id_more:
                //更多按钮
                forumDetailFragment.onClickMore();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                finish();
            } else {
                startActivity(new Intent(this, MTMainActivity.class));
                finish();
            }
            // Back is handled entirely here and the default back handling in super is skipped; the
            // false result is returned after finish has already been called.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
