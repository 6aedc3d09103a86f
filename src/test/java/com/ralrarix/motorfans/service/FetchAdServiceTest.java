/*
 * Puts one picture ad into the test server's ads table, runs FetchAdService and checks two
 * results. The first is the ad image, downloaded under files/AdImage with a name from
 * HashCodeFileNameGenerator. The second is the ad list, saved as a JSON array under the AD_IMAGE
 * preference.
 */
package com.ralrarix.motorfans.service;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FetchAdServiceTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void storesTheServersAdsAndCachesTheirImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String pic = MotorServer.url("/oss/img/banner.png");
        JsonObject ad = new JsonObject();
        ad.addProperty("pic", pic);
        ad.addProperty("type", "picture");
        ad.addProperty("subject", "Spring ride");
        // Expiry is given in seconds and set one hour ahead (currentTimeMillis / 1000 + 3600), so
        // the ad is still valid when the service runs.
        ad.addProperty("expirationTime", System.currentTimeMillis() / 1000 + 3600);
        MotorServer.store().add("ads", ad);
        // Overwrites whatever an earlier run left under AD_IMAGE, so the size check sees only this
        // fetch.
        SharePrefrenceUtil.getInstance().keep("AD_IMAGE", "");

        FetchAdService.startFetchAdvertisement(app);
        // startFetchAdvertisement only asks for the service to start; running it here is what
        // performs the fetch.
        Await.runStartedService(FetchAdService.class);

        // The test expects the image under files/AdImage, named by HashCodeFileNameGenerator from
        // the picture URL, with .jpg appended.
        final File image = new File(app.getFilesDir(), "AdImage/" + new HashCodeFileNameGenerator().generate(pic) + ".jpg");
        // File.length() is 0 both for a missing file and for an empty one, so the wait ends only
        // once bytes have been written.
        Await.until("the ad image in the cache", () -> image.length() > 0);
        // The preference is parsed as a JSON array; it must hold exactly one entry, whose pic and
        // subject match the seeded ad.
        JsonArray stored = new JsonParser().parse((String) SharePrefrenceUtil.getInstance().read("AD_IMAGE", "")).getAsJsonArray();
        assertEquals(1, stored.size());
        assertEquals(pic, stored.get(0).getAsJsonObject().get("pic").getAsString());
        assertEquals("Spring ride", stored.get(0).getAsJsonObject().get("subject").getAsString());
    }
}
