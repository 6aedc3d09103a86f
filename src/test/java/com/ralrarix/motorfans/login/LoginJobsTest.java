package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.AESUtils;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ralrarix.motorfans.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login package's jobs: password and SMS-code login, register, bind phone, reset password by phone, WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MotorServer.start();
    }

    @AfterClass
    public static void stopServer() {
        MotorServer.stop();
    }

    @Before
    @After
    public void signOut() throws Exception {
        Accounts.reset();
    }

    /** Asks for an SMS code from the screen and returns the code the server sent to that phone. */
    static String requestCode(Activity a, int phoneField, String phone) throws Exception {
        type(a, phoneField, phone);
        final String mobile = AESUtils.encrypt(phone);
        final String before = String.valueOf(Accounts.find("smsCodes", "mobile", mobile));
        a.findViewById(R.id.btn_getcode).performClick();
        Await.until("an SMS code", () -> !before.equals(String.valueOf(Accounts.find("smsCodes", "mobile", mobile))));
        Await.until("the screen to hear of it", () -> "获取验证码成功".equals(Accounts.toast()));
        return Accounts.field(Accounts.find("smsCodes", "mobile", mobile), "code");
    }

    @Test
    public void passwordLoginSignsTheUserInAndClosesTheScreen() throws Exception {
        JsonObject user = Accounts.add("rider1", "secret1");
        final Activity a = Accounts.open(LoginActivity.class, new Intent());
        type(a, R.id.et_account, "rider1");
        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the login screen to close", a::isFinishing);
        assertEquals(Accounts.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertEquals(Accounts.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Accounts.add("rider2", "secret2");
        final Activity a = Accounts.open(LoginActivity.class, new Intent());
        type(a, R.id.et_account, "rider2");
        type(a, R.id.et_password, "secret9");
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the error", () -> "用户名或密码错误".equals(Accounts.text(a, R.id.tv_account)));
        assertFalse(a.isFinishing());
        assertEquals(0, MyApplication.userInfo.getUid());
    }

    @Test
    public void codeLoginOfAnUnknownPhoneRegistersItAfterTheUserAgrees() throws Exception {
        final Activity a = Accounts.open(LoginActivity.class, new Intent());
        String code = requestCode(a, R.id.et_account1, "13800000001");
        type(a, R.id.et1_password, code);
        a.findViewById(R.id.btn_login1).performClick();
        Await.until("the offer to register", () -> Accounts.dialog(CommonDialog.class) != null);
        Accounts.dialog(CommonDialog.class).findViewById(R.id.btn_dialog_left).performClick();
        Intent next = Await.nextActivity();
        assertEquals(MTMainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = Accounts.find("users", "mobile", AESUtils.encrypt("13800000001"));
        assertEquals(Accounts.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertEquals(Accounts.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void registerThenRegisteringTheSamePhoneAgainOffersToLogIn() throws Exception {
        Activity a = Accounts.open(RegistActivity.class, new Intent());
        type(a, R.id.et_password, requestCode(a, R.id.et_account, "13800000002"));
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the account", a::isFinishing);
        assertEquals("yes", shadowOf(a).getResultIntent().getStringExtra("result"));
        JsonObject user = Accounts.find("users", "mobile", AESUtils.encrypt("13800000002"));
        assertEquals(Accounts.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));

        final Activity again = Accounts.open(RegistActivity.class, new Intent());
        type(again, R.id.et_password, requestCode(again, R.id.et_account, "13800000002"));
        again.findViewById(R.id.btn_login).performClick();
        Await.until("the server's answer", () -> "该手机号已注册".equals(Accounts.text(again, R.id.tv_account)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void bindPhoneGivesTheSignedInAccountThePhoneOnlyWithTheRightCode() throws Exception {
        JsonObject user = Accounts.add("rider3", "secret3");
        Accounts.signIn(user);
        final Activity a = Accounts.open(BindPhoneActivity.class, new Intent().putExtra("forget", "2"));
        String code = requestCode(a, R.id.et_account, "13800000003");
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_bind).performClick();
        Await.until("the refusal", () -> "验证码错误".equals(Accounts.toast()));
        assertEquals("", Accounts.field(user, "mobile"));

        type(a, R.id.et_code, code);
        a.findViewById(R.id.btn_bind).performClick();
        Await.until("the binding", a::isFinishing);
        assertEquals(AESUtils.encrypt("13800000003"), Accounts.field(user, "mobile"));
        assertEquals(Accounts.field(user, "mobile"), MyApplication.userInfo.getMobile());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        JsonObject user = Accounts.add("rider4", "secret4");
        synchronized (MotorServer.store()) {
            user.addProperty("mobile", AESUtils.encrypt("13800000004"));
        }
        final Activity a = Accounts.open(PassPhoneActivity.class, new Intent().putExtra("forget", "1"));
        type(a, R.id.et_email, requestCode(a, R.id.et_account, "13800000004"));
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the second step", () -> a.findViewById(R.id.step_tow).getVisibility() == android.view.View.VISIBLE);
        type(a, R.id.et_pass, "newsecret4");
        type(a, R.id.et_repass, "newsecret4");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the reset", a::isFinishing);
        assertEquals(StringUtil.getMD5("newsecret4"), Accounts.field(user, "password"));
        assertEquals(Accounts.field(user, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
    }

    @Test
    public void forgottenPasswordIsResetByEmailCodeOnlyForTheAccountsEmail() throws Exception {
        JsonObject user = Accounts.add("rider8", "secret8");
        synchronized (MotorServer.store()) {
            user.addProperty("email", "rider8@example.com");
        }
        final Activity a = Accounts.open(ForgetPasswordActivity.class, new Intent());
        type(a, R.id.et_account, "rider8");
        type(a, R.id.et_email, "other@example.com");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the refusal", () -> "用户名与邮箱不匹配".equals(Accounts.text(a, R.id.tv_msg)));

        type(a, R.id.et_email, "rider8@example.com");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the second step", () -> a.findViewById(R.id.step_tow).getVisibility() == android.view.View.VISIBLE);
        type(a, R.id.et_code, Accounts.field(Accounts.find("emailCodes", "username", "rider8"), "code"));
        type(a, R.id.et_pass, "newsecret8");
        type(a, R.id.et_repass, "newsecret8");
        a.findViewById(R.id.btn_sure).performClick();
        Await.until("the reset", a::isFinishing);
        assertEquals(StringUtil.getMD5("newsecret8"), Accounts.field(user, "password"));
        assertEquals(Accounts.field(user, "token"), MyApplication.userInfo.getToken());
    }

    @Test
    public void weChatAccountIsJoinedToAPasswordAccount() throws Exception {
        JsonObject account = Accounts.add("rider10", "secret10");
        JsonObject weChat = Accounts.add("", "");
        synchronized (MotorServer.store()) {
            weChat.addProperty("wechat", "union-10");
        }
        Accounts.signIn(weChat);
        Activity a = Accounts.open(BindAccountActivity.class, new Intent());
        type(a, R.id.et_account, "rider10");
        type(a, R.id.et_password, "secret10");
        a.findViewById(R.id.btn_login).performClick();
        Await.until("the joined account", () -> Accounts.field(account, "token").equals(MyApplication.userInfo.getToken()));
        assertEquals("union-10", Accounts.field(account, "wechat"));
        assertEquals(Accounts.field(account, "uid"), String.valueOf(MyApplication.userInfo.getUid()));
        assertNull(Accounts.find("users", "uid", Accounts.field(weChat, "uid")));
    }

    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() throws Exception {
        Activity a = Accounts.open(LoginActivity.class, new Intent());
        a.findViewById(R.id.login_wx).performClick();
        assertEquals("请先安装微信应用", Accounts.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
