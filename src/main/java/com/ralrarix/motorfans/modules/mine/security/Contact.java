/*
 * Defines the contract between the account security screen and its WeChat presenter: the view
 * redraws on status changes and shows dialogs, while the presenter binds or unbinds.
 */
package com.ralrarix.motorfans.modules.mine.security;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

interface Contact {

    interface View extends ICommonView {

        void onWeChatStatusChanged();
        void showAlertDialog(CharSequence title, CharSequence rightText);
        void showDialog(CharSequence title, CharSequence rightText, CharSequence leftText, android.view.View.OnClickListener rightListener);
    }

    interface Presenter extends IBasePresenter<View> {

        void bindWeChat();// 绑定

        void unbindWeChat();// 解绑

    }
}
