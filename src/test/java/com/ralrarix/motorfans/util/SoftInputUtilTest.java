/*
 * Checks that SoftInputUtil.showSoftInput leaves the keyboard shown for a focused EditText in a
 * plain activity, as recorded by Robolectric's shadow of the InputMethodManager.
 */
package com.ralrarix.motorfans.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SoftInputUtilTest {

    @Test
    public void theKeyboardAskedForStaysShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(screen);
        screen.setContentView(field);
        // The field is attached and focused before the call, because the keyboard is requested for
        // a focused view.
        field.requestFocus();

        SoftInputUtil.showSoftInput(field);
        // The shadow tracks both show and hide requests, so a hide later in the call would make
        // this false.
        assertTrue(shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
