/*
 * Robolectric tests of the main screen with the server rule running: a session the server refuses
 * ends in logout, and back exits only on a second press soon enough after the first.
 */
package com.ralrarix.motorfans;

import android.view.KeyEvent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MTMainActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aTokenTheServerRefusesLogsTheUserOut() throws Exception {
        RuntimeEnvironment.getApplication();
        MyApplication.userInfo.setUid(77);
        MyApplication.userInfo.setToken("expired-token");
        SharePrefrenceUtil.getInstance().keep("uid", 77);
        SharePrefrenceUtil.getInstance().keep("token", "expired-token");

        Robolectric.buildActivity(MTMainActivity.class).setup();

        // Await.until idles the main looper in 100 ms steps for up to 30 s, so the logout can come
        // from a background reply; a uid of 0 marks it.
        Await.until("the user logged out", () -> MyApplication.userInfo.getUid() == 0);
        assertFalse(Utility.checkHasLogin());
        assertEquals("", SharePrefrenceUtil.getInstance().read("token", ""));
    }

    @Test
    public void backLeavesOnlyWhenPressedAgainWithinTwoSeconds() throws Exception {
        // Clears the toasts kept from earlier tests, so toast() reads the one this screen shows.
        Await.reset();
        MTMainActivity main = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", Await.toast());
        // 2500 ms is past the two-second window, so this second press must not exit.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // 1900 ms after the previous press is within the window, so this press finishes the
        // screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
