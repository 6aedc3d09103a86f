/*
 * Base fragment that records whether it is resumed in fVisible and keeps one lazily created
 * loading dialog shared by all the show and hide helpers.
 */
package com.ralrarix.motorfans;

import android.support.v4.app.Fragment;

import com.zenderen.android.ui.dialog.LoadingProgressDialog;

public class BaseFragment extends Fragment {
	/**
	 * Starts true, so the fragment reads as visible before its first onResume.
	 */
	public boolean fVisible = true;
	protected LoadingProgressDialog mLoadingDialog;

	public String getLogTag() {
		return getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		fVisible = true;

	}

	@Override
	public void onPause() {
		super.onPause();
		fVisible = false;
	}

	/**
	 * 显示加载框
	 */
	protected void showLoadingDialog() {
		if (mLoadingDialog == null) {
			// Created once and reused; later calls never recreate it.
			mLoadingDialog = new LoadingProgressDialog(getContext());
		}
		if (!mLoadingDialog.isShowing()&& isAdded()) {
			mLoadingDialog.show();
		}
	}
	/**
	 * 显示加载框
	 * @param cancleAble
	 */
	protected void showLoadingDialog(boolean cancleAble) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingProgressDialog(getContext());
		}
		// Cancelability is set on every call, even when the dialog is already showing.
		mLoadingDialog.setCancelable(cancleAble);
		if (!mLoadingDialog.isShowing()&& isAdded()) {
			mLoadingDialog.show();
		}
	}
	/**
	 * 显示加载框
	 */
	protected void showLoadingDialog(String content) {
		if (mLoadingDialog == null) {
			// The content text only takes effect when this call creates the dialog; an existing
			// dialog keeps its old text.
			mLoadingDialog = new LoadingProgressDialog(getContext(), content);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!mLoadingDialog.isShowing()&& isAdded()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * 显示加载框
	 */
	protected void showNoCancelLoadingDialog(String content) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingProgressDialog(getContext(), content);
		}
		if (!mLoadingDialog.isShowing()&& isAdded()) {
			// The dialog is made non-cancelable only when it is about to be shown; a dialog that
			// is already showing keeps its setting.
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 隐藏加载框
	 */
	protected void hideLoadingDialog() {
		// A dialog left by a detached fragment is still dismissed while its window is attached;
		// once the activity is gone the window is gone too, and dismissing it would throw.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()
				&& (isAdded() || mLoadingDialog.getWindow().getDecorView().getWindowToken() != null)) {
			mLoadingDialog.dismiss();
		}
	}
}
