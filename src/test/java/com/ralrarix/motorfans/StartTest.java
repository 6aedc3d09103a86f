/*
 * Drives the splash activity from a launcher intent and checks where each launch leads. With the
 * launch-count table emptied, the first launch starts the guide screen and the second starts the
 * main screen, which must then show a moment seeded into the stub server's store. The launch
 * helper builds and sets up the splash activity, then takes the next started intent from Await, so
 * the two launches in the test run one after the other, each seeing the records left by the one
 * before.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.modules.splash.entity.LaunchCounts;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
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
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * Each call builds a fresh splash activity and returns the intent it started, so callers
     * compare only its component class.
     */
    private static Intent launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return Await.nextActivity();
    }

    @Test
    public void firstLaunchReachesTheGuideAndTheNextTheHomeTabWithTheServersMoments() throws Exception {
        RuntimeEnvironment.getApplication();
        // Emptying LaunchCounts makes this launch count as the first, whatever earlier tests left
        // in the database.
        DataSupport.deleteAll(LaunchCounts.class);
        JsonObject moment = new JsonObject();
        moment.addProperty("content", "Sunday ride along the river");
        moment.addProperty("auther", "rider7");
        // The dateline is in seconds: milliseconds divided by 1000 with integer division, e.g.
        // 5,123 ms gives 5.
        moment.addProperty("dateline", System.currentTimeMillis() / 1000);
        MotorServer.store().add("moments", moment);

        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());

        // The second launch sees the count recorded by the first, so it leads to the main screen
        // and not the guide.
        Intent next = launch();
        assertEquals(MTMainActivity.class.getName(), next.getComponent().getClassName());
        final Activity main = Robolectric.buildActivity(MTMainActivity.class, next).setup().get();
        Await.until("the server's moment on the home tab", () -> Await.shows(main.getWindow().getDecorView(), "Sunday ride along the river"));
    }
}
