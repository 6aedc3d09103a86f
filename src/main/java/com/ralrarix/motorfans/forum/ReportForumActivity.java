/*
 * Screen for reporting a forum item, identified by a related id and an id type. startActivity
 * packs both values as extras, and makeFragment reads them back to build the ReportForumFragment
 * it hosts.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ReportForumActivity extends BaseSimpleTitleAndFragmentActivity {
    private int relatedId;
    public static final String INTENT_RELATEDID = "relatedid";
    public static final String INTENT_IDTYPE = "idtype";
    private String idType;
    private ReportForumFragment reportFragment;

    public static void startActivity(Context context, int relatedid, String idType) {
        Intent intent = new Intent(context, ReportForumActivity.class);
        intent.putExtra(INTENT_RELATEDID, relatedid);
        intent.putExtra(INTENT_IDTYPE, idType);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared publish/edit layout has an edit-title view that this report screen hides.
        findViewById(R.id.id_edit_title).setVisibility(View.GONE);
    }

    @Override
    protected String getCustomTitle() {
        return getResources().getString(R.string.report);
    }

    @Override
    protected BaseFragment makeFragment() {
        // A missing id arrives as -1 and is passed to the fragment as it is.
        relatedId = getIntent().getIntExtra(INTENT_RELATEDID, -1);
        idType = getIntent().getStringExtra(INTENT_IDTYPE);
        reportFragment = ReportForumFragment.newInstance(relatedId, idType);
        return reportFragment;
    }

    @Override
    public void onRightTextClick() {
        // The submit action is handled by the fragment's httpImgs.
        reportFragment.httpImgs();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.publish_or_edit_forum_fragment;
    }

    @Override
    public String getRightTitle() {
        return "提交";
    }
}
