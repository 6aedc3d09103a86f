package com.ralrarix.motorfans.common.base;

import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;

/**
 * Screen with a centred title, a right text button and a back button, bound by its
 * {@code _ViewBinding}; back closes the screen.
 */
public abstract class BaseSimpleTitleCenterFragmentActivity extends BaseActiviy {

    TextView mRightTV;
    TextView mTvTitle;

    protected abstract void onRightClick();

    protected void onBack() {
        finish();
    }
}
