/*
 * Has bob visit rider's bio twice and then checks the visitor list reached from that bio. Each bio
 * opening is awaited until the count of "visits" rows for rider grows, so the two visits are
 * stored one after the other. The list must hold a single row for bob, and the last text drawn
 * when the list is rendered must be today's date.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.mine.bio.UserBioActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuestHistoryActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void twoVisitsFromAnotherUserListThatVisitorUnderToday() throws Exception {
        // rider is only an account here. bob is the signed-in session that makes the visits.
        int rider = Await.account("rider", "").get("uid").getAsInt();
        Await.signIn("bob");
        Intent toRider = new Intent(RuntimeEnvironment.getApplication(), UserBioActivity.class).putExtra(UserBioActivity.KEY_AUTHOR_ID, rider);
        Robolectric.buildActivity(UserBioActivity.class, toRider).setup();
        // The first opening is awaited to exactly 1 visit before the second is built. The second
        // wait for 2 then proves both openings were counted.
        Await.until("the first visit", () -> Await.find("visits", "uid", rider).size() == 1);
        UserBioActivity bio = Robolectric.buildActivity(UserBioActivity.class, toRider).setup().get();
        Await.until("the second visit", () -> Await.find("visits", "uid", rider).size() == 2);

        // The guest row on the bio is clicked, and the intent it starts is handed to Robolectric
        // to build GuestHistoryActivity.
        bio.findViewById(R.id.bio_rl_guest).performClick();
        GuestHistoryActivity screen = Robolectric.buildActivity(GuestHistoryActivity.class, Await.nextActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.guest_rv);
        Await.until("bob among the visitors", () -> Await.shows(list, "bob"));
        // The adapter holds one item besides bob's row, so two visits from the same user give one
        // visitor entry.
        assertEquals(1, list.getAdapter().getItemCount() - 1);

        // The list is drawn onto a bitmap-backed canvas so that the Robolectric shadow records the
        // text drawn. The last text must be today's date in MM月dd日 form under Locale.CHINA.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date()), drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
    }
}
