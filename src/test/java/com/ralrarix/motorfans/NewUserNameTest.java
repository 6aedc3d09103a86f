/*
 * Checks that a newly registered, still unnamed user can take only a username no other account
 * has, through the dialog the main screen opens on a newuser DialogEvent.
 */
package com.ralrarix.motorfans;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.widget.PhotoAndNickDialog;
import com.ralrarix.motorfans.event.DialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The accounts part's "set username" job: a new user names himself in the dialog the main screen shows after registering. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewUserNameTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void signOut() throws Exception {
        Await.reset();
    }

    /** The dialog's OK, then 确定 in the confirmation it asks for. */
    private static void submit(Dialog dialog) {
        dialog.findViewById(R.id.btn_sure).performClick();
        // Submitting asks for confirmation in a CommonDialog, and its right button confirms.
        Await.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_right).performClick();
    }

    @Test
    public void aNewUsersNameIsTakenOnlyIfNobodyHasIt() throws Exception {
        Await.reset();
        Await.account("taken", "secret1");
        // The signed-in user starts with an empty username, which the refusal check below expects
        // to stay unchanged.
        JsonObject user = Await.account("", "");
        Await.signIn(user);
        Await.open(MTMainActivity.class, new Intent());
        DialogEvent event = new DialogEvent();
        event.type = "newuser";
        // Posting the event makes the opened main screen show the naming dialog, which is found
        // just after as the last shown PhotoAndNickDialog.
        EventBus.getDefault().post(event);
        final Dialog dialog = Await.dialog(PhotoAndNickDialog.class);

        ((android.widget.TextView) dialog.findViewById(R.id.et_account)).setText("taken");
        submit(dialog);
        // The refusal comes back through the server round trip, so the test waits for the message
        // instead of reading it at once.
        Await.until("the refusal", () -> "用户名已存在".equals(((android.widget.TextView) dialog.findViewById(R.id.tv_msg)).getText().toString()));
        assertEquals("", Await.field(user, "username"));

        ((android.widget.TextView) dialog.findViewById(R.id.et_account)).setText("fresh1");
        submit(dialog);
        Await.until("the name", () -> !dialog.isShowing());
        // Success must reach both the server record and the in-memory userInfo.
        assertEquals("fresh1", Await.field(user, "username"));
        assertEquals("fresh1", MyApplication.userInfo.getUsername());
    }
}

