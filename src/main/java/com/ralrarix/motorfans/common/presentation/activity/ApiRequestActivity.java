/*
 * Activity base for screens that make API requests. The two network-error hooks do nothing here,
 * and both showNoticeMsg overloads are re-declared as public so that they satisfy the view
 * interface, still delegating to MtBaseActivity.
 */
package com.ralrarix.motorfans.common.presentation.activity;

import android.support.annotation.StringRes;

import com.ralrarix.motorfans.common.presentation.view.IApiRequestView;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;

/**
 * 拥有API接口请求能力的Activity
 */

public abstract class ApiRequestActivity extends DialogInteractActivity implements IApiRequestView {

    @Override
    public void showNetErrorMsg(String msg) {
    }

    @Override
    public void showNetErrorMsg(@StringRes int stringRes) {
    }

    @Override
    public void showNoticeMsg(String msg, @IBaseInteractView.InteractType int interactType) {
        super.showNoticeMsg(msg, interactType);
    }

    @Override
    public void showNoticeMsg(@StringRes int stringRes, @IBaseInteractView.InteractType int interactType) {
        super.showNoticeMsg(stringRes, interactType);
    }
}
