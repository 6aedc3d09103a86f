/*
 * Abstract activity that inflates a title-bar layout, hosts one fragment from makeFragment in
 * fragment_container, and lets subclasses shape the bar by overriding hooks. onCreate finds the
 * bar views, applies the title and right-side settings, and adds the fragment with the intent
 * extras as its arguments. It then wires the back, right image and right text clicks to
 * overridable methods and finally calls setTopVisible. The view fields stay null until onCreate
 * runs, and any layout returned by getInflateLayoutId must contain every id looked up there.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;

/**
 * 带有标题Fragment的Activity，具有通用的背景色，标题的对齐方式
 * 使用此类必须遵照以下规则：
 * 1. 通往此界面的所有Activity类需要自行定义，而非直接使用此Activity。
 * 2. 部分业务自定义风格的Activity需要统一管理规范，尽可能减少特殊业务和UI
 * 3. 不需要标题的页面，直接做一个Fragment即可，无需做成enableTitle属性
 * <p>
 * ## 请使用{@link BaseTitleAndFragmentActivity}, 请不要使用此类。
 */
@Deprecated
public abstract class BaseSimpleTitleAndFragmentActivity extends BaseActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getInflateLayoutId());
        findViewById(R.id.id_back).setVisibility(View.VISIBLE);
        mTopBarLayout = (RelativeLayout) findViewById(R.id.txt_top_head);
        mLineView = findViewById(R.id.txt_top_line);
        mTvTitle = (TextView) findViewById(R.id.id_title);
        mRightView = (ImageView) findViewById(R.id.id_right);
        // Only a positive id is applied; the default of -1 leaves whatever image the layout sets.
        if (getRightImageResource() > 0) {
            mRightView.setImageResource(getRightImageResource());
        }
        // An empty or null title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(getCustomTitle())) {
            mTvTitle.setText(getCustomTitle());
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        mRightTextView = (TextView) findViewById(R.id.id_right_title);
        BaseFragment fragment = makeFragment();
        // Arguments are set before the transaction so the fragment has them when it is created;
        // they are null when the intent has no extras.
        setFragmentArguments(fragment);

        // replace removes whatever the container already holds and tags the new fragment with its
        // log tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getLogTag())
                .commit();

        // The right side is checked in order: both views show when showRightTextAndImageView is
        // true; otherwise a non-empty right title shows the text alone; otherwise the text hides
        // and the image follows showRightViewVisible. With all defaults (false, null, true) only
        // the image shows.
        if (showRightTextAndImageView()) {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightView.setVisibility(View.VISIBLE);
            mRightTextView.setText(getRightTitle());
        } else {
            if (!TextUtils.isEmpty(getRightTitle())) {
                mRightTextView.setVisibility(View.VISIBLE);
                mRightTextView.setText(getRightTitle());
                mRightView.setVisibility(View.GONE);
            } else {
                mRightTextView.setVisibility(View.GONE);
                mRightView.setVisibility(showRightViewVisible() ? View.VISIBLE : View.GONE);
            }
        }

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightViewClick();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightTextClick();
            }
        });
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        // Runs last, after every view is found and wired, so an override can adjust any of them;
        // it is empty by default.
        setTopVisible();
    }

    public void setTopVisible() {

    }

    public int getInflateLayoutId() {
        return R.layout.simple_title_with_fragment;
    }

    protected RelativeLayout mTopBarLayout;
    protected View mLineView;
    protected TextView mTvTitle;
    protected ImageView mRightView;
    protected TextView mRightTextView;

    protected String getCustomRightText() {
        return "";
    }

    protected abstract String getCustomTitle();

    protected abstract BaseFragment makeFragment();

    public void onRightViewClick() {
    }

    public void onRightTextClick() {
    }

    public boolean showRightViewVisible() {
        return true;
    }

    protected void setFragmentArguments(BaseFragment fragment) {
        fragment.setArguments(this.getIntent().getExtras());
    }

    public String getRightTitle() {
        return null;
    }

    public void clickBack() {
        finish();
    }

    public boolean showRightTextAndImageView() {
        return false;
    }

    public int getRightImageResource() {
        return -1;
    }

}
