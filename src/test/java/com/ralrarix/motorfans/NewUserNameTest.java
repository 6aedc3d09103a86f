package com.ralrarix.motorfans;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.widget.PhotoAndNickDialog;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.login.Accounts;
import com.ralrarix.motorfans.stub.MotorServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The accounts part's "set username" job: a new user names himself in the dialog the main screen shows after registering. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewUserNameTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MotorServer.start();
    }

    @AfterClass
    public static void stopServer() {
        MotorServer.stop();
    }

    @After
    public void signOut() throws Exception {
        Accounts.reset();
    }

    /** The dialog's OK, then 确定 in the confirmation it asks for. */
    private static void submit(Dialog dialog) {
        dialog.findViewById(R.id.btn_sure).performClick();
        Accounts.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_right).performClick();
    }

    @Test
    public void aNewUsersNameIsTakenOnlyIfNobodyHasIt() throws Exception {
        Accounts.reset();
        Accounts.add("taken", "secret1");
        JsonObject user = Accounts.add("", "");
        Accounts.signIn(user);
        Accounts.open(MTMainActivity.class, new Intent());
        DialogEvent event = new DialogEvent();
        event.type = "newuser";
        EventBus.getDefault().post(event);
        final Dialog dialog = Accounts.dialog(PhotoAndNickDialog.class);

        ((android.widget.TextView) dialog.findViewById(R.id.et_account)).setText("taken");
        submit(dialog);
        Await.until("the refusal", () -> "用户名已存在".equals(((android.widget.TextView) dialog.findViewById(R.id.tv_msg)).getText().toString()));
        assertEquals("", Accounts.field(user, "username"));

        ((android.widget.TextView) dialog.findViewById(R.id.et_account)).setText("fresh1");
        submit(dialog);
        Await.until("the name", () -> !dialog.isShowing());
        assertEquals("fresh1", Accounts.field(user, "username"));
        assertEquals("fresh1", MyApplication.userInfo.getUsername());
    }
}

