package com.ralrarix.motorfans;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.login.RegistActivity;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.modules.splash.entity.LaunchCounts;
import com.ralrarix.motorfans.stub.StartApp;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The screens a user reaches within three touches of the start, on a phone of 360 by 740 dp: on each, no view with
 * something to show is 0 px, off the screen or covered, and each touch, given at a control's centre as a finger gives
 * it, reaches the control.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void signOut() throws Exception {
        Await.reset();
    }

    @Test
    public void fromTheLauncherEachScreenShowsItsControlsWholeAndTakesTheirTouches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Await.account("walker", "secret1");
        DataSupport.deleteAll(LaunchCounts.class);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity guide = opened(IndexActivity.class);
        touch(guide, guide.findViewById(R.id.id_jump));
        final Activity main = opened(MTMainActivity.class);

        touch(main, main.findViewById(R.id.ll_tab_2));
        check(main);
        touch(main, main.findViewById(R.id.fg_mine_btn_register));
        opened(RegistActivity.class);
        touch(main, main.findViewById(R.id.fg_mine_btn_login));
        final Activity login = opened(LoginActivity.class);
        Await.type(login, R.id.et_account, "walker");
        Await.type(login, R.id.et_password, "secret1");
        touch(login, login.findViewById(R.id.btn_login));
        Await.until("the login screen to close", login::isFinishing);

        touch(main, main.findViewById(R.id.ll_tab_1));
        check(main);
        touch(main, StartApp.withText(main.getWindow().getDecorView(), "开始骑行"));
        Await.until("the riding notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        check(notice.getWindow().getDecorView(), "the riding notice");
        touch(notice.getWindow().getDecorView(), StartApp.withText(notice.getWindow().getDecorView(), "忽略"));
        assertEquals("1", SharePrefrenceUtil.getInstance().read("riding_notice", "0"));
    }

    /** The screen the app opens next, once it has loaded, with no view on it 0 px, off the screen or covered. */
    private static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent next = Await.nextActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Await.open(type, next);
        Await.until(type.getSimpleName() + " laid out", () -> a.getWindow().getDecorView().getWidth() > 0);
        check(a);
        return a;
    }

    private static void check(Activity a) {
        check(a.getWindow().getDecorView(), a.getClass().getSimpleName());
    }

    /** Lets the screen load for two seconds, then finds no view on it 0 px, off the screen or covered. */
    private static void check(View root, String screen) {
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(screen, Collections.emptyList(), StartApp.faults(root));
    }

    private static void touch(Activity a, View v) throws Exception {
        touch(a.getWindow().getDecorView(), v);
    }

    /** Touches the view's centre through the window, once the view shows whole there and nothing covers it. */
    private static void touch(View root, View v) throws Exception {
        shadowMainLooper().idle();
        assertEquals(v + " on the screen", "", StartApp.mark(root, v));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowMainLooper().idle();
    }
}
