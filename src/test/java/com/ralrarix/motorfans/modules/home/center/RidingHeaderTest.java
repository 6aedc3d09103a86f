/*
 * Robolectric tests of the home tab's header in MTMainActivity. The first test leaves an
 * unfinished ride in the database, starts LocationService by hand and registers its binder for
 * bindService. It then checks that the home fragment's riding header shows the ride's time and
 * distance. The second test, on a tall screen, sends drag events to the app bar's behavior and
 * checks how far the weather banner is scaled. ShadowMediaPlayer is given media info before each
 * test.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.LocationService;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.behavior.AppBarLayoutOverScrollViewBehavior;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RidingHeaderTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    public void silentMedia() {
        // Every data source gets an empty MediaInfo, so ShadowMediaPlayer accepts any source the
        // screens set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void aRideResumedAtStartShowsOnTheHomeHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.signIn("rider");
        // The last run left a ride unfinished, 1.5 km with a stored point; its service goes on.
        RideData ride = new RideData();
        // The header should show 1500 as 1.50: the distance divided by 1000, with two decimals.
        ride.distance = 1500;
        ride.save();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // The stored point carries the ride's start time, which links it to this ride.
        new LocationData(fix, ride.startTime, false).save();
        AMapLocationClient.setPosition(fix);
        Intent intent = new Intent(app, LocationService.class);
        // The service is created and started with startId 1, as if the system had started it after
        // the last run.
        LocationService service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1).get();
        // Hands this service's binder to any bindService call for LocationService, so the home
        // screen connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.onBind(intent));

        MTMainActivity main = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        // The first home tab fragment is looked up by its fragment tag.
        HomeCenterFragment home = (HomeCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab:0");
        final TextView energy = home.ridingHeaderView.findViewById(R.id.tv_energy);
        final TextView timing = home.ridingHeaderView.findViewById(R.id.tv_riding_timing);
        // Waits until the timer has text, which shows the header has picked up the running ride.
        Await.until("the ride's time", () -> timing.getText().length() > 0);
        assertEquals(View.VISIBLE, home.ridingHeaderView.findViewById(R.id.ll_ringding_container).getVisibility());
        assertEquals("1.50", energy.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aPullOnTheTallHomeBannerStretchesIt() throws Exception {
        // The screen is 360 dp by 740 dp at xxhdpi, three pixels to a dp.
        MTMainActivity main = Robolectric.buildActivity(MTMainActivity.class).setup().get();
        final HomeCenterFragment home = (HomeCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab:0");
        Await.until("the home header", () -> home.vAppBarLayout.getHeight() > 0);
        CoordinatorLayout parent = (CoordinatorLayout) home.vAppBarLayout.getParent();
        // The behavior is taken from the app bar's CoordinatorLayout params, so the test drives
        // the same instance the layout uses.
        AppBarLayoutOverScrollViewBehavior behavior = (AppBarLayoutOverScrollViewBehavior)
                ((CoordinatorLayout.LayoutParams) home.vAppBarLayout.getLayoutParams()).getBehavior();
        // The 180 dp banner is 540 px high here; a finger pulls the list at its top 700 px down.
        for (int i = 0; i < 7; i++) {
            // A negative dy is a downward pull. Seven steps of 100 px give the 700 px pull, and
            // each step gets a fresh consumed array.
            behavior.onNestedPreScroll(parent, home.vAppBarLayout, home.vRecyclerView, 0, -100, new int[2], ViewCompat.TYPE_TOUCH);
        }
        // The expected scale for that pull is 1.2, with a tolerance of 0.001.
        assertEquals(1.2f, home.vWeatherBannerIV.getScaleX(), 0.001f);
    }
}
