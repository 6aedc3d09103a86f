package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** For the accounts part's tests: accounts on the server stand-in, a signed-in user, typing and the toast shown last. */
public final class Accounts {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Accounts() {
    }

    /**
     * Before and after each test: the screens it opened are destroyed (they leave the event bus), nobody signed in (the app's preferences helper outlives a test's
     * application) and no toast kept from an earlier test's application, so ShadowToast sees the next.
     */
    public static void reset() throws Exception {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
        for (String[] f : new String[][]{{"com.ralrarix.motorfans.common.ui.OrangeToast", "toast"},
                {"com.zenderen.android.util.OrangeToast", "mToast"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Opens a screen the way the app starts it; {@link #reset()} destroys it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /** A new account on the server with that password (stored as the app sends it, MD5). */
    public static JsonObject add(String username, String password) {
        Store s = MotorServer.store();
        synchronized (s) {
            return s.addUser(username, StringUtil.getMD5(password));
        }
    }

    /** Signs the user in the way the login screens do on success. */
    public static void signIn(JsonObject user) {
        Store s = MotorServer.store();
        String json;
        synchronized (s) {
            s.newToken(user);
            json = s.ownUser(user).toString();
        }
        UserInfoEntity.setUserInfo(MyApplication.userInfo, json);
    }

    /** A field of a stored record, read under the store's lock. */
    public static String field(JsonObject record, String name) {
        synchronized (MotorServer.store()) {
            return Store.str(record, name);
        }
    }

    /** The latest record of a table whose field has the value, or null. */
    public static JsonObject find(String table, String field, Object value) {
        Store s = MotorServer.store();
        synchronized (s) {
            java.util.List<JsonObject> all = s.findAll(table, field, value);
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the toast shown last (the app's orange toasts carry it in their own view). */
    public static String toast() {
        org.robolectric.shadows.ShadowLooper.shadowMainLooper().idle();
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.tv_orange_toast) != null) {
            return ((TextView) t.getView().findViewById(R.id.tv_orange_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog of that class shown last, or null. */
    public static Dialog dialog(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = d;
        return found;
    }
}
