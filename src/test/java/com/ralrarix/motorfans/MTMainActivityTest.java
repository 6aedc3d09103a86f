package com.ralrarix.motorfans;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

        Await.until("the user logged out", () -> MyApplication.userInfo.getUid() == 0);
        assertFalse(Utility.checkHasLogin());
        assertEquals("", SharePrefrenceUtil.getInstance().read("token", ""));
    }
}
