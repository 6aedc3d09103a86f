package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.modules.splash.entity.LaunchCounts;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The start job: the launcher leads to the guide the first time and to the home tab with the server's data next. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h3000dp")
public class StartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MotorServer.start();
    }

    @AfterClass
    public static void stopServer() {
        MotorServer.stop();
    }

    private static Intent launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return Await.nextActivity();
    }

    private static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void firstLaunchReachesTheGuideAndTheNextTheHomeTabWithTheServersMoments() throws Exception {
        RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(LaunchCounts.class);
        JsonObject moment = new JsonObject();
        moment.addProperty("content", "Sunday ride along the river");
        moment.addProperty("auther", "rider7");
        moment.addProperty("dateline", System.currentTimeMillis() / 1000);
        MotorServer.store().add("moments", moment);

        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());

        Intent next = launch();
        assertEquals(MTMainActivity.class.getName(), next.getComponent().getClassName());
        final Activity main = Robolectric.buildActivity(MTMainActivity.class, next).setup().get();
        Await.until("the server's moment on the home tab", () -> shows(main.getWindow().getDecorView(), "Sunday ride along the river"));
    }
}
