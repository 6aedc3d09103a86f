/*
 * Tests that a sign-in survives an app start. login() does what the login screens do: it fills
 * MyApplication.userInfo from the reply JSON and stores uid and token in preferences. restart()
 * replaces userInfo with an empty entity and calls MyApplication's private restoreUserInfo by
 * reflection, as the app does at start. setUp resets userInfo before each test.
 */
package com.ralrarix.motorfans.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserInfoEntityTest {

    /**
     * The restore test expects this exact string back from getUserInfoJsonString, so the JSON is
     * kept verbatim and not rebuilt field by field.
     */
    private static final String JSON =
            "{\"uid\":12,\"token\":\"tk12\",\"username\":\"rider\",\"gender\":\"2\",\"followers\":3}";

    @Before
    public void setUp() {
        MyApplication.userInfo = new UserInfoEntity();
    }

    /** Runs what MyApplication does at start: a new user restored from the stored values. */
    private UserInfoEntity restart() throws Exception {
        MyApplication.userInfo = new UserInfoEntity();
        // restoreUserInfo is private and takes no arguments, so it is looked up and made
        // accessible by reflection.
        Method restore = MyApplication.class.getDeclaredMethod("restoreUserInfo");
        restore.setAccessible(true);
        restore.invoke(MyApplication.getInstance());
        return MyApplication.userInfo;
    }

    /** Signs in the way the login screens do: the reply's data, then uid and token kept. */
    private void login() {
        UserInfoEntity.setUserInfo(MyApplication.userInfo, JSON);
        SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
    }

    @Test
    public void loginIsStoredAndRestoredAtStart() throws Exception {
        login();
        assertEquals("rider", MyApplication.userInfo.getUsername());

        UserInfoEntity restored = restart();
        assertEquals(12, restored.getUid());
        assertEquals("tk12", restored.getToken());
        // The whole reply JSON is restored, not only the uid and token kept in login().
        assertEquals(JSON, restored.getUserInfoJsonString());
    }

    @Test
    public void clearedUserIsNotRestored() throws Exception {
        login();
        // Clearing must also remove the stored values, since restart() restores from them.
        UserInfoEntity.clearUserInfo(MyApplication.userInfo);

        UserInfoEntity restored = restart();
        // A restart with nothing stored leaves the defaults: uid 0 and null token and JSON.
        assertEquals(0, restored.getUid());
        assertNull(restored.getToken());
        assertNull(restored.getUserInfoJsonString());
    }
}
