// The start: runs the app under Robolectric with the server stand-in, prints each screen's texts and writes screenshots to the build directory (target/).
package com.ralrarix.motorfans.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.locationservice.LocationService;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.http.HttpHost;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.message.PopupPushActivity;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * Run by: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-D...] with
 * <ul>
 * <li>nothing: the launcher, SplashActivity, and the screens it leads to (the guide is skipped
 * by its skip button) up to MTMainActivity, whose home tab and then mine tab are shown;</li>
 * <li>-Dstart.activity=CLASS: that activity instead; -Dstart.fragment=CLASS: that fragment in
 * cars.FragmentContainerActivity;</li>
 * <li>-Dstart.extras=key=value,key:int=1 (types int, long, boolean, double; else text): the
 * activity's extras or the fragment's arguments;</li>
 * <li>-Dstart.push=TITLE|SUMMARY|key=value,...: a notification handed to the push stand-in and
 * tapped, so message.PopupPushActivity opens with it (instead of the launcher);</li>
 * <li>-Dstart.user=name:password: signs in first (the account is made on the server if new);</li>
 * <li>-Dstart.position=lat,lon,city,province: the device's position (default 31.2304,121.4737,上海市,上海市);</li>
 * <li>-Dstart.wait=MS: how long each screen is given to load (default 3000).</li>
 * <li>-Dstart.type=viewId=text,... and -Dstart.click=viewId|text,...: those views are given the
 * texts, then clicked in order, on the screens that have them; -Dstart.photos=N: the image picker
 * a click opens answers with N pictures taken at start.position; -Dstart.show=table,...: prints
 * those server tables at the end.</li>
 * </ul>
 * Activities a screen starts are followed; started services are run; the riding service answers binds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 8;
    private final List<String> types = list("start.type");
    private final List<String> clicks = list("start.click");
    private Application app;
    private int shots;
    private ServiceController<LocationService> riding;

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("[start] server stand-in at " + MotorServer.start());
    }

    @AfterClass
    public static void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the device's user allowed every permission the manifest asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (MyApplication.userInfo == null) {
            System.out.println("[start] MyApplication did not run its main-process branch");
        }
        String user = System.getProperty("start.user");
        if (user != null) logIn(user);
        String[] position = System.getProperty("start.position", "31.2304,121.4737,上海市,上海市").split(",");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(Double.parseDouble(position[0]));
        fix.setLongitude(Double.parseDouble(position[1]));
        if (position.length > 2) fix.setCity(position[2]);
        if (position.length > 3) fix.setProvince(position[3]);
        AMapLocationClient.setPosition(fix);
        // sounds play on without reaching their end: Robolectric's player doubles its events each time a looping sound starts over
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // frames come one frame delay apart on the looper, so an endless animation leaves settle() its end
        ShadowChoreographer.setPaused(true);
        PackageInfo wechat = new PackageInfo(); // the WeChat client is installed, as the WeChat SDK stand-in reports
        wechat.packageName = ShareUtil.APP_WEIXIN;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        riding = Robolectric.buildService(LocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), riding.get().onBind(null));

        String activity = System.getProperty("start.activity");
        String fragment = System.getProperty("start.fragment");
        String push = System.getProperty("start.push");
        boolean launch = activity == null && fragment == null && push == null;
        Intent next;
        if (fragment != null) {
            FragmentContainerActivity.startFragmentOverlay(app, Class.forName(fragment).asSubclass(Fragment.class), extras());
            next = shadowOf(app).getNextStartedActivity();
        } else if (activity != null) {
            next = new Intent(app, Class.forName(activity)).putExtras(extras());
        } else if (push != null) {
            String[] parts = push.split("\\|", 3);
            Bundle b = extras(parts.length > 2 ? parts[2] : "");
            Map<String, String> map = new HashMap<>();
            for (String key : b.keySet()) map.put(key, String.valueOf(b.get(key)));
            CloudPushService.deliver(app, parts[0], parts.length > 1 ? parts[1] : "", map, PopupPushActivity.class);
            next = shadowOf(app).getNextStartedActivity();
        } else {
            next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        }

        ActivityController<? extends Activity> current = null;
        for (int n = 0; next != null && n < MAX_SCREENS; n++) {
            if (next.getComponent() == null) {
                System.out.println("[start] not followed: " + next);
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = current;
            if (previous != null) previous.pause();
            current = Robolectric.buildActivity(cls, next).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            Activity shown = current.get();
            next = settle();
            report(shown, cls.getSimpleName());
            if (next == null) next = act(shown);
            if (next == null && launch && shown instanceof IndexActivity) {
                shown.findViewById(R.id.id_jump).performClick();
                next = settle();
            }
        }
        if (current == null) System.out.println("[start] no activity was started: " + (fragment != null
                ? "is cars.FragmentContainerActivity in the manifest?" : "?"));
        if (launch && current != null && current.get() instanceof MTMainActivity) {
            if (!System.getProperty("start.click", "").isEmpty()) { // the home tab once more, as the clicks left it
                settle();
                report(current.get(), "MTMainActivity-home");
            }
            current.get().findViewById(R.id.ll_tab_2).performClick();
            settle();
            report(current.get(), "MTMainActivity-mine");
        }
        for (String table : list("start.show")) {
            Store store = MotorServer.store();
            synchronized (store) {
                for (Object record : store.table(table)) System.out.println("[start] " + table + ": " + record);
            }
        }
    }

    /** Lets the app work for start.wait ms (or until it starts an activity), running started services. */
    private Intent settle() throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            shadowMainLooper().idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = s.getComponent() == null ? null : Class.forName(s.getComponent().getClassName());
            if (cls != null && IntentService.class.isAssignableFrom(cls)) {
                System.out.println("[start] service " + cls.getSimpleName());
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, s).create().handleIntent().destroy();
            } else if (cls == LocationService.class) {
                System.out.println("[start] service LocationService");
                riding.withIntent(s).startCommand(0, 1);
            } else if (cls != null && Service.class.isAssignableFrom(cls)) {
                System.out.println("[start] service " + cls.getName());
                Robolectric.buildService((Class<? extends Service>) cls, s).create().startCommand(0, 1);
            } else {
                System.out.println("[start] service not run: " + s);
            }
        }
    }

    /**
     * The start.type texts whose views this screen has, then the start.click clicks (a view id, or
     * a text shown in the dialog on top or on the screen) until one opens another screen; the image
     * picker a click opens answers with start.photos pictures, taken at start.position.
     */
    private Intent act(Activity a) throws Exception {
        for (String item : new ArrayList<>(types)) {
            int eq = item.indexOf('=');
            View v = a.findViewById(R.id.class.getField(item.substring(0, eq)).getInt(null));
            if (v == null) continue;
            ((TextView) v).setText(item.substring(eq + 1));
            types.remove(item);
        }
        Intent next = null;
        while (next == null && !clicks.isEmpty()) {
            String id = clicks.get(0);
            View v;
            try {
                v = a.findViewById(R.id.class.getField(id).getInt(null));
            } catch (NoSuchFieldException notAnId) {
                Dialog d = ShadowDialog.getLatestDialog();
                v = withText((d != null && d.isShowing() ? d.getWindow() : a.getWindow()).getDecorView(), id);
            }
            System.out.println("[start] click " + id + (v == null ? ": not on this screen" : ""));
            if (v == null) break; // kept for the next screen
            clicks.remove(0);
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            next = settle();
            int photos = Integer.getInteger("start.photos", 0);
            if (next != null && photos > 0 && next.getComponent() != null
                    && next.getComponent().getClassName().equals(SelectImageActivity.class.getName())) {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 1; i <= photos; i++) paths.add(picture(i));
                System.out.println("[start] picked " + paths);
                shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", paths));
                next = settle();
            }
            if (next == null && !a.isFinishing()) report(a, a.getClass().getSimpleName());
        }
        return next;
    }

    /** A small JPEG in the app's files, as the image picker gives, with start.position as its GPS place. */
    private String picture(int i) throws Exception {
        File f = new File(app.getFilesDir(), "start-photo-" + i + ".jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(i % 2 == 0 ? Color.BLUE : Color.RED);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String[] position = System.getProperty("start.position", "31.2304,121.4737").split(",");
        double lat = Double.parseDouble(position[0]), lon = Double.parseDouble(position[1]);
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lon));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lon < 0 ? "W" : "E");
        exif.saveAttributes();
        return f.getAbsolutePath();
    }

    private static String dms(double degrees) {
        long seconds = Math.round(Math.abs(degrees) * 3600 * 1000);
        return seconds / 3600000 + "/1," + seconds / 60000 % 60 + "/1," + seconds % 60000 + "/1000";
    }

    /** The first shown TextView under v with exactly that text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> list(String property) {
        List<String> items = new ArrayList<>();
        for (String item : System.getProperty(property, "").split(",")) if (!item.isEmpty()) items.add(item);
        return items;
    }

    /** Prints the texts shown on the screen and writes its screenshot to target/. */
    private void report(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + (++shots) + ": " + name);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), texts);
        for (String t : texts) System.out.println("[start]   " + t.replace("\n", " / "));
        String toast = ShadowToast.getTextOfLatestToast();
        Toast custom = ShadowToast.getLatestToast();
        if (toast == null && custom != null && custom.getView() != null) toast = toastTexts(custom.getView());
        if (toast != null) System.out.println("[start]   toast: " + toast);
        if (decor.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        shoot(decor, "start-" + shots + "-" + name + ".png");
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getWidth() > 0) {
            shoot(dialog.getWindow().getDecorView(), "start-" + shots + "-" + name + "-dialog.png");
        }
        if (Boolean.getBoolean("start.views")) views(decor, decor, "");
        if (Boolean.getBoolean("start.views") && dialog != null && dialog.isShowing()) views(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView(), "");
    }

    private static void shoot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(buildDir(), name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   screenshot: " + file.getPath());
    }

    /** Prints each shown view's id, class, place and size on the screen, marking one that is 0 px, off the screen or covered at its centre. */
    private static void views(View root, View v, String indent) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        System.out.println("[view] " + indent + name(v) + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                + mark(root, v) + (text != null && text.length() > 0 ? " \"" + text.toString().replace("\n", " / ") + "\"" : ""));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(root, ((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** Each shown view under root that is 0 px with something to show, or (outside a list or scroll view) off the screen or covered at its centre. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        faults(root, root, out);
        return out;
    }

    private static void faults(View root, View v, List<String> out) {
        if (!v.isShown()) return;
        String mark = mark(root, v);
        if (!mark.isEmpty()) out.add(name(v) + mark);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) faults(root, ((ViewGroup) v).getChildAt(i), out);
    }

    private static String name(View v) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " " + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException notAResource) { // an id the code set, e.g. a topic's
            id = " #" + v.getId();
        }
        return v.getClass().getSimpleName() + id;
    }

    /** " ZERO", " OFF", " COVERED by ..." or "" for a shown view of the window whose root is given. */
    public static String mark(View root, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getWidth() == 0 || v.getHeight() == 0) return content(v) ? " ZERO" : "";
        if (scrolls(v)) return "";
        if (at[0] >= root.getWidth() || at[1] >= root.getHeight() || at[0] + v.getWidth() <= 0 || at[1] + v.getHeight() <= 0) return " OFF";
        View top = v.isClickable() || v instanceof TextView ? hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2) : v;
        return top != null && top != v && !isAncestor(v, top) && !isAncestor(top, v) ? " COVERED by " + name(top) : "";
    }

    /** The last drawn shown view under a point of the window that would take the touch (clickable), else the deepest one. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return v;
    }

    /** Whether the view lies in one that scrolls (a list, a scroll view, a pager) and so may be out of sight. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View s = (View) p;
            if (s.canScrollVertically(1) || s.canScrollVertically(-1) || s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    /** Whether a view that is not gone has something to show: a text, a picture, such a view inside, or a background or click of its own. */
    private static boolean content(View v) {
        if (v.getVisibility() == View.GONE) return false;
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0;
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (content(((ViewGroup) v).getChildAt(i))) return true;
        return !(v instanceof ViewGroup) && (v.getBackground() != null || v.isClickable());
    }

    private static boolean isAncestor(View ancestor, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    /** The build directory (target/, or the one -Dbuild.dir names): the folder above test-classes. */
    private static File buildDir() throws Exception {
        File dir = new File(StartApp.class.getResource("StartApp.class").toURI());
        for (String ignored : StartApp.class.getName().split("\\.")) dir = dir.getParentFile();
        return dir.getParentFile();
    }

    /** The texts of a toast's own view (never attached to a window, so collectTexts would skip it). */
    private static String toastTexts(View v) {
        String texts = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts += toastTexts(((ViewGroup) v).getChildAt(i));
        return texts;
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private static Bundle extras() {
        return extras(System.getProperty("start.extras", ""));
    }

    private static Bundle extras(String spec) {
        Bundle b = new Bundle();
        for (String item : spec.split(",")) {
            int eq = item.indexOf('=');
            if (eq <= 0) continue;
            String key = item.substring(0, eq), value = item.substring(eq + 1), type = "";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": b.putInt(key, Integer.parseInt(value)); break;
                case "long": b.putLong(key, Long.parseLong(value)); break;
                case "boolean": b.putBoolean(key, Boolean.parseBoolean(value)); break;
                case "double": b.putDouble(key, Double.parseDouble(value)); break;
                default: b.putString(key, value);
            }
        }
        return b;
    }

    /** Signs in the way LoginActivity does on success; the account is made on the server if it is new. */
    private void logIn(String spec) throws Exception {
        int colon = spec.indexOf(':');
        String name = spec.substring(0, colon);
        String password = StringUtil.getMD5(spec.substring(colon + 1));
        Store store = MotorServer.store();
        synchronized (store) {
            if (store.find("users", "username", name) == null) store.addUser(name, password);
        }
        final String[] reply = new String[1];
        OkHttpUtils.post().url(HttpHost.LOGIN_MOTO).addParams("username", name).addParams("password", password).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reply[0] = "{\"code\":-1,\"msg\":\"" + e + "\"}";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        reply[0] = response;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowMainLooper().idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        JSONObject o = new JSONObject(String.valueOf(reply[0]));
        if (o.optInt("code", -1) != 0) throw new IllegalStateException("sign-in failed: " + reply[0]);
        UserInfoEntity.setUserInfo(MyApplication.userInfo, o.getString("data"));
        SharePrefrenceUtil.getInstance().keep("uid", MyApplication.userInfo.getUid());
        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
        MotorHttpClient.changeToken(MyApplication.userInfo.getToken());
        System.out.println("[start] signed in as " + name + " (uid " + MyApplication.userInfo.getUid() + ")");
    }
}
