/*
 * Keeps at most one loading dialog per activity. Each show variant creates a LoadingProgressDialog
 * only when none is visible, shows it and records it; a call made while one is visible only logs
 * an error. cancelLoadingDialog dismisses the recorded dialog and clears it.
 */
package com.ralrarix.motorfans.common.presentation.activity;

import android.app.Dialog;

import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.ralrarix.motorfans.common.presentation.MtBaseActivity;
import com.ralrarix.motorfans.common.presentation.view.IDialogInteractView;
import com.ralrarix.motorfans.common.utils.Debug;

@Deprecated //加了这个注解之后，当前类就不再推荐使用了。依然被允许使用于其他元素上（但是IDE依然会给出警告信息）
public abstract class DialogInteractActivity extends MtBaseActivity implements IDialogInteractView{

    private static final String TAG = "[MotorFans#DialogAc]";

    /**
     * Last shown dialog. It can still point to a dialog that was closed another way, which
     * isDialogShowing treats as not showing.
     */
    private Dialog dialog = null;

    private void updateDialogHolder(Dialog dialogIn){
        this.dialog = dialogIn;
        Debug.d(TAG,"update dialog holder to: "
                + (dialogIn == null ? "null":(dialogIn.getClass().getSimpleName()+" ; "+dialogIn.toString())));
    }
    
    @Override
    public boolean isDialogShowing() {
        // Checking isShowing as well as null lets a new dialog open after the user has dismissed a
        // cancelable one.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void showLoadingDialog() {
        if (isDialogShowing()){
            logDialogAlreadyShowing();
        }else{
            Dialog dialog = new LoadingProgressDialog(this);
            dialog.show();
            updateDialogHolder(dialog);
        }
    }

    @Override
    public void showLoadingDialog(String title) {
        if (isDialogShowing()){
            logDialogAlreadyShowing();
        }else{
            Dialog dialog = new LoadingProgressDialog(this,title);
            dialog.show();
            updateDialogHolder(dialog);
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (isDialogShowing()){
            logDialogAlreadyShowing();
        }else{
            // Uses an empty title, with the caller's cancelable flag.
            Dialog dialog = new LoadingProgressDialog(this,"",cancelable);
            dialog.show();

            updateDialogHolder(dialog);
        }
    }

    @Override
    public void showUnCancelableLoadingDialog(String title) {
        if (isDialogShowing()){
            logDialogAlreadyShowing();
        }else{
            Dialog dialog = new LoadingProgressDialog(this,title,false);
            dialog.show();

            updateDialogHolder(dialog);
        }
    }

    private void logDialogAlreadyShowing(){
        Debug.e(getLogTag(),"one dialog is showing, should not display another one");
    }

    @Override
    public void cancelLoadingDialog() {
        // Does nothing when no dialog is visible. A dialog closed by the user stays referenced
        // until the next show replaces it.
        if(isDialogShowing()){
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
