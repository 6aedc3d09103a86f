package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.home.PraiseListActivity;
import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailActivityTest {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    private Activity openArticle(int id) throws Exception {
        DetailActivity.newInstance(RuntimeEnvironment.getApplication(), id);
        Activity screen = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.awaitText(screen, "春季保养：链条清洁与润滑");
        return screen;
    }

    private static List<JsonObject> rows(String table, String field, Object value) {
        Store store = MotorServer.store();
        synchronized (store) {
            return store.findAll(table, field, value);
        }
    }

    @Test
    public void anArticleOpensWithItsText() throws Exception {
        Activity screen = openArticle(201);
        Screens.awaitText(screen, "换季先把链条洗干净，再上一层链条油。");
    }

    @Test
    public void aCommentPostedOnAnArticleIsKeptAndListed() throws Exception {
        int uid = Await.signIn("commenter");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).editComment.setText("链条油用哪个牌子？");
        ((DetailActivity) screen).tvCommit.performClick();
        Await.until("the comment on the server", () -> rows("comments", "repostid", 201).size() == 1);
        assertEquals(String.valueOf(uid), Store.str(rows("comments", "repostid", 201).get(0), "autherid"));

        CommentListActivity.newInstance(RuntimeEnvironment.getApplication(), 201);
        Activity list = Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.awaitText(list, "链条油用哪个牌子？");
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Await.signIn("quiet");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).tvCommit.performClick();
        shadowMainLooper().idleFor(1, TimeUnit.SECONDS);
        assertTrue(Screens.has(ShadowToast.getLatestToast().getView(), "还是说点什么吧~"));
        assertTrue(rows("comments", "repostid", 201).isEmpty());
    }

    @Test
    public void praisingAnArticleCountsOnceListsThePraiserAndASecondTapTakesItBack() throws Exception {
        Await.signIn("fan");
        Activity screen = openArticle(201);
        ((DetailActivity) screen).tvPraise.performClick();
        Await.until("the praise on the server", () -> rows("praises", "id", 201).size() == 1);
        PraiseListActivity.startActivity(RuntimeEnvironment.getApplication(), "essay_detail", "201");
        Screens.awaitText(Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "fan");
        shadowMainLooper().idleFor(2, TimeUnit.SECONDS);
        ((DetailActivity) screen).tvPraise.performClick();
        Await.until("the praise taken back", () -> rows("praises", "id", 201).isEmpty());
    }

    @Test
    public void praisingWithoutSigningInAsksToSignIn() throws Exception {
        Activity screen = openArticle(201);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((DetailActivity) screen).tvPraise.performClick();
        assertTrue(Await.nextActivity().getComponent().getClassName().contains("Login"));
        assertTrue(rows("praises", "id", 201).isEmpty());
    }
}
