/*
 * Checks which screen SplashActivity opens next: IndexActivity, AdActivity or MTMainActivity.
 * launch builds the splash with a MAIN intent and returns the class name of the next started
 * activity. setUp clears the LaunchCounts rows and the stored AD_IMAGE value. storeAd writes one
 * ad entry as JSON, then creates or deletes the cached image file whose name
 * HashCodeFileNameGenerator derives from the picture URL.
 */
package com.ralrarix.motorfans.modules.splash;

import android.content.Intent;

import com.ralrarix.motorfans.AdActivity;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.modules.splash.entity.LaunchCounts;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** SplashPresenter's choice, made through its view SplashActivity: guide, ad or main. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashPresenterTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * The URL is put into the ad JSON and hashed into the cached image's file name, and nothing is
     * fetched from it in these tests.
     */
    private static final String PIC = "http://cdn.example/ad.jpg";

    @Before
    public void setUp() {
        // The application is obtained before the LitePal delete and the preference write below use
        // it.
        RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(LaunchCounts.class);
        SharePrefrenceUtil.getInstance().keep("AD_IMAGE", "");
    }

    private String launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Each call builds a new splash, so successive launches in one test see the launch counts
        // that earlier ones left.
        return Await.nextActivity().getComponent().getClassName();
    }

    /**
     * expirationTime is in seconds, set by the tests relative to now / 1000. The image path is
     * AdImage/<hash>.jpg under filesDir, and its parent directory is made first so that
     * createNewFile can succeed.
     */
    private void storeAd(long expirationTime, boolean imageCached) throws Exception {
        SharePrefrenceUtil.getInstance().keep("AD_IMAGE", "[{\"id\":1,\"pic\":\"" + PIC + "\",\"type\":\"picture\","
                + "\"link\":\"\",\"expirationTime\":" + expirationTime + "}]");
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AdImage/" + new HashCodeFileNameGenerator().generate(PIC) + ".jpg");
        image.getParentFile().mkdirs();
        if (imageCached) image.createNewFile();
        else image.delete();
    }

    @Test
    public void firstLaunchOfAVersionOpensTheGuideThenTheMainPage() throws Exception {
        // With no LaunchCounts rows, the first launch goes to the guide. The second launch, after
        // that one has been counted, goes to the main page.
        assertEquals(IndexActivity.class.getName(), launch());
        assertEquals(MTMainActivity.class.getName(), launch());
    }

    @Test
    public void anUnexpiredAdWithItsImageCachedOpensTheAd() throws Exception {
        // One launch is spent first so the guide no longer wins. An ad expiring in an hour, with
        // its image present, then opens AdActivity.
        launch();
        storeAd(System.currentTimeMillis() / 1000 + 3600, true);
        assertEquals(AdActivity.class.getName(), launch());
    }

    @Test
    public void anExpiredAdOrOneWithoutItsImageOpensTheMainPage() throws Exception {
        launch();
        // An ad that expired a minute ago loses even with its image present.
        storeAd(System.currentTimeMillis() / 1000 - 60, true);
        assertEquals(MTMainActivity.class.getName(), launch());
        // An ad that is still valid loses too when its image file has been deleted.
        storeAd(System.currentTimeMillis() / 1000 + 3600, false);
        assertEquals(MTMainActivity.class.getName(), launch());
    }
}
