package com.ralrarix.motorfans;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * For the app's tests: lets the main looper and the app's own threads (network, database, Glide)
 * work until a condition holds, runs the IntentServices the app starts, and signs a user in.
 */
public final class Await {
    public interface Condition {
        boolean holds() throws Exception;
    }

    private Await() {
    }

    public static void until(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowMainLooper().idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The next activity the app starts. */
    public static Intent nextActivity() throws Exception {
        final Intent[] next = new Intent[1];
        until("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the IntentService of that class that the app has started (others started before it are passed over). */
    public static void runStartedService(Class<? extends IntentService> service) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildIntentService(service, started).create().handleIntent().destroy();
                return;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Makes an account on the server stand-in and signs the app in with it; returns its uid. */
    public static int signIn(String name) {
        RuntimeEnvironment.getApplication();
        Store store = MotorServer.store();
        int uid;
        String token;
        synchronized (store) {
            JsonObject u = store.addUser(name, "");
            uid = u.get("uid").getAsInt();
            token = store.newToken(u);
        }
        MyApplication.userInfo.setUid(uid);
        MyApplication.userInfo.setUsername(name);
        MyApplication.userInfo.setToken(token);
        MotorHttpClient.changeToken(token);
        return uid;
    }
}
