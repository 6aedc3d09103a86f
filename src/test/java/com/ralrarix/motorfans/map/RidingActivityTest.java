/*
 * Robolectric tests for recording, saving, uploading and reading back rides against the server of
 * MotorServerRule. The recording tests start the riding service through RidingMemoryCache, build
 * LocationService from the recorded start intent and register its binder, so RidingActivity binds
 * to that instance while the test moves the pinned GPS fix. Rides and their points are saved to
 * the local database through DataSupport, and uploads are checked in the server's store under its
 * lock. The last test holds that lock to hold back server answers, and closes the ride detail
 * while its track page is still pending.
 */
package com.ralrarix.motorfans.map;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.LocationService;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RidingActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before // Robolectric resets the media player's shadow before each test
    public void startServer() throws Exception {
        // Every data source gets a MediaInfo, since the shadow player fails on sources it has no
        // info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Pins the position the location client reports next; only latitude and longitude are set on
     * the fix.
     */
    private static void moveTo(double lat, double lon) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        AMapLocationClient.setPosition(fix);
    }

    @Test
    public void aRideIsRecordedThenSavedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = Await.account("rider", "x");
        Await.signIn(user);
        moveTo(31.2304, 121.4737);
        RidingMemoryCache.getInstance().startRidingService();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the start intent with no flags and start id 1.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // Registering the service's binder makes a later bindService for that component connect to
        // this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.get().onBind(started));

        final RidingActivity riding = Robolectric.buildActivity(RidingActivity.class).setup().get();
        final TextView km = riding.findViewById(R.id.tv_count_km), decimals = riding.findViewById(R.id.tv_count0);
        // 0.00015° of latitude is about 16.7 m, so 20 steps cover about 334 m, just over the 0.3
        // km awaited below.
        for (int i = 1; i <= 20; i++) { // north by about 17 m a second
            moveTo(31.2304 + i * 0.00015, 121.4737);
            // idleFor advances the main looper's clock by one second and runs what falls due; the
            // sleep gives work off the main thread time to keep up.
            shadowMainLooper().idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(300);
        }
        // Whole kilometres and decimals sit in separate views, so "0" and "33" join into 0.33
        // here.
        Await.until("0.3 km on screen", () -> Double.parseDouble(km.getText() + "." + decimals.getText()) >= 0.3);
        riding.findViewById(R.id.map_pause).performClick();
        Await.until("the pause", () -> riding.findViewById(R.id.map_end).getVisibility() == View.VISIBLE);
        riding.findViewById(R.id.map_end).performClick();

        Intent next = Await.nextActivity();
        // The extra holds the ride's start time, which is the key the saved RideData is looked up
        // by.
        long startTime = next.getLongExtra(RidingDetailActivity.KEY_LOCAL_ID, 0);
        List<RideData> saved = DataSupport.where("starttime = ?", String.valueOf(startTime)).find(RideData.class);
        assertEquals(RideData.RideState.STATE_END, saved.get(0).isEnd);

        final RidingDetailActivity detail = Robolectric.buildActivity(RidingDetailActivity.class, next).setup().get();
        final View upload = detail.findViewById(R.id.tv_upload);
        // The click must act on a loaded track, so it waits for the upload control to be visible
        // and no loading dialog to be left.
        Await.until("the track loaded", () -> upload.getVisibility() == View.VISIBLE && Await.dialog(LoadingProgressDialog.class) == null);
        upload.performClick();
        final Store store = MotorServer.store();
        Await.until("the trace on the server", () -> {
            synchronized (store) {
                // The store is read under its lock, which the test's other store accesses also
                // hold.
                return !store.findAll("traces", "uid", user.get("uid").getAsInt()).isEmpty();
            }
        });
        JsonObject trace;
        synchronized (store) {
            trace = store.findAll("traces", "uid", user.get("uid").getAsInt()).get(0);
        }
        // Store.num reads the distance as a number, and the uploaded figure must be above 0.3.
        assertTrue(Store.num(trace, "distance") > 0.3);
        // At least 15 of the 20 fixes fed in must reach the uploaded trace.
        assertTrue(trace.getAsJsonArray("points").size() >= 15);
        // Once the server holds the trace, the detail screen hides its upload control.
        Await.until("the upload button hidden", () -> upload.getVisibility() == View.GONE);
    }

    @Test
    public void theDistanceIsShownWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        // GERMANY uses a comma as the decimal separator, so the split checked below cannot rely on
        // a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            Await.signIn(Await.account("komma", "x"));
            moveTo(31.2304, 121.4737);
            RidingMemoryCache.getInstance().startRidingService();
            Intent started = shadowOf(app).getNextStartedService();
            ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.get().onBind(started));
            RidingActivity riding = Robolectric.buildActivity(RidingActivity.class).setup().get();
            // The fourth argument, 1230, must come out as 1 on the kilometre view and 23 on the
            // decimals view.
            riding.onRidingGet("0", "0", null, 1230f, "", 0);
            assertEquals("1", ((TextView) riding.findViewById(R.id.tv_count_km)).getText().toString());
            assertEquals("23", ((TextView) riding.findViewById(R.id.tv_count0)).getText().toString());
        } finally {
            // The previous default locale is restored even when an assertion fails, so later tests
            // keep their formatting.
            Locale.setDefault(before);
        }
    }

    @Test
    public void theRideDetailReadBackFromTheServerShowsTheStoredFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = Await.account("figures", "x");
        Await.signIn(user);
        // A finished ride is saved locally with fixed figures, which the screen read back from the
        // server must show.
        RideData ride = new RideData();
        ride.isEnd = RideData.RideState.STATE_END;
        ride.distance = 1234;
        ride.maxSpeed = 88.5;
        ride.accelerateTime = 2.7;
        ride.brakeCount = 3;
        ride.save();
        // Five points, 0.002° of latitude (about 222 m) and 10 s apart, are tied to the ride by
        // its start time.
        for (int i = 0; i < 5; i++) {
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(31.2304 + i * 0.002);
            fix.setLongitude(121.4737);
            fix.setTime(ride.startTime + i * 10000L);
            new LocationData(fix, ride.startTime, false).save();
        }
        RidingDetailActivity.startByLocal(app, ride.startTime);
        final RidingDetailActivity local = Robolectric.buildActivity(RidingDetailActivity.class, Await.nextActivity()).setup().get();
        Await.until("the track loaded", () -> local.findViewById(R.id.tv_upload).getVisibility() == View.VISIBLE
                && Await.dialog(LoadingProgressDialog.class) == null);
        // Uploading gives the ride a server trace, and the second detail screen is opened with
        // that trace's id.
        local.findViewById(R.id.tv_upload).performClick();
        final Store store = MotorServer.store();
        final int uid = user.get("uid").getAsInt();
        Await.until("the trace on the server", () -> {
            synchronized (store) {
                return !store.findAll("traces", "uid", uid).isEmpty();
            }
        });
        int traceId;
        synchronized (store) {
            traceId = store.findAll("traces", "uid", uid).get(0).get("id").getAsInt();
        }

        RidingDetailActivity.startByNet(app, traceId);
        final RidingDetailActivity net = Robolectric.buildActivity(RidingDetailActivity.class, Await.nextActivity()).setup().get();
        final TextView accel = net.findViewById(R.id.share_100_km);
        // The acceleration time 2.7 is awaited; then max speed 88.5 is expected with two decimals
        // and the brake count 3 as is.
        Await.until("the figures", () -> "2.7".equals(accel.getText().toString()));
        assertEquals("88.50", ((TextView) net.findViewById(R.id.share_max_speed)).getText().toString());
        assertEquals("3", ((TextView) net.findViewById(R.id.share_stop_time)).getText().toString());
    }

    @Test
    public void leavingTheRideDetailWhileItsTrackLoadsEndsTheLoadQuietly() throws Exception {
        JsonObject user = Await.account("leaver", "x");
        Await.signIn(user);
        // The trace is put straight into the store with a single point and an acceleration time of
        // 4.2.
        JsonObject trace = Await.add("traces", new JsonParser().parse("{uid: " + user.get("uid")
                + ", accelSpeedTime: 4.2, points: [{lat: 31.23, lon: 121.47, speed: 30}]}").getAsJsonObject());
        RidingDetailActivity.startByNet(RuntimeEnvironment.getApplication(), trace.get("id").getAsInt());
        Intent next = Await.nextActivity();
        Store store = MotorServer.store();
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ActivityController<RidingDetailActivity> detail;
        synchronized (store) { // the server answers nothing while the test holds its store
            detail = Robolectric.buildActivity(RidingDetailActivity.class, next).setup();
        }
        // This polls at most 500 times at 20 ms, about 10 s, while the store is unlocked so the
        // first request can be answered.
        for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) Thread.sleep(20); // the ride's figures answered
        synchronized (store) {
            shadowMainLooper().idle(); // the figures shown, and the first track page asked for
            assertEquals("4.2", ((TextView) detail.get().findViewById(R.id.share_100_km)).getText().toString());
            // The screen is destroyed while its track page request is still held back by the lock.
            detail.pause().stop().destroy();
        }
        // Once the lock is released, the pending request completes after the screen is gone, so
        // the test waits until no call runs and the main looper is idle.
        Await.until("the track page answered", () -> calls.runningCallsCount() == 0 && shadowMainLooper().isIdle());
        // The late answer must not end in that error message being toasted.
        assertNotEquals("解析服务器数据出错！", Await.toast());
    }
}
