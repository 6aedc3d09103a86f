package com.ralrarix.motorfans;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MTMainActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MotorServer.start();
    }

    @AfterClass
    public static void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void aTokenTheServerRefusesLogsTheUserOut() throws Exception {
        RuntimeEnvironment.getApplication();
        MyApplication.userInfo.setUid(77);
        MyApplication.userInfo.setToken("expired-token");
        SharePrefrenceUtil.getInstance().keep("uid", 77);
        SharePrefrenceUtil.getInstance().keep("token", "expired-token");

        Robolectric.buildActivity(MTMainActivity.class).setup();

        Await.until("the user logged out", () -> MyApplication.userInfo.getUid() == 0);
        assertFalse(Utility.checkHasLogin());
        assertEquals("", SharePrefrenceUtil.getInstance().read("token", ""));
    }
}
