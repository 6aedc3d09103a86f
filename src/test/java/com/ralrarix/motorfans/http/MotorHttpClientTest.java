/*
 * Checks that the HTTP client sends the signed-in user's token with each request and stops sending
 * it once the user is cleared, by asking the server's principal endpoint who is calling. The
 * principal helper turns both callback paths into a JSON string. While it waits it pumps the main
 * looper, so replies posted to the main thread get delivered.
 */
package com.ralrarix.motorfans.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotorHttpClientTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /** Asks the API who the current token belongs to, the way the screens do, and waits for the answer. */
    private static JsonObject principal() throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result out.
        final String[] answer = new String[1];
        MotorHttpClient.get("uic/info/principal", null, "tag", new StringCallback() {
            // A transport failure becomes code -2, so the caller can still parse a reply.
            @Override public void onError(Call call, Exception e, int id) { answer[0] = "{\"code\":-2}"; }
            @Override public void onResponse(String response, int id) { answer[0] = response; }
        });
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper every
        // time so callbacks queued there run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer[0]);
        return new JsonParser().parse(answer[0]).getAsJsonObject();
    }

    @Test
    public void loginHandsItsTokenToTheRequestsAndLogoutTakesItBack() throws Exception {
        JsonObject user;
        // The user and its token are made directly in the store under its lock; the user is then
        // replaced by the store's ownUser result, which the test stores as the app's user info.
        synchronized (MotorServer.store()) {
            user = MotorServer.store().addUser("rider", "pw");
            MotorServer.store().newToken(user);
            user = MotorServer.store().ownUser(user);
        }
        MyApplication.userInfo = new UserInfoEntity();
        UserInfoEntity.setUserInfo(MyApplication.userInfo, user.toString());

        JsonObject mine = principal();
        assertEquals(0, mine.get("code").getAsInt());
        assertEquals(user.get("uid").getAsInt(), mine.getAsJsonObject("data").get("uid").getAsInt());

        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
        // With the user cleared the same request is refused with 1003, the code that MyCallBack
        // treats as a token error.
        assertEquals(1003, principal().get("code").getAsInt());
    }
}
