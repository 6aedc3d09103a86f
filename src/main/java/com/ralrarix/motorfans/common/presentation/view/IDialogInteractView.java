package com.ralrarix.motorfans.common.presentation.view;

/**
 * A view that can show one loading dialog at a time.
 */
public interface IDialogInteractView extends IBaseInteractView {

    boolean isDialogShowing();

    void showLoadingDialog();

    void showLoadingDialog(String title);

    void showLoadingDialog(boolean cancelable);

    void showUnCancelableLoadingDialog(String title);

    void cancelLoadingDialog();
}
