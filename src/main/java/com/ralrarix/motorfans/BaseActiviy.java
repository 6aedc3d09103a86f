package com.ralrarix.motorfans;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenderen.android.ui.dialog.LoadingProgressDialog;

/**
 * Base of the older screens: a loading dialog shown and hidden the same way as in BaseFragment,
 * and the choice to drop saved fragments when the screen is created again.
 */
public class BaseActiviy extends AppCompatActivity {
	private LoadingProgressDialog mLoadingDialog;

	public String getLogTag() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A screen that builds its fragments itself drops the saved ones, so they are not restored twice.
		if (savedInstanceState != null && clearFragmentStateWhenReCreate()) {
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * True to forget the saved fragments when the screen is created again.
	 */
	protected boolean clearFragmentStateWhenReCreate() {
		return false;
	}

	/**
	 * 显示加载框, the text is used only when the dialog is first created
	 */
	protected void showLoadingDialog(String content) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingProgressDialog(this, content);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * 显示不可取消的加载框
	 */
	protected void showNoCancelLoadingDialog(String content) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingProgressDialog(this, content);
		}
		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 隐藏加载框
	 */
	protected void hideLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
