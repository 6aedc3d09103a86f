/*
 * Base for video screens that keeps the screen on and turns it on while shown, and carries
 * mOrientation across instance-state saves. The saved value is handed back to subclasses through
 * onOrientationChanged on restore, and mOrientation is replayed on every resume.
 * ignoreConfigChange becomes true when state is saved and false again on restore or resume,
 * marking the window in between.
 */
package com.ralrarix.motorfans.modules.video;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zenderen.android.framework.CommonActivity;

public abstract class AbsVideoInteractActivity extends CommonActivity {
    private static final String orientationStateKey = "state_bundle_int_orientation";
    protected int mOrientation;

    protected boolean ignoreConfigChange = false;

    @Override
    protected View decorRootView(View rootView) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return super.decorRootView(rootView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(orientationStateKey, mOrientation);
        // Set after saving so subclasses can tell that a configuration change caused by recreation
        // is under way.
        ignoreConfigChange = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the saved value; if the bundle lacks the key, getInt yields 0.
        onOrientationChanged(savedInstanceState.getInt(orientationStateKey));
        ignoreConfigChange = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ignoreConfigChange = false;
        onOrientationChanged(mOrientation);
    }

    protected abstract void onOrientationChanged(int orientationValue);
}
