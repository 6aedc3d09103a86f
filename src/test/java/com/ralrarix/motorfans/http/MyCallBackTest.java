/*
 * Unit tests for how MyCallBack maps failures and replies. Probe subclasses it to record what the
 * callback hands on. Recorder is registered on the default EventBus around each test and collects
 * the events the callback posts. Errors are fed in directly with a null Call, and result JSON goes
 * straight to processResult and analyzeResult with no server.
 */
package com.ralrarix.motorfans.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyCallBackTest {

    private MyApplication app;
    private final Recorder recorder = new Recorder();

    /** Keeps the mapped error and the body handed on. */
    private static class Probe extends MyCallBack {
        int code;
        String msg;
        String body;

        @Override
        public void onError(int errorCode, String msg) {
            this.code = errorCode;
            this.msg = msg;
        }

        @Override
        public void onSuccess(String msg) {
            body = msg;
        }
    }

    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onTokenError(TokenErrorEntity event) {
            events.add(event);
        }

        @Subscribe
        public void onLogin(LoginEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        app = MyApplication.getInstance();
        // Each test gets a fresh user info, so one test's sign-in can't carry into another.
        MyApplication.userInfo = new UserInfoEntity();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        // Unregistering stops this test's recorder from receiving events posted by later tests.
        EventBus.getDefault().unregister(recorder);
    }

    @Test
    public void connectedTimeoutIsNetErrorAndOtherFailuresAreServerErrors() {
        Probe timeout = new Probe();
        // With Robolectric's default connected network, a timeout maps to ERROR_NET with the
        // timeout message, while any other IOException maps to ERROR_SERVER.
        timeout.onError(null, new SocketTimeoutException(), 0);
        assertEquals(MyCallBack.ERROR_NET, timeout.code);
        assertEquals(app.getString(R.string.error_net_timeout), timeout.msg);

        Probe other = new Probe();
        other.onError(null, new IOException("500"), 0);
        assertEquals(MyCallBack.ERROR_SERVER, other.code);
        assertEquals(app.getString(R.string.error_server), other.msg);
    }

    @Test
    public void offlineEveryFailureIsNoNet() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, and then even a plain IOException maps to ERROR_NET
        // with the no-network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        Probe probe = new Probe();
        probe.onError(null, new IOException("refused"), 0);
        assertEquals(MyCallBack.ERROR_NET, probe.code);
        assertEquals(app.getString(R.string.error_no_net), probe.msg);
    }

    @Test
    public void responseIsHandedOnAndOnlyCodeZeroPasses() {
        Probe probe = new Probe();
        // The raw body reaches onSuccess unchanged.
        probe.onResponse("{\"code\":0,\"data\":5}", 1);
        assertEquals("{\"code\":0,\"data\":5}", probe.body);
        assertTrue(probe.processResult("{\"code\":0}", app, false));
        assertTrue(probe.analyzeResult("{\"code\":0}", null, false));
        assertFalse(probe.processResult("{\"code\":1001,\"msg\":\"bad\"}", app, false));
        assertFalse(probe.analyzeResult("{\"code\":2,\"msg\":\"bad\"}", null, false));
        // Code 0 alone is not enough for processResult when the context is null, whereas
        // analyzeResult above accepts code 0 with a null second argument.
        assertFalse(probe.processResult("{\"code\":0}", null, false));
    }

    @Test
    public void tokenErrorClearsTheUser() {
        UserInfoEntity.setUserInfo(MyApplication.userInfo, "{\"uid\":7,\"token\":\"tk\",\"username\":\"rider\"}");
        SharePrefrenceUtil.getInstance().keep("uid", 7);
        SharePrefrenceUtil.getInstance().keep("token", "tk");

        // Code 1003 fails the result and also signs the user out.
        assertFalse(new Probe().processResult("{\"code\":1003,\"msg\":\"请重新登录\"}", app, false));

        assertEquals(0, MyApplication.userInfo.getUid());
        assertNull(MyApplication.userInfo.getToken());
        assertNull(MyApplication.userInfo.getUsername());
        // The read uses a default of -1, so a result of 0 shows the stored uid was overwritten
        // with 0 rather than removed.
        assertEquals(0, (int) SharePrefrenceUtil.getInstance().read("uid", -1));
        // There must be exactly two events in this order: the token error first, then a login
        // event with hasLogin false.
        assertEquals(2, recorder.events.size());
        assertTrue(recorder.events.get(0) instanceof TokenErrorEntity);
        assertFalse(((LoginEvent) recorder.events.get(1)).hasLogin);
    }

    @Test
    public void otherErrorsKeepTheUser() {
        UserInfoEntity.setUserInfo(MyApplication.userInfo, "{\"uid\":7,\"token\":\"tk\"}");
        // Code 1002 also fails the result, but it clears nothing and posts no event.
        assertFalse(new Probe().analyzeResult("{\"code\":1002,\"msg\":\"x\"}", "tip", false));
        assertEquals(7, MyApplication.userInfo.getUid());
        assertTrue(recorder.events.isEmpty());
    }
}
