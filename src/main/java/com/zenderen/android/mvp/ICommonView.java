/*
 * The screen-side calls a presenter makes to show a loading dialog, a loading, empty or error
 * state, and toasts. The overloads let a caller add a message, cancelability, a retry action or an
 * image resource.
 */
package com.zenderen.android.mvp;

import com.zenderen.android.ui.StateView;

/**
 * A view with a loading dialog, a state view (loading, empty, error) and toasts.
 */
public interface ICommonView extends IBaseView {

    void showLoadingDialog();

    void showLoadingDialog(String message);

    void showLoadingDialog(String content, boolean cancelable);

    void showUnCancelableLoadingDialog(String message);

    void dismissLoadingDialog();

    void showLoadingView();

    void showEmptyView();

    void dismissStateView();

    void showToastMessage(String msg);

    void showErrorView();

    void showErrorView(StateView.OnRetryClickListener retryClickListener);

    void showErrorView(String errMsg, StateView.OnRetryClickListener retryClickListener);

    void showErrorView(String errMsg, int resId, StateView.OnRetryClickListener retryClickListener);
}
