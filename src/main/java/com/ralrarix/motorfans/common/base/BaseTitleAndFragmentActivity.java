/*
 * Abstract activity that shows a title bar with a back button, a title and a right-side image and
 * text, and hosts one fragment from makeFragment. onCreate inflates getInflateLayoutId, finds the
 * bar views and hides the title when getCustomTitle is empty. It adds the fragment into
 * fragment_container with the intent extras as its arguments, picks which right-side views show,
 * and wires the back, image and text clicks to overridable methods. Subclasses must supply the
 * title and the fragment; every other hook has a default.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;

/**
 * 带有标题Fragment的Activity，具有通用的背景色，标题的对齐方式
 * 标题左侧和中央对齐，背景色一致。
 * 右边第一位为图片，第二位为TEXT，两者可以并存。
 */
public abstract class BaseTitleAndFragmentActivity extends BaseActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getInflateLayoutId());
        findViewById(R.id.id_back).setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.id_title);
        mRightView = (ImageView) findViewById(R.id.id_right);
        if (!TextUtils.isEmpty(getCustomTitle())) {
            mTvTitle.setText(getCustomTitle());
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        mRightTextView = (TextView) findViewById(R.id.id_right_title);
        BaseFragment fragment = makeFragment();
        // Arguments are set before the commit so the fragment sees them; they are null when the
        // intent carries no extras.
        setFragmentArguments(fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getLogTag())
                .commit();

        // Checked in order: showRightTextAndImageView shows both, with getRightTitle as the text;
        // otherwise a non-empty right title shows the text alone; otherwise the text hides and the
        // image follows showRightViewVisible. For example, a subclass that overrides only
        // getRightTitle to return Save gets the text and no image.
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

        // Back only finishes the activity unless clickBack is overridden.
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    public int getInflateLayoutId() {
        return R.layout.simple_title_with_fragment;
    }

    /**
     * Assigned in onCreate and null before it runs.
     */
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

}
