package com.ralrarix.motorfans;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * For the app's tests (with {@link MotorServerRule} running the server stand-in): lets the main looper and the app's
 * own threads work until a condition holds, opens screens, runs the services the app starts, signs a user in, finds
 * the texts a screen shows and looks records up in the server's store.
 */
public final class Await {
    public interface Condition {
        boolean holds() throws Exception;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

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

    /** Opens a screen the way the app starts it; {@link #reset()} destroys it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /** Opens the screen an intent the app made names. */
    public static Activity open(Intent intent) throws Exception {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens a fragment the way the app opens one that no screen hosts. */
    public static Activity openFragment(Class<? extends Fragment> fragment, Bundle args) throws Exception {
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), fragment, args);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the service of that class once the app has started it (others started before it are passed over). */
    public static void runStartedService(Class<? extends Service> service) throws Exception {
        final Intent[] started = new Intent[1];
        until(service.getSimpleName() + " to start", () -> {
            Intent i;
            while (started[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (i.getComponent().getClassName().equals(service.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        if (IntentService.class.isAssignableFrom(service)) {
            Robolectric.buildIntentService(service.asSubclass(IntentService.class), started[0]).create().handleIntent().destroy();
        } else {
            Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
        }
    }

    /** A new account on the server with that password (stored as the app sends it, MD5). */
    public static JsonObject account(String name, String password) {
        RuntimeEnvironment.getApplication();
        Store s = MotorServer.store();
        synchronized (s) {
            return s.addUser(name, StringUtil.getMD5(password));
        }
    }

    /** Makes an account and signs the app in with it; returns its uid. */
    public static int signIn(String name) {
        return signIn(account(name, ""));
    }

    /** Signs the user in the way the login screens do on success; returns its uid. */
    public static int signIn(JsonObject user) {
        RuntimeEnvironment.getApplication();
        Store s = MotorServer.store();
        String json;
        synchronized (s) {
            s.newToken(user);
            json = s.ownUser(user).toString();
        }
        UserInfoEntity.setUserInfo(MyApplication.userInfo, json);
        SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
        return MyApplication.userInfo.getUid();
    }

    /**
     * Before and after a test: the screens it opened are destroyed (they leave the event bus), nobody signed in (the
     * app's preferences helper outlives a test's application) and no toast kept from an earlier test's application.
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

    /** The texts of the visible TextViews under the view, in layout order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Whether the view or a visible one inside it shows a text containing this one. */
    public static boolean shows(View v, String text) {
        for (String t : texts(v)) if (t.contains(text)) return true;
        return false;
    }

    /** Whether the screen, laid out tall enough that a list lays out all of its rows, shows the text. */
    public static boolean shows(Activity a, String text) {
        View decor = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = 8000;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        return shows(decor, text);
    }

    /** Waits until the screen shows a text containing this one. */
    public static void awaitText(final Activity a, final String text) throws Exception {
        until("\"" + text + "\" on screen", () -> shows(a, text));
    }

    /** Whether the screen shows the first text above the second (both must be shown). */
    public static boolean above(Activity a, String first, String second) {
        shows(a, first);
        List<String> texts = texts(a.getWindow().getDecorView());
        int i = -1, j = -1;
        for (int k = 0; k < texts.size(); k++) {
            if (i < 0 && texts.get(k).contains(first)) i = k;
            if (j < 0 && texts.get(k).contains(second)) j = k;
        }
        return i >= 0 && j >= 0 && i < j;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the toast shown last (the app's orange toasts carry it in their own view). */
    public static String toast() {
        shadowMainLooper().idle();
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

    /** Adds a record to a table of the server's store. */
    public static JsonObject add(String table, JsonObject record) {
        Store s = MotorServer.store();
        synchronized (s) {
            return s.add(table, record);
        }
    }

    /** The records of a table whose field has the value. */
    public static List<JsonObject> find(String table, String field, Object value) {
        Store s = MotorServer.store();
        synchronized (s) {
            return new ArrayList<>(s.findAll(table, field, value));
        }
    }

    /** The latest record of a table whose field has the value, or null. */
    public static JsonObject latest(String table, String field, Object value) {
        List<JsonObject> all = find(table, field, value);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The latest record of a table whose field has the value, once there is one. */
    public static JsonObject awaitRecord(String table, String field, Object value) throws Exception {
        final JsonObject[] found = new JsonObject[1];
        until(table + " record " + field + "=" + value, () -> (found[0] = latest(table, field, value)) != null);
        return found[0];
    }

    /** A field of a stored record, read under the store's lock. */
    public static String field(JsonObject record, String name) {
        synchronized (MotorServer.store()) {
            return Store.str(record, name);
        }
    }

    /** A small red JPEG in the app's files, as the image picker gives. */
    public static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }
}
