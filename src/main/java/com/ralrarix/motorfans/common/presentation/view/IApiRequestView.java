/*
 * Declares the callbacks a presenter uses to show notice messages and network errors, given as
 * text or as a string resource.
 */
package com.ralrarix.motorfans.common.presentation.view;

import android.support.annotation.StringRes;

public interface IApiRequestView extends IDialogInteractView{

    void showNoticeMsg(String msg, @IBaseInteractView.InteractType int type);

    void showNoticeMsg(@StringRes int msgResId, @IBaseInteractView.InteractType int type);

    void showNetErrorMsg(String msg);

    void showNetErrorMsg(@StringRes int msgResId);
}
