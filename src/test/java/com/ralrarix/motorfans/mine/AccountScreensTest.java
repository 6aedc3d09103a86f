/*
 * Drives the account screens of the mine package against the server started by the class rule.
 * Each test opens a screen and types or clicks as a user would, then reads the stored account
 * record back to see what reached the server. The before and after steps reset shared state around
 * every test, and the before step signs in a fresh account. Several tests change the stored token
 * through MotorServer.store() while holding its lock, so that the app's next request goes out with
 * a token the server no longer accepts.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.login.PhonePasswordActivity;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.ralrarix.motorfans.Await.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account screens of the mine package: password, nickname, gender, city, avatar, username, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * The server's JSON record of the account made in signIn; assertions read its fields
     * (password, nickname, token and others) through Await.field.
     */
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        // Reset comes first so a user or screen left by an earlier test cannot leak into this one.
        Await.reset();
        // nanoTime modulo 100000000 keeps the suffix to at most eight digits and gives each test
        // its own name, e.g. "rider12345678", with password "oldpass1".
        user = Await.account("rider" + System.nanoTime() % 100000000, "oldpass1");
        Await.signIn(user);
    }

    @After
    public void signOut() throws Exception {
        Await.reset();
    }

    /**
     * The extra "key" names the field to edit, and the field's current value is stored under that
     * same name; modify("nickname", "") gives key=nickname, nickname="" and a title.
     */
    private static Intent modify(String key, String value) {
        return new Intent().putExtra("key", key).putExtra(key, value).putExtra("title", "修改");
    }

    /**
     * The first click sends a wrong old password and must leave the stored hash at MD5 of
     * "oldpass1". The second click reuses the new-password fields typed earlier, and only then may
     * the hash change to MD5 of "newpass1".
     */
    @Test
    public void changePasswordNeedsTheOldPassword() throws Exception {
        final Activity a = Await.open(ModifyPasswordActivity.class, new Intent());
        type(a, R.id.et_account1, "wrongpass");
        type(a, R.id.et_account, "newpass1");
        type(a, R.id.et_email, "newpass1");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the refusal", () -> "旧密码错误".equals(Await.toast()));
        assertEquals(StringUtil.getMD5("oldpass1"), Await.field(user, "password"));

        type(a, R.id.et_account1, "oldpass1");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the change", a::isFinishing);
        assertEquals(StringUtil.getMD5("newpass1"), Await.field(user, "password"));
    }

    @Test
    public void signedInUserResetsThePasswordByACodeToHisPhone() throws Exception {
        // The store is shared with the server, so it is changed under its lock; signing in again
        // lets the app's userInfo take up the new mobile number.
        synchronized (MotorServer.store()) {
            user.addProperty("mobile", "13800000009");
        }
        Await.signIn(user);
        Activity find = Await.open(FindPassActivity.class, new Intent());
        find.findViewById(R.id.reset_pwd_ll_via_phone).performClick();
        Await.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_right).performClick();
        Intent next = Await.nextActivity();
        assertEquals(PhonePasswordActivity.class.getName(), next.getComponent().getClassName());
        // The SMS code record is searched by the AES-encrypted mobile, so the code the server
        // issued is found by the same form the app sends.
        final String mobile = AESUtils.encrypt(MyApplication.userInfo.getMobile());

        final Activity a = Await.open(PhonePasswordActivity.class, next);
        // The code typed is read straight from the server's latest smsCodes record for that
        // number, and step_tow becoming visible marks that it was accepted.
        type(a, R.id.et_email, Await.field(Await.latest("smsCodes", "mobile", mobile), "code"));
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the second step", () -> a.findViewById(R.id.step_tow).getVisibility() == android.view.View.VISIBLE);
        type(a, R.id.et_pass, "newpass9");
        type(a, R.id.et_repass, "newpass9");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the reset", a::isFinishing);
        assertEquals(StringUtil.getMD5("newpass9"), Await.field(user, "password"));
    }

    /**
     * One character is refused with a toast at once and nothing is sent; six characters pass the 2
     * to 10 limit and must change both the server record and MyApplication.userInfo.
     */
    @Test
    public void nicknameIsSavedOnlyWithinTwoToTenCharacters() throws Exception {
        final Activity a = Await.open(ModifyInfoActivity.class, modify("nickname", ""));
        type(a, R.id.et_modify, "摩");
        a.findViewById(R.id.id_right_title).performClick();
        assertEquals("昵称字数限制2-10字", Await.toast());

        type(a, R.id.et_modify, "风一样的摩友");
        a.findViewById(R.id.id_right_title).performClick();
        Await.until("the save", a::isFinishing);
        assertEquals("风一样的摩友", Await.field(user, "nickname"));
        assertEquals("风一样的摩友", MyApplication.userInfo.getNickname());
    }

    @Test
    public void aBlankValueIsNotSent() throws Exception {
        Activity blank = Await.open(ModifyInfoActivity.class, modify("signature", ""));
        // Only spaces are typed, so the screen must treat whitespace-only input as empty and
        // refuse it with a toast.
        type(blank, R.id.et_modify, "   ");
        blank.findViewById(R.id.id_right_title).performClick();
        assertEquals("请输入更改信息", Await.toast());

        // a blank save would have gone out first and been answered before this one
        final Activity a = Await.open(ModifyInfoActivity.class, modify("nickname", ""));
        type(a, R.id.et_modify, "风一样的摩友");
        a.findViewById(R.id.id_right_title).performClick();
        Await.until("the save", a::isFinishing);
        // The blank screen stays open and the stored signature stays "", showing that no request
        // went out for it.
        assertFalse(blank.isFinishing());
        assertEquals("", Await.field(user, "signature"));
    }

    /**
     * newToken replaces the stored token after sign-in, so the app's request carries a stale one;
     * uid dropping to 0 shows the app signed out, while the screen stays open and the nickname
     * stays unchanged.
     */
    @Test
    public void aTokenTheServerNoLongerKnowsSignsTheUserOut() throws Exception {
        Await.signIn(user);
        synchronized (MotorServer.store()) {
            MotorServer.store().newToken(user);
        }
        Activity a = Await.open(ModifyInfoActivity.class, modify("nickname", ""));
        type(a, R.id.et_modify, "新名字");
        a.findViewById(R.id.id_right_title).performClick();
        Await.until("the sign-out", () -> MyApplication.userInfo.getUid() == 0);
        assertFalse(a.isFinishing());
        assertFalse("新名字".equals(Await.field(user, "nickname")));
    }

    @Test
    public void genderIsSentAsItsCode() throws Exception {
        // The screen opens with "男" as the current gender; choosing rb2 must store the code "2" on
        // the server rather than a label.
        final Activity a = Await.open(ModifyInfoActivity.class, modify("gender", "男"));
        a.findViewById(R.id.rb2).performClick();
        a.findViewById(R.id.id_right_title).performClick();
        Await.until("the save", a::isFinishing);
        assertEquals("2", Await.field(user, "gender"));
    }

    @Test
    public void cityIsChosenFromTheProvincesFile() throws Exception {
        final Activity a = Await.open(CityActivity.class, new Intent());
        final ListView list = a.findViewById(R.id.listview);
        // More than one row shows that the provinces file has been loaded; row 4 of it then opens
        // the city list, which the title check confirms.
        Await.until("the provinces", () -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 4, 4);
        assertEquals("城市", Await.text(a, R.id.id_title));
        // Row 2 of that province's cities is saved, and given the provinces file this gives 深圳市 on
        // the server and in userInfo.
        list.performItemClick(null, 2, 2);
        Await.until("the save", a::isFinishing);
        assertEquals("深圳市", Await.field(user, "city"));
        assertEquals("深圳市", MyApplication.userInfo.getCity());
    }

    @Test
    public void avatarIsUploadedAndServed() throws Exception {
        // Five bytes are written so the served file's length can be checked against that exact
        // count.
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        UserCenter a = Await.open(UserCenter.class, new Intent());
        // The picker result is fed in directly with request code 0x67 and the file path under
        // "k_i", as the picker would return it.
        a.onActivityResult(0x67, Activity.RESULT_OK, new Intent().putExtra("k_i", picture.getPath()));
        Await.until("the upload", () -> !Await.field(user, "avatar").isEmpty());
        Await.until("the new avatar", () -> Await.field(user, "avatar").equals(MyApplication.userInfo.getAvatar()));
        java.net.URLConnection c = new java.net.URL(Await.field(user, "avatar")).openConnection();
        // A content length of 5 matches the five bytes written, showing the URL now in the record
        // serves the uploaded file.
        assertEquals(5, c.getContentLength());
    }

    @Test
    public void usernameChangeCanBeAppliedForOnce() throws Exception {
        // The username row asks for confirmation first; the dialog's right button leads on to
        // ModifyUsernameActivity.
        Await.open(AccountSecurityActivity.class, new Intent()).findViewById(R.id.linear_username).performClick();
        Await.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_right).performClick();
        Activity a = Await.open(ModifyUsernameActivity.class, Await.nextActivity());
        type(a, R.id.et_info, "newname1");
        a.findViewById(R.id.id_commit).performClick();
        Await.until("the application", () -> Await.latest("usernameApplies", "applyName", "newname1") != null);

        // A second application from a fresh screen must be refused on tv_msg and leave no
        // usernameApplies record for "newname2".
        final Activity again = Await.open(ModifyUsernameActivity.class, new Intent());
        type(again, R.id.et_info, "newname2");
        again.findViewById(R.id.id_commit).performClick();
        Await.until("the refusal", () -> "只可申请一次".equals(Await.text(again, R.id.tv_msg)));
        assertEquals(null, Await.latest("usernameApplies", "applyName", "newname2"));
    }

    @Test
    public void aRefusedPhotoUploadEndsTheWait() throws Exception {
        final FeedBackActivity a = Await.open(FeedBackActivity.class, new Intent());
        ArrayList<String> picked = new ArrayList<>();
        // One picture is passed back under "k_p", as the picker returns it with request code 100,
        // so submitting has a photo to upload.
        picked.add(Await.picture("feedback").getPath());
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", picked));
        type(a, R.id.et_info, "地图偶尔不动");
        // Changing the token makes the server refuse the upload; the test then needs the loading
        // dialog closed and submitting false again.
        synchronized (MotorServer.store()) {
            MotorServer.store().newToken(user);
        }
        a.findViewById(R.id.btn_reset).performClick();
        Await.until("the loading dialog to close", () -> Await.dialog(LoadingProgressDialog.class) == null);
        assertFalse(a.submitting);
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        final Activity a = Await.open(FeedBackActivity.class, new Intent());
        type(a, R.id.et_info, "地图偶尔不动");
        a.findViewById(R.id.btn_reset).performClick();
        Await.until("the feedback", a::isFinishing);
        // The feedback record is matched on "autherid", spelled as the server stores it, against
        // the signed-in user's uid.
        JsonObject sent = Await.latest("feedbacks", "autherid", Await.field(user, "uid"));
        assertNotNull(sent);
        assertTrue(Await.field(sent, "content").contains("地图偶尔不动"));
    }

    /**
     * A one-element array that onLoginEvent writes into; it stays false unless a LoginEvent with
     * hasLogin false arrives.
     */
    private final boolean[] loggedOut = new boolean[1];

    /**
     * Only receives events while logOutForgetsTheUser has this test registered with EventBus.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loggedOut[0] = !event.hasLogin;
    }

    @Test
    public void theExitButtonShowsOnReturningSignedIn() throws Exception {
        // Reset first so the settings screen is built signed out and its exit button starts GONE.
        Await.reset();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            assertEquals(View.GONE, settings.get().findViewById(R.id.btn_exit).getVisibility());
            Await.signIn(user);
            // Pause then resume makes the screen look at the sign-in state again; the button must
            // then be VISIBLE.
            settings.pause().resume();
            assertEquals(View.VISIBLE, settings.get().findViewById(R.id.btn_exit).getVisibility());
        } finally {
            // Tearing the controller down in finally ends the activity even when an assertion
            // fails.
            settings.pause().stop().destroy();
        }
    }

    @Test
    public void theSixthTapOnTheVersionCopiesTheDatabaseIntoTheAppsOwnFolder() throws Exception {
        Activity a = Await.open(SettingActivity.class, new Intent());
        a.openOrCreateDatabase("motorfans.db", 0, null).close(); // the app's database, which the splash makes
        // Six taps on the version row are needed; the copy must land in the app's external files
        // folder and not in the external storage root.
        for (int i = 0; i < 6; i++) a.findViewById(R.id.ll_version).performClick();
        assertTrue(new File(a.getExternalFilesDir(null), "jdd_motorfans.db").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "jdd_motorfans.db").exists());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        Activity a = Await.open(SettingActivity.class, new Intent());
        // Registered only around the click and unregistered in finally, so the subscription cannot
        // outlive this test.
        EventBus.getDefault().register(this);
        try {
            a.findViewById(R.id.btn_exit).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(loggedOut[0]);
        assertTrue(a.isFinishing());
        assertEquals(0, MyApplication.userInfo.getUid());
        // String.valueOf turns a null token into "null", so the check also holds when the app
        // dropped its token altogether.
        assertFalse(String.valueOf(MyApplication.userInfo.getToken()).equals(Await.field(user, "token")));
    }
}
