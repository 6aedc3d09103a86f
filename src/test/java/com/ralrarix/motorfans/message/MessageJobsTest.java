/*
 * Robolectric tests for the message screens (notifications, the chat list, a chat with one user,
 * and replies to comments), all run against the server of MotorServerRule. setUp signs the rider
 * in, creates bob, and stores one unread private message from bob to the rider in conversation 7,
 * sent a minute earlier. Tests seed more rows through Await.add, open screens from hand-made
 * intents, look up fragments by type or tag, and wait on view contents or store rows with Await.
 * Some tests call fragment methods directly for steps that would come from gestures, and two check
 * behaviour once the screen or fragment has been torn down.
 */
package com.ralrarix.motorfans.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.message.chat.MessageChatListFragment;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.message.notify.MessageNotifyListFragment;
import com.ralrarix.motorfans.message.reply.MessageReplyListActivityV135;
import com.ralrarix.motorfans.message.reply.MessageReplyV135Fragment;
import com.ralrarix.motorfans.stub.MotorServer;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageJobsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * The uid of the signed-in rider, set in setUp.
     */
    private int me;
    /**
     * The uid of bob's account, set in setUp.
     */
    private int bob;

    @Before
    public void setUp() throws Exception {
        me = Await.signIn("rider");
        bob = Await.account("bob", "").get("uid").getAsInt();
        JsonObject pm = new JsonObject();
        pm.addProperty("pmid", 1);
        pm.addProperty("plid", 7);
        pm.addProperty("authorid", bob);
        pm.addProperty("toid", me);
        pm.addProperty("message", "周末一起骑车吗？");
        // The dateline is in seconds since the epoch, one minute ago; isnew 1 marks the message
        // unread and an empty delBy means no one has deleted it.
        pm.addProperty("dateline", System.currentTimeMillis() / 1000 - 60);
        pm.addProperty("isnew", 1);
        pm.add("delBy", new JsonArray());
        Await.add("pms", pm);
    }

    /**
     * ARGS_MESSAGE_COUNT is given three zeroed counts.
     */
    private static MotorMessageActivity open() {
        return Robolectric.buildActivity(MotorMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MotorMessageActivity.class)
                .putExtra(MotorMessageActivity.ARGS_MESSAGE_COUNT, new int[3])).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type; if none is attached, an
     * AssertionError names the type.
     */
    private static <T extends Fragment> T fragment(MotorMessageActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Counts message rows only: headers and footers are subtracted from the adapter count, and a
     * list with no adapter yet counts as zero.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void anUnreadNotificationIsListedAndMarkedReadWhenOpened() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("to", me);
        notice.addProperty("from", bob);
        notice.addProperty("nickname", "bob");
        notice.addProperty("action", 1);
        notice.addProperty("category", "moment_detail");
        notice.addProperty("subject", "周末沿着滨江骑了一圈");
        notice.addProperty("subjectId", 101);
        notice.addProperty("dateline", System.currentTimeMillis() / 1000);
        // Status 0 is the unread state that opening the notice must turn into 1.
        notice.addProperty("status", 0);
        JsonObject stored = Await.add("notices", notice);
        MotorMessageActivity screen = open();
        RecyclerView list = fragment(screen, MessageNotifyListFragment.class).getView().findViewById(R.id.recyclerView);
        // More than one child must exist, because the notice is taken from the second child.
        Await.until("the notice", () -> list.getChildCount() > 1);

        list.getChildAt(1).findViewById(R.id.ll_container).performClick();
        // Exactly one notice must be in status 1, and its id must be the one seeded here.
        Await.until("the notice read", () -> Await.find("notices", "status", 1).size() == 1);
        assertEquals(stored.get("id"), Await.find("notices", "status", 1).get(0).get("id"));
    }

    @Test
    public void theChatListShowsTheConversationAndAMessageIsSent() throws Exception {
        MotorMessageActivity screen = open();
        // Switches the pager to its first page without animation.
        screen.<ViewPager>findViewById(R.id.view_pager).setCurrentItem(0, false);
        RecyclerView chats = fragment(screen, MessageChatListFragment.class).getView().findViewById(R.id.recyclerView);
        Await.until("the conversation", () -> Await.shows(chats, "周末一起骑车吗？"));

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatDetailActivity.class).putExtra(ChatDetailActivity.INTENT_ARTICLE_ID, bob)).setup().get();
        ChatDetailFragment talk = (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentByTag("chatDetailFragment");
        ListView messages = talk.getView().findViewById(R.id.list_view);
        Await.until("bob's message", () -> rows(messages) == 1);
        // Opening the chat must have cleared the isnew flag of bob's message in the store.
        assertEquals(0, Await.find("pms", "authorid", bob).get(0).get("isnew").getAsInt());

        talk.upChat(false, "好啊，几点？");
        Await.until("the message shown", () -> rows(messages) == 2);
        // The sent row must carry the rider as author, the typed text and the conversation's plid
        // 7.
        List<JsonObject> sent = Await.find("pms", "authorid", me);
        assertEquals(1, sent.size());
        assertEquals("好啊，几点？", sent.get(0).get("message").getAsString());
        assertEquals(7, sent.get(0).get("plid").getAsInt());
    }

    @Test
    public void aRefreshAfterTheConversationWasDeletedElsewhereEmptiesTheList() throws Exception {
        MotorMessageActivity screen = open();
        screen.<ViewPager>findViewById(R.id.view_pager).setCurrentItem(0, false);
        MessageChatListFragment list = fragment(screen, MessageChatListFragment.class);
        RecyclerView chats = list.getView().findViewById(R.id.recyclerView);
        Await.until("the conversation", () -> Await.shows(chats, "周末一起骑车吗？"));
        synchronized (MotorServer.store()) {
            // Every pm gets the rider's uid in its delBy under the store's lock, as if deleted
            // from another device.
            for (JsonObject pm : MotorServer.store().table("pms")) pm.getAsJsonArray("delBy").add(me);
        }

        MtPullToRefreshLayout ptr = list.getView().findViewById(R.id.ptr_layout);
        ptr.autoRefresh(true);
        // Both conditions must hold: the refresh is over and the adapter is empty.
        Await.until("the refresh to end on an empty list", () -> !ptr.isRefreshing() && chats.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aLoadingDialogAskedForAfterTheChatListLeftItsScreenIsNotShown() {
        ActivityController<MotorMessageActivity> screen = Robolectric.buildActivity(MotorMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MotorMessageActivity.class)
                        .putExtra(MotorMessageActivity.ARGS_MESSAGE_COUNT, new int[3])).setup();
        MessageChatListFragment list = fragment(screen.get(), MessageChatListFragment.class);
        // The whole screen is destroyed before the dialog is asked for.
        screen.pause().stop().destroy();
        list.showLoadingDialog("删除中...");
        // No loading dialog may appear for a fragment whose screen is gone.
        assertNull(Await.dialog(LoadingProgressDialog.class));
    }

    @Test
    public void theChatScreenShowsTheCountHandedToIt() {
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatDetailActivity.class).putExtra(ChatDetailActivity.INTENT_ARTICLE_ID, bob)).setup().get();
        chat.setCount("3");
        // The count string must appear on id_count exactly as it was handed over.
        assertEquals("3", ((TextView) chat.findViewById(R.id.id_count)).getText().toString());
    }

    @Test
    public void anOlderPageKeepsTheConversationInOrder() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // 24 more messages, each newer than the setUp one, bring conversation 7 to 25 messages.
        for (int i = 1; i <= 24; i++) {
            JsonObject pm = new JsonObject();
            pm.addProperty("pmid", 1 + i);
            pm.addProperty("plid", 7);
            pm.addProperty("authorid", bob);
            pm.addProperty("toid", me);
            pm.addProperty("message", "第" + i + "条");
            // now - 60 + i runs from now - 59 to now - 36, one second apart and all after the
            // setUp message.
            pm.addProperty("dateline", now - 60 + i);
            pm.addProperty("isnew", 1);
            pm.add("delBy", new JsonArray());
            Await.add("pms", pm);
        }
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatDetailActivity.class).putExtra(ChatDetailActivity.INTENT_ARTICLE_ID, bob)).setup().get();
        ChatDetailFragment talk = (ChatDetailFragment) chat.getSupportFragmentManager().findFragmentByTag("chatDetailFragment");
        ListView messages = talk.getView().findViewById(R.id.list_view);
        // The first page holds 20 rows, so 5 remain for the older page.
        Await.until("the latest page", () -> rows(messages) == 20);

        // Called with null in place of the pull-to-refresh layout.
        talk.onRefreshBegin(null); // the pull-down that loads older messages
        Await.until("the older page", () -> rows(messages) == 25);
        // last starts at 0 and every dateline is a positive number of seconds, so the first row
        // always passes.
        long last = 0;
        for (int i = 0; i < 25; i++) {
            // Positions skip the header views, so index i is the i-th message row.
            long dateline = ((ChatDetailEntity.DataBean.UcpmMessageList) messages.getItemAtPosition(messages.getHeaderViewsCount() + i)).dateline;
            // Each row must be strictly newer than the row above it, across both joined pages.
            assertTrue("message " + i + " is older than the one above it", dateline > last);
            last = dateline;
        }
    }

    @Test
    public void theRepliedCommentOfANoticeIsShownAndAnsweredFromIt() throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", 500);
        comment.addProperty("repostid", 101);
        comment.addProperty("type", "essay_detail");
        comment.addProperty("autherid", bob);
        comment.addProperty("content", "风景真好");
        // The title carries the replied user in [auther]id#name[/auther] markup, and the screen is
        // expected to show only the name, then " : " and the rest.
        comment.addProperty("title", "[auther]7#carol[/auther]周末去哪骑？");
        comment.addProperty("dateline", System.currentTimeMillis() / 1000);
        Await.add("comments", comment);
        MessageNotifyEntity notice = new MessageNotifyEntity();
        notice.category = "essay_detail";
        // replyId and subjectId point at comment 500 and its post 101.
        notice.replyId = "500";
        notice.subjectId = 101;
        MessageReplyListActivityV135 screen = Robolectric.buildActivity(MessageReplyListActivityV135.class, new Intent(
                RuntimeEnvironment.getApplication(), MessageReplyListActivityV135.class).putExtra(MessageReplyListActivityV135.INTENT_BEAN, notice)).setup().get();
        TextView content = screen.findViewById(R.id.tv_content);
        Await.until("the replied comment", () -> content != null && "风景真好".equals(content.getText().toString()));
        assertTrue(Await.shows(screen.findViewById(R.id.tv_reply), "carol : 周末去哪骑？"));

        MessageReplyV135Fragment reply = (MessageReplyV135Fragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Answers bob on comment 500; the stored answer is then found by realityid 500.
        reply.updateComments("bob", 500, "谢谢！", "风景真好");
        Await.until("the answer stored", () -> Await.find("comments", "realityid", 500).size() == 1);
        assertEquals("谢谢！", Await.find("comments", "realityid", 500).get(0).get("content").getAsString());
        // The answer must show inside ll_reply once it is stored.
        Await.until("the answer shown", () -> Await.shows(screen.findViewById(R.id.ll_reply), "谢谢！"));
    }
}
