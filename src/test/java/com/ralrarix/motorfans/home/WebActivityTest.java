/*
 * Tests the web page screen's JavaScript bridge, registered under the name NativeCall: which pages
 * get it and what its calls start. Pages are opened through the open helper. Robolectric's
 * ShadowWebView stands in for the browser, so history entries and navigation are pushed by hand.
 * Await.reset runs after each test.
 */
package com.ralrarix.motorfans.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishParams;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: what a page asks of the app through its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * A vehicle page whose id 12 matches the carDetail call in the publishing test.
     */
    private static final String PAGE = "https://wap.vendor.example/vehicle-details/12";

    @After
    public void tearDown() throws Exception {
        Await.reset();
    }

    private static WebView open(String url) {
        return Await.open(WebActivity.class, new Intent().putExtra(WebActivity.EXTRA_URL, url)).findViewById(R.id.webView);
    }

    @Test
    public void aLinkToAnotherSitesPageLoadsWithoutTheBridgeAndBackOnTheAppsPageItAnswersAgain() throws Exception {
        WebView web = open(PAGE);
        ShadowWebView shadow = shadowOf(web);
        // The shadow keeps no history of its own, so each page is pushed as if it had loaded, and
        // two entries make one goBack possible.
        shadow.pushEntryToHistory(PAGE);
        // Navigation to another host goes through the screen's WebViewClient, and after it the
        // bridge must be gone.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://other-site.example/page");
        shadow.pushEntryToHistory("http://other-site.example/page");
        assertNull(shadow.getJavascriptInterface("NativeCall"));
        ((Activity) web.getContext()).onBackPressed();
        // Back must step once through the web history rather than close the screen, and landing on
        // the app's page again restores the bridge.
        assertEquals(1, shadow.getGoBackInvocations());
        assertNotNull(shadow.getJavascriptInterface("NativeCall"));
    }

    @Test
    public void aMotoPostFromACarPagePublishesAboutThatCar() throws Exception {
        // The name is nanoTime modulo 100000000, at most eight digits, so repeated runs against
        // the shared server don't meet an account made earlier.
        Await.signIn("rider" + System.nanoTime() % 100000000);
        WebActivity.AndroidInterface bridge = (WebActivity.AndroidInterface) shadowOf(open(PAGE)).getJavascriptInterface("NativeCall");
        // carDetail tells the screen which car the page shows; newCircle then opens
        // QuickPublishActivity, whose params in the "d" extra carry the car id 12 as a string and
        // the name as the short topic.
        bridge.carDetail("{\"id\":12,\"brandId\":3}");
        bridge.newCircle("{\"type\":\"moto\",\"name\":\"Ninja 400\"}");
        Intent next = Await.nextActivity();
        assertEquals(QuickPublishActivity.class.getName(), next.getComponent().getClassName());
        PublishParams params = next.getParcelableExtra("d");
        assertEquals("car_detail", params.type);
        assertEquals("12", params.relatedId);
        assertEquals("Ninja 400", params.shortTopic);
    }
}
