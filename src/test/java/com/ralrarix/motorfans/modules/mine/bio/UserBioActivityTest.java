/*
 * Drives the follow button on another user's bio page and checks both the button's status and what
 * Await.find reports under "follows". Each test signs in as rider, makes an account named bob,
 * opens bob's bio and clicks the FollowStatusView. The fans counter text is the signal that a
 * round trip finished. openBobsBio stores the activity in the bio field that fans reads, so it has
 * to run before fans is called.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.FollowStatusView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserBioActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    private int me;
    private int bob;
    /**
     * Set by openBobsBio and read by fans. It is null until a test opens the bio.
     */
    private UserBioActivity bio;

    @Before
    public void setUp() throws Exception {
        me = Await.signIn("rider");
        // bob's uid is the id the bio is opened for through KEY_AUTHOR_ID.
        bob = Await.account("bob", "").get("uid").getAsInt();
    }

    private FollowStatusView openBobsBio() throws Exception {
        bio = Robolectric.buildActivity(UserBioActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserBioActivity.class)
                .putExtra(UserBioActivity.KEY_AUTHOR_ID, bob)).setup().get();
        TextView name = bio.findViewById(R.id.bio_tv_name);
        // The name text turning into bob marks that the profile has loaded, so the follow view's
        // initial status is ready to be checked.
        Await.until("bob's bio", () -> "bob".equals(name.getText().toString()));
        return bio.findViewById(R.id.bio_follow_status_view);
    }

    private String fans() {
        return ((TextView) bio.findViewById(R.id.bio_tv_fans)).getText().toString();
    }

    @Test
    public void theViewerFollowsAndUnfollowsFromABio() throws Exception {
        FollowStatusView follow = openBobsBio();
        assertEquals(FollowStatusView.UNFOLLOW, follow.getStatus());

        follow.performClick();
        // The fans count moving from 0 to 1 shows that the follow went through. Only then are the
        // button status and the one "follows" row for me checked.
        Await.until("bob followed", () -> "1".equals(fans()));
        assertEquals(FollowStatusView.FOLLOWED, follow.getStatus());
        assertEquals(1, Await.find("follows", "uid", me).size());

        shadowMainLooper().idleFor(1, TimeUnit.SECONDS);
        // Unfollowing is not immediate: it opens a confirmation dialog, and its right-hand button
        // confirms.
        follow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Await.until("bob unfollowed", () -> "0".equals(fans()));
        assertEquals(FollowStatusView.UNFOLLOW, follow.getStatus());
        // After the unfollow, the count returns to 0 and no "follows" row is left for me.
        assertTrue(Await.find("follows", "uid", me).isEmpty());
    }

    @Test
    public void followingSomeoneWhoFollowsTheViewerMakesAMutualFollow() throws Exception {
        // bob already follows the viewer before the bio opens. Following back is therefore
        // expected to give FOLLOW_EACH_OTHER rather than FOLLOWED.
        JsonObject back = new JsonObject();
        back.addProperty("uid", bob);
        back.addProperty("followUid", me);
        Await.add("follows", back);
        FollowStatusView follow = openBobsBio();

        follow.performClick();
        Await.until("bob followed", () -> "1".equals(fans()));
        assertEquals(FollowStatusView.FOLLOW_EACH_OTHER, follow.getStatus());
    }
}
