package android.support.v4.app;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * DialogFragment base of the app's CommonDialogFragment: the dialog takes a share of the screen
 * width ({@link #proportion}), and showing it after the host saved its state does not throw
 * (the commit allows state loss). Lives in this package to set DialogFragment's show flags.
 */
public class DialogFragmentFix extends DialogFragment {

    /** Share of the screen width the dialog's window takes. */
    protected float proportion = 0.8f;

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The view with {@code id} under {@code parent}. */
    protected View $(View parent, int id) {
        return parent.findViewById(id);
    }

    protected void configDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * proportion);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        mShownByMe = true;
        transaction.add(this, tag);
        mViewDestroyed = false;
        mBackStackId = transaction.commitAllowingStateLoss();
        return mBackStackId;
    }
}
