/*
 * Fragment base that implements the common MVP view calls with one loading dialog and a StateView
 * bound to the fragment's root view. Every loading-dialog overload goes through
 * showProgressDialog. It opens at most one dialog at a time, and it also does nothing once the
 * fragment is finished or detached. The state-view methods do nothing until decorRootView has
 * bound the StateView. The error overloads set text, image and retry listener before switching to
 * the error state.
 */
package com.zenderen.android.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.zenderen.android.R;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zenderen.android.util.OrangeToast;

public abstract class CommonFragment extends BaseFragment implements ICommonView {

    /**
     * Kept after dismiss; isDialogShowing checks isShowing() rather than null.
     */
    protected ProgressDialog mProgressDialog; // 控制单次进度对话框显示
    protected StateView stateView;//空状态view处理

    @Override
    protected View decorRootView(View rootView) {
        // Bound before the superclass decorates the root so every later state call finds the
        // StateView.
        stateView = StateView.bind(rootView);
        return super.decorRootView(rootView);
    }

    @Override
    public void showLoadingDialog() {
        // The default text comes from a string resource, so the fragment must be attached for
        // getString to work.
        showLoadingDialog(getString(R.string.base_dialog_msg_loading));
    }

    @Override
    public void showLoadingDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showLoadingDialog(String content, boolean cancelable) {
        showProgressDialog(content, cancelable);
    }

    @Override
    public void showUnCancelableLoadingDialog(String message) {
        showProgressDialog(message, false);
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private void showProgressDialog(String message, boolean isCancelable) {
        if (isDialogShowing()) {
            // A second request while a dialog shows is only logged; the visible dialog stays.
            logBreakInteractRules();
        } else {
            // Checked before a dialog is created, so when it returns the previous dialog reference
            // is left unchanged and getContext() is not called on a detached fragment.
            if (isFinished() || !isAdded()) {
                return;
            }
            mProgressDialog = new LoadingProgressDialog(getContext(), message, isCancelable);
            mProgressDialog.show();
        }
    }

    protected boolean isDialogShowing() {
        return mProgressDialog == null ? false : mProgressDialog.isShowing();
    }

    private void logBreakInteractRules() {
        L.e(TAG, "one dialog is showing, should not display another one");
    }


    @Override
    public void showLoadingView() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    @Override
    public void showEmptyView() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    @Override
    public void dismissStateView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    @Override
    public void showToastMessage(final String msg) {
        OrangeToast.showToast(msg);
    }

    @Override
    public void showErrorView() {
        if (stateView != null) {
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(StateView.OnRetryClickListener retryClickListener) {
        if (stateView != null) {
            // The listener is set before showing the error state, so the retry action is active as
            // soon as the view appears.
            stateView.setOnRetryClickListener(retryClickListener);
            stateView.showError();
        }
    }

    @Override
    public void showErrorView(String errMsg, StateView.OnRetryClickListener retryClickListener) {
        // Falls back to R.drawable.qsy_no_net as the error image.
        showErrorView(errMsg, R.drawable.qsy_no_net, retryClickListener);
    }

    @Override
    public void showErrorView(String errMsg, int resId, StateView.OnRetryClickListener retryClickListener) {
        if (stateView != null) {
            // The style is set only when a StateView exists; the call below attaches the listener
            // and shows the error state.
            stateView.setErrorViewStyle(errMsg, resId);
        }
        showErrorView(retryClickListener);
    }

    @Override
    public Context getAttachedContext() {
        // Returns the context field that the superclass holds.
        return context;
    }
}
