/*
 * Robolectric tests of MotorLabelListFragment, opened with a LabelRequestEntity that asks for one
 * content type under a car label. The first test checks the list holds the label's video posts
 * only. The second points the app at an unreachable address for one pull-to-refresh, then
 * reconnects, removes the only post and refreshes again. No row of the removed post may remain.
 * After each test, reconnect resets the MotorServer.PROPERTY system property to the running
 * server.
 */
package com.ralrarix.motorfans.modules.label;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorLabelListFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /** The app back at the running server after a test that took the network away. */
    @After
    public void reconnect() {
        // Also called in the middle of the second test, before its second refresh.
        System.setProperty(MotorServer.PROPERTY, MotorServer.url(""));
    }

    @Test
    public void aCarsVideoLabelListsItsVideosOnly() throws Exception {
        // The request names one type, tencent_video with 20, under label car_detail/31.
        LabelRequestEntity videos = new LabelRequestEntity(
                Collections.singletonList(new LabelRequestEntity.Type("tencent_video", 20)), "car_detail", "31");
        Activity screen = Await.openFragment(MotorLabelListFragment.class,
                MotorLabelListFragment.newInstance(videos, true, "视频").getArguments());
        // Both video posts under car 31 must show, and the checklist post must not.
        Await.awaitText(screen, "滨江夜骑");
        Await.awaitText(screen, "山路弯道压弯练习");
        assertFalse(Await.shows(screen, "第一次长途摩旅的装备清单"));
    }

    @Test
    public void aRefreshThatFailsOrFindsNothingEndsWithNoOldRow() throws Exception {
        // The kept reference to the added post is what the test later removes from the posts
        // table.
        JsonObject post = Await.add("posts", new JsonParser().parse("{type: essay_detail, title: 郊野试驾, autherid: 21,"
                + " dateline: 1796010000, videoFlag: 1, labels: [{labelType: car_detail, itemId: '77'}], content: []}").getAsJsonObject());
        // Label 77 is used only by this post, so once the post is removed the list has nothing to
        // show.
        LabelRequestEntity videos = new LabelRequestEntity(
                Collections.singletonList(new LabelRequestEntity.Type("tencent_video", 20)), "car_detail", "77");
        Activity screen = Await.openFragment(MotorLabelListFragment.class,
                MotorLabelListFragment.newInstance(videos, true, "视频").getArguments());
        Await.awaitText(screen, "郊野试驾");
        MtPullToRefreshLayout ptr = screen.findViewById(R.id.ptr_layout);

        // Points the app at a loopback port where the refresh's request fails.
        System.setProperty(MotorServer.PROPERTY, "http://127.0.0.1:1");
        ptr.autoRefresh();
        // Waits for the failed refresh to end before the server is reachable again.
        Await.until("the failed refresh to end", () -> !ptr.isRefreshing());

        reconnect();
        synchronized (MotorServer.store()) {
            // Removing the post under the store's lock leaves label 77 with no posts.
            MotorServer.store().table("posts").remove(post);
        }
        // Calls autoRefresh on each poll until the layout reports that it is refreshing.
        Await.until("a second refresh to start", () -> {
            ptr.autoRefresh();
            return ptr.isRefreshing();
        });
        Await.until("the empty refresh to end", () -> !ptr.isRefreshing());
        // After the empty refresh, the old row must be gone.
        assertFalse(Await.shows(screen, "郊野试驾"));
    }
}
