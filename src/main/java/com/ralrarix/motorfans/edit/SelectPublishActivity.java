/*
 * Entry screen that lets the user choose a motion post, a story article or the draft list, and
 * shows how many drafts exist. The story and draft choices start the next screen and close this
 * one at once. The motion choice goes through PublishEntranceSupport, and this screen closes only
 * when that helper reports a handled result in onActivityResult.
 */
package com.ralrarix.motorfans.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.view.NumBadge;

/**
 * Desc: 选择草稿,发摩托圈,发故事入口页面
 */
public class SelectPublishActivity extends CommonActivity {
    @BindView(R.id.tv_draft_count)
    NumBadge mTVDraftCount;

    PublishEntranceSupport publishSupport;

    public static void newInstacnce(Context context) {
        Intent intent = new Intent(context, SelectPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and used by both the motion click and onActivityResult, so
        // it must be set before any click arrives.
        publishSupport = PublishEntranceSupport.with(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_publish_select;
    }

    @Override
    protected void initView() {
        // The draft count is read once, when the view is set up. A positive value goes to the
        // badge with 9 as the second argument, and zero or less clears the badge.
        int count = DraftUtil.getDraftCounts();
        if (count > 0) {
            mTVDraftCount.updateWithFriendlyMode(count, 9);
        } else {
            mTVDraftCount.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.view_motion, R.id.view_story, R.id.view_draft, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_motion:
                // The screen stays open here and waits for the helper's result in
                // onActivityResult.
                publishSupport.prepare(false);
                break;
            case R.id.view_story:
                // An empty labels string is passed, so the article starts without labels.
                RichPublishActivity.newArticlePublish(SelectPublishActivity.this, "");
                SelectPublishActivity.this.finish();
                break;
            case R.id.view_draft:
                DraftActivity.startActivity(SelectPublishActivity.this);
                SelectPublishActivity.this.finish();
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the helper returns true for this result; any other result leaves the
        // screen open.
        if (publishSupport.onActivityResult(requestCode, resultCode, data)) {
            finish();
        }
    }


}
