/*
 * Tests the WeChat row of the account security screen: binding through WeChat sign-in, unbinding
 * after a confirmation, and keeping the binding when no phone is set. Await.reset runs before and
 * after each test. signedIn makes an account that already has a WeChat union id and the given
 * mobile, then signs in with it. Each test opens AccountSecurityActivity, clicks the WeChat row
 * and reads the status text, then checks the account's fields through Await.field.
 */
package com.ralrarix.motorfans.modules.mine.security;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Account security: WeChat binding, and unbinding only with a phone to log in with. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountSecurityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    @After
    public void signOut() throws Exception {
        Await.reset();
    }

    private static JsonObject signedIn(String name, String mobile) {
        JsonObject user = Await.account(name, "secret1");
        // The two fields are written while holding the lock on the object MotorServer.store()
        // returns, the same lock other tests take before changing the store.
        synchronized (MotorServer.store()) {
            // wechat becomes union- plus the name, so rider6 gets union-rider6, the value the
            // no-phone test expects to survive.
            user.addProperty("wechat", "union-" + name);
            user.addProperty("mobile", mobile);
        }
        Await.signIn(user);
        return user;
    }

    @Test
    public void weChatIsBoundThroughWeChatSignIn() throws Exception {
        MyApplication.iwxapi = null; // an earlier test's, whose application is gone
        // Sets WXAPIFactory.ACCOUNT_PROPERTY to rider7, the same name as the account made next,
        // before the screen starts the WeChat flow.
        System.setProperty(WXAPIFactory.ACCOUNT_PROPERTY, "rider7");
        JsonObject user = Await.account("rider7", "secret1");
        Await.signIn(user);
        final Activity a = Await.open(AccountSecurityActivity.class, new Intent());
        a.findViewById(R.id.account_security_ll_wechat).performClick();
        Await.open(WXEntryActivity.class, Await.nextActivity()); // WeChat answers through it
        Await.until("the binding", () -> "已绑定".equals(Await.text(a, R.id.account_security_tv_wechat)));
        // The unionid on the latest "wechatUsers" row for rider7 must equal the account's wechat
        // field, which links the two records.
        assertEquals(Await.field(Await.latest("wechatUsers", "account", "rider7"), "unionid"), Await.field(user, "wechat"));
    }

    @Test
    public void unbindingWeChatClearsItOnTheServer() throws Exception {
        JsonObject user = signedIn("rider5", "enc-phone-5");
        final Activity a = Await.open(AccountSecurityActivity.class, new Intent());
        assertEquals("已绑定", Await.text(a, R.id.account_security_tv_wechat));
        a.findViewById(R.id.account_security_ll_wechat).performClick();
        // Unbinding is confirmed through the right-hand button of the ShowDialog that the click
        // opens.
        Await.dialog(ShowDialog.class).findViewById(R.id.btn_dialog_right).performClick();
        Await.until("the unbinding", () -> "绑定".equals(Await.text(a, R.id.account_security_tv_wechat)));
        // Both the server-side account and the in-app MyApplication.userInfo must end with an
        // empty wechat value.
        assertEquals("", Await.field(user, "wechat"));
        assertEquals("", MyApplication.userInfo.getWechat());
    }

    @Test
    public void withoutAPhoneWeChatStaysBound() throws Exception {
        // An empty mobile means no phone is left to log in with once WeChat is removed.
        JsonObject user = signedIn("rider6", "");
        Activity a = Await.open(AccountSecurityActivity.class, new Intent());
        a.findViewById(R.id.account_security_ll_wechat).performClick();
        // A dialog still appears, but no button is clicked. The account's wechat value and the 已绑定
        // status stay as they were.
        assertNotNull(Await.dialog(ShowDialog.class));
        assertEquals("union-rider6", Await.field(user, "wechat"));
        assertEquals("已绑定", Await.text(a, R.id.account_security_tv_wechat));
    }
}
