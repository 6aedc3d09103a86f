package com.zenderen.android.framework;

import android.support.v4.app.DialogFragment;

/**
 * Base of the library's dialog fragments (support-library DialogFragment).
 */
public class DialogFragmentFixed extends DialogFragment {
}
