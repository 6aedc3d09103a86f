/*
 * Shows one short topic: the activity reads a title or numeric id from its launch intent, closes
 * itself when both are missing, and otherwise hosts a ShortTopicDetailFragment that loads the
 * topic. The fragment drives the header through setTitleAlpha, refreshTitle, showTopIcon and
 * setPubProgress, while this activity supplies the back, publish and more buttons. Both more menus
 * ask the fragment for the topic id and share configuration, so they depend on initViews having
 * created topicFragment. Going back reopens the main activity when it is not already running.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.forum.ReportForumActivity;

public class ShortTopicDetailActivity extends BaseActiviy {

    @BindView(R.id.layout_bg)
    View mLayoutBg;
    @BindView(R.id.iv_back)
    ImageView mImageBack;
    @BindView(R.id.iv_more)
    ImageView mImageMore;
    @BindView(R.id.layout_scroll)
    View mLayoutScroll;
    @BindView(R.id.civ_logo)
    CircleImageView mImageLogo;
    @BindView(R.id.tv_name)
    TextView mTextName;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.view_top_icon)
    View mViewTopIcon;
    @BindView(R.id.view_default_loading)
    View mViewLoading;
    @BindView(R.id.id_pb_progress)
    ProgressBar mPubProgress;
    @BindView(R.id.id_pb_progress_1)
    ProgressBar mPubProgress1;


    /**
     * 话题名称
     */
    private String topicTitle;
    /**
     * 话题id
     */
    private int topicId;
    ShortTopicDetailFragment topicFragment;

    /**
     * Intent extra keys; a launch may set either one, and onCreate keeps the screen open when at
     * least one holds a usable value.
     */
    public static final String KEY_TITLE = "k_t";
    public static final String KEY_ID = "k_i";
    /**
     * 标题浅色
     */
    private boolean isTitleIconLight;

    /**
     * Opens the screen by title only; topicId then falls back to 0 in onCreate.
     */
    public static void startActivity(Context context, String topicTitle) {
        Intent intent = new Intent(context, ShortTopicDetailActivity.class);
        intent.putExtra(KEY_TITLE, topicTitle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by id only; the title then becomes an empty string in onCreate.
     */
    public static void startActivity(Context context, int topicId) {
        Intent intent = new Intent(context, ShortTopicDetailActivity.class);
        intent.putExtra(KEY_ID, topicId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicTitle = getIntent().getStringExtra(KEY_TITLE);
        // A missing extra yields null; replacing it with an empty string means the fragment always
        // receives a non-null title.
        if (TextUtils.isEmpty(topicTitle)) {
            topicTitle = "";
        }
        topicId = getIntent().getIntExtra(KEY_ID, 0);
        // The screen needs a title or a positive id: with no extras the title is empty and the id
        // is 0, so the activity finishes without inflating a layout, while a title with id 0, or
        // id 5 with no title, both go on.
        if ((TextUtils.isEmpty(topicTitle) && topicId < 1)) {

            finish();
        } else {
            // Views must be inflated and bound before initViews, which uses the bound fields.
            setContentView(R.layout.activity_short_topic_detail);
            ButterKnife.bind(this);
            initViews();
        }
    }




    private void initViews() {
        // The solid header starts fully transparent until the fragment reports scrolling through
        // setTitleAlpha.
        mLayoutBg.setAlpha(0);
        mImageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records event code 101003 with the current topic id, read from the fragment
                // rather than from the launch extras.
                BuriedPointUtil.upData(101003,""+topicFragment.getShortTopicId(),"short_topic");

                // Builds the share sheet from the fragment's configuration and adds a report
                // entry; reporting needs a signed-in user, otherwise the login flow opens instead.
                More.of(topicFragment.getShareConfig())
                    .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                        @Override
                        public void onClick() {
                            if (!Utility.checkHasLogin()) {
                                Utility.startLogin(ShortTopicDetailActivity.this);
                            } else {
                                ReportForumActivity.startActivity(ShortTopicDetailActivity.this,
                                        topicFragment.getShortTopicId(),"short_topic");
                            }
                        }
                    })).show(ShortTopicDetailActivity.this);
            }
        });
        // The fragment is created after the more listener is installed; the listener reads
        // topicFragment only when clicked, by which point the field has been set.
        topicFragment = ShortTopicDetailFragment.newInstance(topicTitle, topicId);
        // Replacing with a fixed tag leaves this fragment as the only one in fragment_container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, topicFragment, "ShortTopicDetailFragment")
                .commit();
    }


    /**
     * 设置TitleAlpha
     */
    public void setTitleAlpha(float alpha) {
        // Above 0.7 the flag turns on and at or below it turns off; the flag makes the icon swap
        // happen once per crossing rather than on every scroll callback.
        if (alpha > 0.7) {
            if (!isTitleIconLight) {
                mImageBack.setImageResource(R.mipmap.ic_back);
                mImageMore.setImageResource(R.drawable.icon_more);
                isTitleIconLight = true;
            }
        } else {
            if (isTitleIconLight) {
                mImageBack.setImageResource(R.mipmap.ic_back);
                mImageMore.setImageResource(R.drawable.icon_more);
                isTitleIconLight = false;
            }
        }
        mLayoutBg.setAlpha(alpha);

        // Only a fully opaque value swaps the translucent background for the scroll header: 0.8
        // keeps mLayoutBg visible at 80% opacity, while 1.0 hides it and shows mLayoutScroll.
        if (alpha < 1) {
            mLayoutScroll.setVisibility(View.GONE);
            mLayoutBg.setVisibility(View.VISIBLE);
        } else {
            mLayoutScroll.setVisibility(View.VISIBLE);
            mLayoutBg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示titleIcon
     */
    void showTopIcon() {
        // Replaces the loading placeholder in the header with the topic icon view.
        mViewTopIcon.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
    }

    /**
     * 刷新标题
     */
    public void refreshTitle(String title, String logoUrl) {
        // Without a logo URL the placeholder background shows the first character of the trimmed
        // title, so " Rides " gives "R".
        if (TextUtils.isEmpty(logoUrl)) {
            mTextName.setVisibility(View.VISIBLE);
            mImageLogo.setImageResource(R.mipmap.s_topic_icon_bg);
            // A null title, or one that is blank after trimming, makes trim or substring throw,
            // and the letter is then left empty.
            try {
                mTextName.setText(title.trim().substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
                mTextName.setText("");
            }
        } else {
            mTextName.setVisibility(View.GONE);
            // With a logo the letter is hidden and the image loads into the circle view, with
            // R.drawable.avatar as the fallback image.
            ImageLoader.Factory.with(this)
                    .loadImg(mImageLogo, logoUrl, R.drawable.avatar);
        }
        // The title is wrapped in hash marks, so Rides becomes #Rides#; a null title becomes
        // #null# through string concatenation.
        mTextTitle.setText("#" + title + "#");
    }

    @OnClick({R.id.iv_back_scroll, R.id.iv_back})
    void onImageBackClick() {
        // Both back icons go through the overridden onBackPressed, so both get the main-activity
        // check.
        onBackPressed();
    }

    @OnClick(R.id.tv_publish)
    void onPublishClick() {
        // Publishing is handed entirely to the fragment.
        topicFragment.publishMotion();
    }

    /**
     * Opens the same share and report menu as the header more icon, bound to the iv_more_2 view.
     */
    @OnClick(R.id.iv_more_2)
    public void clickMore2() {
        BuriedPointUtil.upData(101003,""+topicFragment.getShortTopicId(),"short_topic");

        More.of(topicFragment.getShareConfig())
            .addAction(new More.ActionConfig(R.drawable.icon_report, "举报", new More.ActionClickListener() {
                @Override
                public void onClick() {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(ShortTopicDetailActivity.this);
                    } else {
                        ReportForumActivity.startActivity(ShortTopicDetailActivity.this,
                                topicFragment.getShortTopicId(),"short_topic");
                    }
                }
            })).show(ShortTopicDetailActivity.this);
    }

    @Override
    public void onBackPressed() {
        // When ActivityCollector reports no MTMainActivity, it is started before this screen
        // finishes, so closing this screen leaves the main screen open.
        if (!ActivityCollector.isActivityExist(MTMainActivity.class)) {
            startActivity(new Intent(this, MTMainActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * 设置发布进度
     * @param currentProgress 当前进度
     * @param showProgress 是否显示
     */
    public void setPubProgress(int currentProgress, boolean showProgress) {
        // Both bars show the same value, e.g. 40 shows both at 40, and exactly 100 hides them
        // again; passing false hides them whatever the value.
        if (showProgress) {
            mPubProgress.setVisibility(View.VISIBLE);
            mPubProgress.setProgress(currentProgress);
            mPubProgress1.setVisibility(View.VISIBLE);
            mPubProgress1.setProgress(currentProgress);
            if (currentProgress == 100) {
                mPubProgress.setVisibility(View.GONE);
                mPubProgress1.setVisibility(View.GONE);
            }
        } else {
            mPubProgress.setVisibility(View.GONE);
            mPubProgress1.setVisibility(View.GONE);
        }
    }
}
