/*
 * Robolectric tests that open the post detail screen and its comment list against the
 * MotorServerRule server and check reading, commenting, replying, praising, saving and opening
 * images. Test data goes into the server's store either through Await helpers or through
 * MotorServer.store() while its lock is held. Each screen is started the way the app starts it: a
 * static newInstance or startActivity call, then Await.open on the intent Robolectric queued on
 * the application. Await.reset runs after every test.
 */
package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailActivityTest {
    /**
     * One server for the whole class, so records added by one test, such as comments on post 201
     * or a signed-in account, can still be there in later tests.
     */
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void tearDown() throws Exception {
        // Runs after each test in this class, since the tests sign in, add records and open
        // screens through Await.
        Await.reset();
    }

    /**
     * Starts the detail screen the way the app does, takes the intent that call queued on the
     * application, opens it, and waits for the title of article 201. Every caller passes 201, so
     * the returned screen has already loaded.
     */
    private Activity openArticle(int id) throws Exception {
        DetailActivity.newInstance(RuntimeEnvironment.getApplication(), id);
        Activity screen = Await.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Await.awaitText(screen, "春季保养：链条清洁与润滑");
        return screen;
    }

    @Test
    public void anArticleOpensWithItsTextAndItsDate() throws Exception {
        Calendar lastYear = Calendar.getInstance();
        // Sets the date to March 5 of the year before, 09:30:00. The expected text is built from
        // that same year, so the check does not depend on the date the test runs.
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 9, 30, 0);
        synchronized (MotorServer.store()) {
            // The store wants seconds, so the milliseconds are divided by 1000. The edit is made
            // while holding the store's lock.
            MotorServer.store().find("posts", "id", 201).addProperty("dateline", lastYear.getTimeInMillis() / 1000);
        }
        Activity screen = openArticle(201);
        Await.awaitText(screen, "换季先把链条洗干净，再上一层链条油。");
        Await.awaitText(screen, "发表于" + lastYear.get(Calendar.YEAR) + "-03-05");
    }

    /** A comment on the post, written that many seconds ago. */
    private static void comment(int post, int uid, String content, long age) {
        JsonObject c = new JsonObject();
        c.addProperty("repostid", post);
        c.addProperty("type", "essay_detail");
        c.addProperty("autherid", uid);
        c.addProperty("content", content);
        c.addProperty("title", "");
        c.addProperty("realityid", "");
        // The comment is backdated by age seconds: 60 makes it one minute old, and 24 * 3600 makes
        // it one day old.
        c.addProperty("dateline", System.currentTimeMillis() / 1000 - age);
        Await.add("comments", c);
    }

    @Test
    public void aPostShowsItsRelatedPostsAndThenItsComments() throws Exception {
        // The lenient parser accepts the unquoted keys and values. Post 290 carries the label
        // car_detail/31, which is what ties a related post to it.
        Await.add("posts", new JsonParser().parse("{id: 290, type: essay_detail, title: 周末跑山, autherid: 22, dateline: 1796000000,"
                + " labels: [{labelType: car_detail, itemId: '31'}], content: [{type: '1', content: 弯道前先减速。}]}").getAsJsonObject());
        // The comment is written by the account named asker, so post 290 has a comment before the
        // screen opens.
        comment(290, Await.account("asker", "x").get("uid").getAsInt(), "路况怎么样？", 60);
        DetailActivity.newInstance(RuntimeEnvironment.getApplication(), 290);
        Activity screen = Await.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Await.awaitText(screen, "路况怎么样？");
        assertTrue(Await.above(screen, "第一次长途摩旅的装备清单", "路况怎么样？")); // a post sharing its label
    }

    @Test
    public void aCommentPostedOnAnArticleIsKeptAndListed() throws Exception {
        // Signing in returns the uid, and the stored comment is later checked against it.
        int uid = Await.signIn("commenter");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).editComment.setText("链条油用哪个牌子？");
        ((DetailActivity) screen).tvCommit.performClick();
        // Waits for a comments record on post 201 and compares its author with the signed-in uid
        // as strings.
        assertEquals(String.valueOf(uid), Await.field(Await.awaitRecord("comments", "repostid", 201), "autherid"));
        // A second comment, one day old, is added after the posted one. The list should then show
        // the new comment as 刚刚 and this one as 昨天.
        comment(201, uid, "上周刚换过链条", 24 * 3600);

        CommentListActivity.newInstance(RuntimeEnvironment.getApplication(), 201);
        Activity list = Await.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Await.awaitText(list, "链条油用哪个牌子？");
        Await.awaitText(list, "刚刚");
        Await.awaitText(list, "昨天");
    }

    @Test
    public void aReplyShowsWhomItAnswered() throws Exception {
        comment(202, Await.account("asker", "x").get("uid").getAsInt(), "头盔选全盔还是半盔？", 60);
        Await.signIn("answerer");

        CommentListActivity.newInstance(RuntimeEnvironment.getApplication(), 202);
        CommentListActivity list = (CommentListActivity) Await.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Await.awaitText(list, "头盔选全盔还是半盔？");
        // findViewById returns the first match, so this taps reply on the first comment row, which
        // is the asker's question.
        list.findViewById(R.id.id_reply).performClick();
        list.editComment.setText("全盔");
        list.tvCommit.performClick();
        // The reply row shows the answered author and text with a colon and two spaces between
        // them.
        Await.awaitText(list, "asker:  头盔选全盔还是半盔？");
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        int uid = Await.signIn("quiet");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).tvCommit.performClick();
        // Runs one second of the main looper so the toast is posted before it is read.
        shadowMainLooper().idleFor(1, TimeUnit.SECONDS);
        assertTrue(Await.shows(ShadowToast.getLatestToast().getView(), "还是说点什么吧~"));
        // Besides the toast, no comment by this user may reach the server.
        assertTrue(Await.find("comments", "autherid", uid).isEmpty());
    }

    @Test
    public void praisingAnArticleCountsOnceListsThePraiserAndASecondTapTakesItBack() throws Exception {
        Await.signIn("fan");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).tvPraise.performClick();
        // One praise record for the article means the tap counted once.
        Await.until("the praise on the server", () -> Await.find("praises", "id", 201).size() == 1);
        PraiseListActivity.startActivity(RuntimeEnvironment.getApplication(), "essay_detail", "201");
        // The praise list for essay_detail 201 must show the praising user's name.
        Await.awaitText(Await.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "fan");
        // Runs two seconds of queued main-looper work before the second tap on the same screen.
        shadowMainLooper().idleFor(2, TimeUnit.SECONDS);
        ((DetailActivity) screen).tvPraise.performClick();
        Await.until("the praise taken back", () -> Await.find("praises", "id", 201).isEmpty());
    }

    @Test
    public void praisingWithoutSigningInAsksToSignIn() throws Exception {
        Activity screen = openArticle(201);
        // Clears the queued intents, so nextActivity sees only what the praise tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((DetailActivity) screen).tvPraise.performClick();
        // Without a signed-in user the tap must start a screen whose class name contains Login,
        // and it must store no praise.
        assertTrue(Await.nextActivity().getComponent().getClassName().contains("Login"));
        assertTrue(Await.find("praises", "id", 201).isEmpty());
    }

    @Test
    public void aSavedArticleIsStoredAndShownSavedWhenOpenedAgain() throws Exception {
        int uid = Await.signIn("saver");
        DetailActivity screen = (DetailActivity) openArticle(201);
        screen.toolbar.getImgRight().performClick();
        // The favourite is found by the user's uid, and its id must be the article's.
        assertEquals("201", Await.field(Await.awaitRecord("favourites", "autherid", uid), "id"));

        final DetailActivity again = (DetailActivity) openArticle(201);
        // Polled with until rather than checked once. The reopened screen's right toolbar image
        // must come from the saved-state drawable.
        Await.until("the article shown as saved", () -> shadowOf(again.toolbar.getImgRight().getDrawable()).getCreatedFromResId() == R.drawable.nav_collection_pre);
    }

    @Test
    public void anImageStillOpensTheViewerAfterADetailOpenedAboveIsClosed() throws Exception {
        Activity screen = openArticle(201);
        DetailActivity.newInstance(RuntimeEnvironment.getApplication(), 202);
        // A second detail screen (article 202) is built on top with a controller, so its lifecycle
        // can be ended by hand.
        ActivityController<DetailActivity> above = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Await.awaitText(above.get(), "头盔、护具、雨衣、补胎工具，一样都不能少。");
        // The upper screen is fully torn down before the lower screen is used again.
        above.pause().stop().destroy();
        // Without this, the intents queued by the upper screen would be read in place of the one
        // the image tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.img).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing with a null-safe name makes a missing start fail the assertion instead of
        // throwing.
        assertEquals(ImageActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
