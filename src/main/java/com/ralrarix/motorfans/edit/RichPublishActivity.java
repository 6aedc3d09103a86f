/*
 * Hosts the rich text-and-image publishing screen, used for new articles, answers to a question,
 * edits of an existing article and reopened drafts. Each entry point packs a PublishParams, plus a
 * draft id for drafts, into the launch intent, and initData hands both to RichPublishPresenter.
 * The presenter owns the editing state and the data set that the RecyclerView adapter shows.
 * Lifecycle events, back presses, activity results and the publish button are all forwarded to the
 * presenter, which updates the screen through the contract methods for the title, the tip and
 * scrolling. On recreation, saved params replace the intent extras before setup.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.edit.mvp.RichPublishContract;
import com.ralrarix.motorfans.edit.mvp.RichPublishPresenter;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;

/**
 * Describe: 发图文
 */
public class RichPublishActivity extends CommonActivity implements RichPublishContract.View {

    @BindView(R.id.tv_cancel)
    TextView mTextCancel;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_publish)
    TextView mTextPublish;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_toolbar_tip)
    TextView mTextToolTip;

    /**
     * Short keys shared by the launch intent and the saved-instance bundle, so a restored screen
     * is read the same way as a fresh launch.
     */
    private static final String KEY_DRAFT_ID = "i";
    private static final String KEY_PUBLISH_PARAMS = "d";

    private RvAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RichPublishPresenter presenter;

    /*
     * 普通的文章，需要配置publish params
     * */
    public static void newArticlePublish(@NonNull Activity activity, @Nullable String labels) {
        // Type "essay_detail" marks a plain article; labels may be null and are passed through
        // unchanged.
        PublishParams publishParams = new PublishParams();
        publishParams.type = "essay_detail";
        publishParams.labels = labels;
        launchPublish(activity, publishParams);
    }

    /**
     * 回答问题，需要publish params
     */
    public static void newAnswer(@NonNull Activity activity, @NonNull String askTitle, @NonNull String askId) {
        PublishParams publishParams = new PublishParams();
        // Answers use "opinion_detail" and carry the question id as relatedId and the question
        // title as the title.
        publishParams.type = "opinion_detail";
        publishParams.relatedId = askId;
        publishParams.title = askTitle;
        launchPublish(activity, publishParams);
    }


    /*
     * 编辑状态，带上dataSet
     * */
    public static void editArticle(@NonNull Activity activity, @NonNull ArticleDetailBean model) {
        // The article's own conversion supplies the params, so editing goes through the same
        // login-checked path as new posts.
        launchPublish(activity, model.toPublishParams());
    }

    private static void launchPublish(@NonNull Activity activity, @NonNull PublishParams publishParams) {
        // When the user is not logged in, the login screen opens instead and the params are
        // dropped, so the caller must start the publish again after login.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(activity);
        } else {
            Intent intent = new Intent(activity, RichPublishActivity.class);
            // The cast selects the Parcelable overload of putExtra, matching the Parcelable
            // getters used in onCreate and initData.
            intent.putExtra(KEY_PUBLISH_PARAMS, (Parcelable) publishParams);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开草稿
     *
     * @param context
     */
    public static void newInstance(@NonNull Context context, @NonNull DraftEntity draft) {
        // Drafts open straight away, without the login check that launchPublish applies.
        Intent intent = new Intent(context, RichPublishActivity.class);
        intent.putExtra(KEY_DRAFT_ID, draft.getId());
        intent.putExtra(KEY_PUBLISH_PARAMS, (Parcelable) draft.getData());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A bundle is used only when it holds saved params, and the draft id defaults to an empty
        // string when absent. Writing them into the intent before super.onCreate means later reads
        // of the extras, such as in initData, see the saved edit state instead of the original
        // launch data.
        if (null != savedInstanceState && null != savedInstanceState.getParcelable(KEY_PUBLISH_PARAMS)) {
            getIntent().putExtra(KEY_DRAFT_ID, savedInstanceState.getString(KEY_DRAFT_ID, ""));
            getIntent().putExtra(KEY_PUBLISH_PARAMS, (Parcelable) savedInstanceState.getParcelable(KEY_PUBLISH_PARAMS));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the presenter's current draft id and params, which may differ from the launch
        // values after editing.
        outState.putString(KEY_DRAFT_ID, presenter.getDraftId());
        outState.putParcelable(KEY_PUBLISH_PARAMS, presenter.getPublishParams());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        presenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens the presenter opened are passed on unchanged, and the presenter
        // matches the request codes.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_publish_rich;
    }

    @Override
    protected void initView() {
        // The presenter must exist before its data set is handed to the adapter, which then shows
        // that presenter-owned list.
        initPresenter();
        adapter = new RvAdapter<>(presenter.getDataSet());
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either value may be absent: a new post carries no draft id, so getStringExtra returns
        // null.
        presenter.initData(getIntent().getParcelableExtra(KEY_PUBLISH_PARAMS),
                getIntent().getStringExtra(KEY_DRAFT_ID));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initPresenter() {
        presenter = new RichPublishPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen here; closing or prompting is left to the presenter.
        presenter.onBackPressed();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel follows the same path as the back key.
                onBackPressed();
                break;
            case R.id.tv_publish:
                presenter.publish();
                break;
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public void scrollToPosition(final int pos, final boolean last) {
        // Posting defers the scroll until the RecyclerView has handled pending layout work, such
        // as items the presenter has just added.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                /*
                 * 滚动到底部
                 * */
                if (last) {
                    layoutManager.scrollToPosition(pos);
                } else {
                    // A position that is not the last is placed with an offset from the top
                    // computed by Utility.dip2px(200), so the item sits below the top edge instead
                    // of flush with it.
                    layoutManager.scrollToPositionWithOffset(pos, Utility.dip2px(200));
                }
            }
        });
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void setToolBarTip(String tip) {
        // An empty or null tip hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(tip)) {
            mTextToolTip.setVisibility(View.GONE);
        } else {
            mTextToolTip.setVisibility(View.VISIBLE);
            mTextToolTip.setText(tip);
        }
    }

}
