package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;

/**
 * The view of the rich (text and image) publish screen, driven by RichPublishPresenter.
 */
public interface RichPublishContract {

    interface View extends ICommonView {

        void setToolbarTitle(String title);

        /**
         * last scrolls the item fully into view; otherwise it stops a little below the top.
         */
        void scrollToPosition(int pos, boolean last);

        Activity getAttachActivity();

        /**
         * A null or empty tip hides the tip view.
         */
        void setToolBarTip(String tip);
    }
}
