/*
 * Tests the forum end to end against the stub server: the post list, a post with its replies, the
 * host-only filter, replying, editing one's own reply, reporting and publishing. Await.reset is
 * called before each test. openPost opens ForumDetailActivity for a post id and returns its
 * fragment by tag. Expected reply counts are taken from the store with Await.find at run time, so
 * they follow replies added by earlier tests in the same class.
 */
package com.ralrarix.motorfans.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.entity.ForumEntityv;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.forum.edit.EditForumReplyActivity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class ForumJobsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Before
    public void signOut() throws Exception {
        Await.reset();
    }

    @Test
    public void theForumListsItsPostsNewestFirst() throws Exception {
        // Forces the application to exist before the launcher uses it.
        RuntimeEnvironment.getApplication();
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), ForumFragment.class);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().get();
        final ForumFragment f = (ForumFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The list is complete once it shows the stub's 3 posts.
        Await.until("the posts", () -> f.getListAdapter().getCount() == 3);
        assertEquals("第一次跑山的感受", ((ForumEntityv.ForumBean) f.getListAdapter().getItem(0)).subject);
        assertTrue(Await.shows(a.getWindow().getDecorView(), "维修保养"));
    }

    @Test
    public void aPostOpensWithItsReplies() throws Exception {
        final ForumDetailFragment f = openPost(501);
        Await.until("the post", () -> Await.shows(f.getView(), "弯道很多"));
        // mListAdapter is null until the first page arrives, so it is checked before its count.
        Await.until("its replies", () -> f.mListAdapter != null && f.mListAdapter.getCount() == Await.find("forumReplies", "tid", 501).size());
        assertEquals("莫干山确实好跑，注意安全！", ((ForumReplyEntityV3.DataBean) f.mListAdapter.getItem(0)).message);
    }

    @Test
    public void aThreadsRepliesShowTheirTextAndOnesOwnOpensForEditingWithIt() throws Exception {
        JsonObject mine = new JsonObject();
        mine.addProperty("pid", 604);
        mine.addProperty("tid", 501);
        mine.addProperty("message", "下周还想再去一次");
        // signIn returns the new user's uid, so the added reply 604 is that user's own.
        mine.addProperty("autherid", Await.signIn("rider"));
        Await.add("forumReplies", mine);
        final ForumDetailFragment f = openPost(501);
        // Counted after the own reply was added, so it is included.
        final int all = Await.find("forumReplies", "tid", 501).size();
        Await.until("every reply", () -> f.mListAdapter != null && f.mListAdapter.getCount() == all);
        View own = null;
        for (int i = 0; i < all; i++) {
            ForumReplyEntityV3.DataBean reply = (ForumReplyEntityV3.DataBean) f.mListAdapter.getItem(i);
            // Each row is built fresh with no recycled view, so it shows only its own reply's
            // text.
            View row = f.mListAdapter.getView(i, null, f.mListView);
            assertTrue(reply.message, Await.shows(row, reply.message));
            // Keeps the row of the own reply for the edit step below.
            if (reply.pid == 604) own = row;
        }

        // Clicking the row opens a dialog; clickText then clicks its entry labelled 编辑.
        own.findViewById(R.id.view_root).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        // The editor started from the dialog is opened from its recorded intent.
        final Activity edit = Await.open(Await.nextActivity());
        assertTrue(edit instanceof EditForumReplyActivity);
        Await.until("the reply's text to edit", () -> Await.shows(edit.findViewById(R.id.id_picture_textlayout), "下周还想再去一次"));
    }

    @Test
    public void hostOnlyShowsJustTheAuthorsReplies() throws Exception {
        Store store = MotorServer.store();
        synchronized (store) {
            JsonObject host = new JsonObject();
            host.addProperty("pid", 602);
            host.addProperty("tid", 501);
            host.addProperty("message", "楼主补充：带好雨衣");
            // The filter below is expected to leave this reply, by author 11, as the only one.
            host.addProperty("autherid", 11);
            store.table("forumReplies").add(host);
        }
        final ForumDetailFragment f = openPost(501);
        final int all = Await.find("forumReplies", "tid", 501).size();
        Await.until("all replies", () -> f.mListAdapter != null && f.mListAdapter.getCount() == all);
        // Switches the list to the host's replies only.
        f.getView().findViewById(R.id.tv_choose_master).performClick();
        Await.until("the host's reply only", () -> f.mListAdapter != null && f.mListAdapter.getCount() == 1);
        assertEquals("楼主补充：带好雨衣", ((ForumReplyEntityV3.DataBean) f.mListAdapter.getItem(0)).message);
    }

    @Test
    public void replyingWithoutSigningInOpensTheLogin() throws Exception {
        final ForumDetailFragment f = openPost(501);
        Await.until("the post", () -> Await.shows(f.getView(), "弯道很多"));
        // No one signs in in this test, so the reply button starts LoginActivity.
        f.getView().findViewById(R.id.tv_reply).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrarix.motorfans.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aReplyIsPostedToThePost() throws Exception {
        Await.signIn("replier");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishPlActivity.class)
                .putExtra("tid", 501).putExtra("fid", 1).putExtra("POSITION", -1);
        PublishPlActivity a = Robolectric.buildActivity(PublishPlActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_release_text)).setText("我也去过，风景很好");
        // The right-hand title action sends the reply, which starts PublishPlService.
        a.onRightTextClick();
        Await.runStartedService(PublishPlService.class);
        JsonObject reply = Await.awaitRecord("forumReplies", "message", "我也去过，风景很好");
        assertEquals(501, reply.get("tid").getAsInt());

        final ForumDetailFragment f = openPost(501);
        final int all = Await.find("forumReplies", "tid", 501).size();
        // The opened post counts the new reply with the rest.
        Await.until("every reply", () -> f.mListAdapter != null && f.mListAdapter.getCount() == all);
    }

    @Test
    public void aReplyOfOnlyLineBreaksIsRefusedAndTheScreenStaysUsable() throws Exception {
        Await.signIn("blank");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishPlActivity.class)
                .putExtra("tid", 501).putExtra("fid", 1).putExtra("POSITION", -1);
        PublishPlActivity a = Await.open(PublishPlActivity.class, i);
        ((EditText) a.findViewById(R.id.et_release_text)).setText("\n\n");
        a.onRightTextClick();
        // Runs any pending work, so a loading dialog would already be showing if one were opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No loading dialog means the reply was refused before sending, and nothing is left
        // covering the screen.
        assertNull(Await.dialog(LoadingProgressDialog.class));
    }

    @Test
    public void aReportReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        Await.signIn("reporter");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportForumActivity.class)
                .putExtra(ReportForumActivity.INTENT_RELATEDID, 501).putExtra(ReportForumActivity.INTENT_IDTYPE, "thread_detail");
        ReportForumActivity a = Robolectric.buildActivity(ReportForumActivity.class, i).setup().get();
        // With no text yet, the report is refused and nothing reaches the store.
        a.onRightTextClick();
        Store store = MotorServer.store();
        synchronized (store) {
            assertTrue(store.table("reports").isEmpty());
        }
        ((EditText) a.findViewById(R.id.et_release_text)).setText("广告帖");
        a.onRightTextClick();
        JsonObject report = Await.awaitRecord("reports", "relatedid", 501);
        assertEquals("thread_detail", report.get("idtype").getAsString());
        assertTrue(report.get("content").getAsString().contains("广告帖"));
        // A successful report closes the screen.
        Await.until("the report screen to close", a::isFinishing);
    }

    @Test
    public void aPostIsPublishedWithAPicture() throws Exception {
        Await.signIn("poster");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishForumActivity.class).putExtra(PublishForumFragment2.FORUMID, "3");
        PublishForumActivity a = Robolectric.buildActivity(PublishForumActivity.class, i).setup().get();
        ((EditText) a.fragment.getView().findViewById(R.id.id_title)).setText("环太湖一日游");
        ((EditText) a.findViewById(R.id.id_forum_text)).setText("全程两百公里");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Await.picture("lake").getAbsolutePath());
        // The picked picture's path reaches the fragment as a picker result, as in the publish
        // tests.
        a.fragment.onActivityResult(0x67, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", picked));
        a.onRightTextClick();
        Await.runStartedService(ForumPublishService.class);

        JsonObject post = Await.awaitRecord("threads", "subject", "环太湖一日游");
        assertEquals(3, post.get("fid").getAsInt());
        // The post's content holds the uploaded picture's URL.
        assertTrue(post.get("content").getAsString().contains(MotorServer.url("/oss/upload/")));
        // The new post is opened by the id the server stored for it.
        final ForumDetailFragment f = openPost(post.get("id").getAsInt());
        Await.until("the new post", () -> Await.shows(f.getView(), "全程两百公里"));
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text matches exactly,
     * including ones found after an earlier click.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    private static ForumDetailFragment openPost(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("Article_id", id);
        ForumDetailActivity a = Robolectric.buildActivity(ForumDetailActivity.class, i).setup().get();
        // The detail activity holds its fragment under this tag, and it is only found after
        // setup() has added it.
        return (ForumDetailFragment) a.getSupportFragmentManager().findFragmentByTag("ForumDetailFragment");
    }
}
