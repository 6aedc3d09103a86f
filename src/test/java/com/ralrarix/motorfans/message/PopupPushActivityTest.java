/*
 * Checks that a push of the thread-detail kind goes through the popup screen to the thread itself.
 * The extras built here are handed with the popup class to CloudPushService.deliver, and the
 * intent that starts next is used to build the popup. The popup has to finish and start a second
 * screen. That screen, built as a ForumDetailActivity, must show the same text that was sent as
 * the push body.
 */
package com.ralrarix.motorfans.message;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.forum.ForumDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PopupPushActivityTest {
    /**
     * As a JUnit class rule, one MotorServerRule instance wraps all tests of the class, so every
     * test here talks to the same server.
     */
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aPushedThreadOpensItsDetail() throws Exception {
        // The relationType value selects the detail target and id 501 names the thread; the popup
        // is expected to turn these into a ForumDetailActivity intent.
        Map<String, String> extras = new HashMap<>();
        extras.put("relationType", "thread_detail");
        extras.put("id", "501");
        CloudPushService.deliver(RuntimeEnvironment.getApplication(), "热帖", "第一次跑山的感受", extras, PopupPushActivity.class);

        Activity popup = Robolectric.buildActivity(PopupPushActivity.class, Await.nextActivity()).setup().get();
        // The popup has been set up on the line above, so the intent read here is the one it
        // started, not the push's own.
        Intent next = Await.nextActivity();
        assertTrue(popup.isFinishing());
        Activity detail = Robolectric.buildActivity(ForumDetailActivity.class, next).setup().get();
        Await.until("the thread", () -> Await.shows(detail.getWindow().getDecorView(), "第一次跑山的感受"));
    }
}
