/*
 * Drives each login-package screen against the server and checks the outcome on both sides: the
 * signed-in user in MyApplication.userInfo and the records in the server's store. Await.reset runs
 * before and after every test, so each one starts signed out. The SMS tests share requestCode,
 * which types a phone, asks for a code and reads that code back from the store. Records are
 * changed directly only under the store's lock.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motoqixing.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ralrarix.motorfans.Await.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login package's jobs: password and SMS-code login, register, bind phone, reset password by phone, WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginJobsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    @After
    public void signOut() throws Exception {
        Await.reset();
    }

    /** Asks for an SMS code from the screen and returns the code the server sent to that phone. */
    static String requestCode(Activity a, int phoneField, String phone) throws Exception {
        type(a, phoneField, phone);
        // The smsCodes records are looked up by the AES-encrypted phone, so the same encryption is
        // applied to the key here.
        final String mobile = AESUtils.encrypt(phone);
        // String.valueOf turns a missing record into the text null, so the first code ever sent to
        // a phone also counts as a change.
        final String before = String.valueOf(Await.latest("smsCodes", "mobile", mobile));
        a.findViewById(R.id.btn_getcode).performClick();
        Await.until("an SMS code", () -> !before.equals(String.valueOf(Await.latest("smsCodes", "mobile", mobile))));
        // Waiting for the success toast as well makes sure the screen has handled the reply before
        // the caller types on.
        Await.until("the screen to hear of it", () -> "获取验证码成功".equals(Await.toast()));
        // Returns the code field of the newest record for the phone.
        return Await.field(Await.latest("smsCodes", "mobile", mobile), "code");
    }

    @Test
    public void passwordLoginSignsTheUserInAndClosesTheScreen() throws Exception {
        JsonObject user = Await.account("rider1", "secret1");
        final Activity a = Await.open(LoginActivity.class, new Intent());
        type(a, R.id.et_account, "rider1");
        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the login screen to close", a::isFinishing);
        // Both the uid and the token of the stored account must have reached the app's user info.
        assertEquals(Await.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertEquals(Await.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Await.account("rider2", "secret2");
        final Activity a = Await.open(LoginActivity.class, new Intent());
        type(a, R.id.et_account, "rider2");
        type(a, R.id.et_password, "secret9");
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the error", () -> "用户名或密码错误".equals(Await.text(a, R.id.tv_account)));
        assertFalse(a.isFinishing());
        // A wrong password leaves no one signed in, so the uid is still 0 after the reset.
        assertEquals(0, MyApplication.userInfo.getUid());
    }

    @Test
    public void codeLoginOfAnUnknownPhoneRegistersItAfterTheUserAgrees() throws Exception {
        final Activity a = Await.open(LoginActivity.class, new Intent());
        String code = requestCode(a, R.id.et_account1, "13800000001");
        type(a, R.id.et1_password, code);
        a.findViewById(R.id.btn_login1).performClick();
        // An unknown phone gets a CommonDialog, and its left button counts as agreeing to
        // register.
        Await.until("the offer to register", () -> Await.dialog(CommonDialog.class) != null);
        synchronized (MotorServer.store()) { // the reply waits for the collector
            Await.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_left).performClick();
            System.gc();
        }
        Intent next = Await.nextActivity();
        assertEquals(MTMainActivity.class.getName(), next.getComponent().getClassName());
        // The new account is found by the plain phone number, unlike the encrypted smsCodes
        // records.
        JsonObject user = Await.latest("users", "mobile", "13800000001");
        assertEquals(Await.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertEquals(Await.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void registerThenRegisteringTheSamePhoneAgainOffersToLogIn() throws Exception {
        Activity a = Await.open(RegistActivity.class, new Intent());
        type(a, R.id.et_password, requestCode(a, R.id.et_account, "13800000002"));
        synchronized (MotorServer.store()) { // the reply waits for the collector
            a.findViewById(R.id.btn_login).performClick();
            System.gc();
        }
        Await.until("the account", a::isFinishing);
        // The registration screen finishes with a result intent whose result extra is yes.
        assertEquals("yes", shadowOf(a).getResultIntent().getStringExtra("result"));
        JsonObject user = Await.latest("users", "mobile", "13800000002");
        assertEquals(Await.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));

        final Activity again = Await.open(RegistActivity.class, new Intent());
        type(again, R.id.et_password, requestCode(again, R.id.et_account, "13800000002"));
        again.findViewById(R.id.btn_login).performClick();
        // The second attempt must be refused with the server's text and must leave the screen
        // open.
        Await.until("the server's answer", () -> "该手机号已注册".equals(Await.text(again, R.id.tv_account)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void bindPhoneGivesTheSignedInAccountThePhoneOnlyWithTheRightCode() throws Exception {
        JsonObject user = Await.account("rider3", "secret3");
        Await.signIn(user);
        final Activity a = Await.open(BindPhoneActivity.class, new Intent().putExtra("forget", "2"));
        String code = requestCode(a, R.id.et_account, "13800000003");
        // The wrong code is chosen to differ from the real one: 111111 when the real code is
        // 000000, and 000000 otherwise.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_bind).performClick();
        Await.until("the refusal", () -> "验证码错误".equals(Await.toast()));
        // A refused code leaves the account's mobile empty.
        assertEquals("", Await.field(user, "mobile"));

        type(a, R.id.et_code, code);
        a.findViewById(R.id.btn_bind).performClick();
        Await.until("the binding", a::isFinishing);
        assertEquals("13800000003", Await.field(user, "mobile"));
        assertEquals(Await.field(user, "mobile"), MyApplication.userInfo.getMobile());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        JsonObject user = Await.account("rider4", "secret4");
        synchronized (MotorServer.store()) {
            // The phone is put on the stored account directly, so the code request below matches
            // this account.
            user.addProperty("mobile", "13800000004");
        }
        final Activity a = Await.open(PassPhoneActivity.class, new Intent().putExtra("forget", "1"));
        type(a, R.id.et_email, requestCode(a, R.id.et_account, "13800000004"));
        a.findViewById(R.id.btn_sure).performClick();
        // step_tow becomes visible once the code is accepted, and the new password is typed in
        // that step.
        Await.until("the second step", () -> a.findViewById(R.id.step_tow).getVisibility() == android.view.View.VISIBLE);
        type(a, R.id.et_pass, "newsecret4");
        type(a, R.id.et_repass, "newsecret4");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the reset", a::isFinishing);
        // The store keeps the MD5 of the new password, and after the reset the user is signed in.
        assertEquals(StringUtil.getMD5("newsecret4"), Await.field(user, "password"));
        assertEquals(Await.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
    }

    @Test
    public void forgottenPasswordIsResetByEmailCodeOnlyForTheAccountsEmail() throws Exception {
        JsonObject user = Await.account("rider8", "secret8");
        synchronized (MotorServer.store()) {
            user.addProperty("email", "rider8@example.com");
        }
        final Activity a = Await.open(ForgetPasswordActivity.class, new Intent());
        type(a, R.id.et_account, "rider8");
        // An email that doesn't match the account must be refused with the server's message first.
        type(a, R.id.et_email, "other@example.com");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the refusal", () -> "用户名与邮箱不匹配".equals(Await.text(a, R.id.tv_msg)));

        type(a, R.id.et_email, "rider8@example.com");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the second step", () -> a.findViewById(R.id.step_tow).getVisibility() == android.view.View.VISIBLE);
        // The email code is read from the newest emailCodes record for that username.
        type(a, R.id.et_code, Await.field(Await.latest("emailCodes", "username", "rider8"), "code"));
        type(a, R.id.et_pass, "newsecret8");
        type(a, R.id.et_repass, "newsecret8");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the reset", a::isFinishing);
        assertEquals(StringUtil.getMD5("newsecret8"), Await.field(user, "password"));
        assertEquals(Await.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void weChatAccountIsJoinedToAPasswordAccount() throws Exception {
        JsonObject account = Await.account("rider10", "secret10");
        // An account with no name and no password, given only a WeChat union id, stands for a
        // WeChat-only user.
        JsonObject weChat = Await.account("", "");
        synchronized (MotorServer.store()) {
            weChat.addProperty("wechat", "union-10");
        }
        Await.signIn(weChat);
        Activity a = Await.open(BindAccountActivity.class, new Intent());
        type(a, R.id.et_account, "rider10");
        type(a, R.id.et_password, "secret10");
        a.findViewById(R.id.btn_login).performClick();
        // The wait ends once the app holds the password account's token. By then the union id has
        // moved onto that account and the WeChat-only user is deleted.
        Await.until("the joined account", () -> Await.field(account, "token").equals(MyApplication.userInfo.getToken()));
        assertEquals("union-10", Await.field(account, "wechat"));
        assertEquals(Await.field(account, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertNull(Await.latest("users", "uid", Await.field(weChat, "uid")));
    }

    @Test
    public void weChatSignInTakesANewWeChatUserToBindingAndSignsInABoundOne() throws Exception {
        MyApplication.iwxapi = null; // an earlier test's, whose application is gone
        // The property names the account that WXAPIFactory answers for; the wechatUsers record for
        // rider11 is looked up by that same value below.
        System.setProperty(WXAPIFactory.ACCOUNT_PROPERTY, "rider11");
        Activity a = Await.open(LoginActivity.class, new Intent());
        a.findViewById(R.id.login_wx).performClick();
        Await.open(WXEntryActivity.class, Await.nextActivity()); // WeChat answers through it
        // A WeChat user with no bound account is sent to BindAccountActivity, yet it is already
        // signed in as a new user carrying the union id and the WeChat nickname.
        assertEquals(BindAccountActivity.class.getName(), Await.nextActivity().getComponent().getClassName());
        JsonObject weChat = Await.latest("users", "wechat", Await.field(Await.latest("wechatUsers", "account", "rider11"), "unionid"));
        assertEquals(Await.field(weChat, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertEquals("rider11", Await.field(weChat, "nickname"));

        synchronized (MotorServer.store()) {
            // Giving this user a username makes it a bound account, so the second WeChat sign-in
            // closes the login screen.
            weChat.addProperty("username", "rider11");
        }
        final Activity again = Await.open(LoginActivity.class, new Intent());
        again.findViewById(R.id.login_wx).performClick();
        Await.open(WXEntryActivity.class, Await.nextActivity());
        Await.until("the login screen to close", again::isFinishing);
        assertEquals(Await.field(weChat, "token"), MyApplication.userInfo.getToken());
        assertEquals("rider11", MyApplication.userInfo.getUsername());
    }
}
