/*
 * Shows a CommonDialogFragment built only through its Builder, recreates the host activity, and
 * checks that the dialog does not come back, because its texts and listeners are not part of the
 * saved state.
 */
package com.ralrarix.motorfans.common.base;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonDialogFragmentTest {

    @Test
    public void aDialogRecreatedWithoutItsTextsAndListenersCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CommonDialogFragment.Builder().setContentText("内容").create().show(host.get().getSupportFragmentManager());
        // show() commits its transaction asynchronously; idling the main looper runs that commit
        // before the recreate.
        shadowOf(Looper.getMainLooper()).idle();

        host.recreate();
        // Lets the fragment manager of the recreated activity finish restoring its fragments
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
