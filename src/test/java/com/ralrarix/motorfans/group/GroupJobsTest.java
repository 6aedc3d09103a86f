/*
 * Robolectric tests that drive the short-topic and moment screens against the server held by the
 * class rule, then check both the screen text and the server's store. Screens are built through
 * Robolectric and waited on with Await.until, since their data arrives after setup. The store is
 * read and changed only while holding its lock. Records are shared by every test in the class, so
 * a test that removes one puts it back in a finally block. The click and find helpers locate
 * dialog items by their exact text.
 */
package com.ralrarix.motorfans.group;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class GroupJobsTest {
    /**
     * One server serves the whole class, so records a test adds or removes stay visible to later
     * tests unless it restores them.
     */
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aShortTopicOpensAndIsFollowed() throws Exception {
        int uid = Await.signIn("follower");
        final ShortTopicDetailActivity a = openTopic();
        // The follow click waits until the seeded topic text is on screen, so the screen has its
        // topic loaded before it is clicked.
        Await.until("the topic", () -> Await.shows(a.getWindow().getDecorView(), "分享你的周末骑行路线"));
        a.findViewById(R.id.tv_follow).performClick();
        // The follow reaches the store as a topicFollows record for this user, and its sid must be
        // 401, the id that openTopic passes.
        JsonObject follow = Await.awaitRecord("topicFollows", "uid", uid);
        assertEquals(401, follow.get("sid").getAsInt());

        // A second, freshly built screen reads the topic again, so a count of one can only come
        // from the stored follow.
        final ShortTopicDetailActivity again = openTopic();
        Await.until("one follower", () -> Await.shows(again.getWindow().getDecorView(), "1关注"));
    }

    @Test
    public void aMomentOpensAndItsAuthorDeletesIt() throws Exception {
        int uid = Await.signIn("author");
        Store store = MotorServer.store();
        JsonObject mine = new JsonObject();
        // The store is changed under its lock, as every store access in this file is.
        synchronized (store) {
            mine.addProperty("content", "明天出发去川西");
            mine.addProperty("autherid", uid);
            mine.addProperty("auther", "author");
            mine.addProperty("dateline", System.currentTimeMillis() / 1000);
            store.add("moments", mine);
        }
        // No id is set on the object above, so this read relies on store.add having given the
        // record one.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MotionsDetailActivity.class)
                .putExtra(MotionsDetailActivity.INTENT_MOTION_ID, mine.get("id").getAsInt());
        final MotionsDetailActivity a = Robolectric.buildActivity(MotionsDetailActivity.class, i).setup().get();
        Await.until("the moment", () -> Await.shows(a.getWindow().getDecorView(), "明天出发去川西"));

        a.findViewById(R.id.id_more).performClick();
        // The first click picks the delete item from the sheet that id_more opens; the second
        // finds the same text in the dialog that is now the latest, which confirms the delete.
        click(ShadowDialog.getLatestDialog(), "删除");
        click(ShadowDialog.getLatestDialog(), "删除");
        Await.until("the screen to close", a::isFinishing);
        synchronized (store) {
            // Only the author's new moment is gone; seeded moment 101, which the other tests open,
            // must remain.
            assertNull(store.find("moments", "id", mine.get("id").getAsInt()));
            assertNotNull(store.find("moments", "id", 101));
        }
    }

    @Test
    public void aMomentOpenedAloneStaysAloneWhenTurned() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MotionsDetailActivity.class)
                .putExtra(MotionsDetailActivity.INTENT_MOTION_ID, 101);
        ActivityController<MotionsDetailActivity> c = Robolectric.buildActivity(MotionsDetailActivity.class, i).setup();
        Await.until("the moment", () -> Await.shows(c.get().getWindow().getDecorView(), "滨江"));
        // recreate rebuilds the activity as a configuration change does, and the moment must show
        // again afterwards.
        c.recreate();
        Await.until("the moment again", () -> Await.shows(c.get().getWindow().getDecorView(), "滨江"));
        // No other screen may have been started, either during setup or after recreation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void othersAreOfferedAReportNotADelete() throws Exception {
        Await.signIn("reader");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MotionsDetailActivity.class)
                .putExtra(MotionsDetailActivity.INTENT_MOTION_ID, 101);
        final MotionsDetailActivity a = Robolectric.buildActivity(MotionsDetailActivity.class, i).setup().get();
        Await.until("the moment", () -> Await.shows(a.getWindow().getDecorView(), "滨江"));
        a.findViewById(R.id.id_more).performClick();
        // The sheet is the latest dialog; the signed-in reader is not the author of moment 101, so
        // the sheet must offer report and have no delete.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(sheet, "举报"));
        assertNull(find(sheet, "删除"));
    }

    @Test
    public void theFollowPageShowsTwoHotShortTopicsWhenOnlyTwoExist() throws Exception {
        Store store = MotorServer.store();
        JsonObject third;
        synchronized (store) {
            // Topic 403 is taken out so that exactly two short topics remain for the follow page
            // to show.
            third = store.find("shortTopics", "id", 403);
            store.table("shortTopics").remove(third);
        }
        try {
            final android.app.Activity a = Await.openFragment(GroupFollowFragment.class, null);
            Await.until("the two topics", () -> Await.shows(a.getWindow().getDecorView(), "#周末去哪骑#")
                    && Await.shows(a.getWindow().getDecorView(), "#我的第一台摩托#"));
        } finally {
            // Topic 403 is put back even when the wait fails, because the server and its store
            // outlive this test.
            synchronized (store) {
                store.table("shortTopics").add(third);
            }
        }
    }

    /**
     * Each call builds a new, fully set-up screen for topic 401.
     */
    private static ShortTopicDetailActivity openTopic() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShortTopicDetailActivity.class)
                .putExtra(ShortTopicDetailActivity.KEY_ID, 401);
        return Robolectric.buildActivity(ShortTopicDetailActivity.class, i).setup().get();
    }

    /** Clicks the view showing that text in the dialog (or its nearest clickable parent). */
    private static void click(Dialog dialog, String text) {
        // find returns null when no view shows the text, and the loop then fails; the loop also
        // assumes a clickable ancestor is reached before the root.
        View v = find(dialog.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the string exactly; it
     * returns the first match, or null when there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
