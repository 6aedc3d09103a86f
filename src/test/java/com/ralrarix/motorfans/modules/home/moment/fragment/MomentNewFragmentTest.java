/*
 * Robolectric tests of MomentNewFragment against the shared test server. They open it through
 * Await.openFragment, either with empty arguments or with the arguments
 * MomentNewFragment.newInstance builds from a ShortTopicEntity. They check that the seeded moments
 * are listed, that a like from the list reaches the server's praises table, and that the list
 * still loads when given two short topics.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MomentNewFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void theMomentListShowsTheNewestMoments() throws Exception {
        Activity screen = Await.openFragment(MomentNewFragment.class, new Bundle());
        Await.awaitText(screen, "周末沿着滨江骑了一圈");
        Await.awaitText(screen, "有没有人知道附近哪家店保养做得好？");
    }

    @Test
    public void likingAMomentFromTheListKeepsTheLike() throws Exception {
        // A signed-in user is needed before liking.
        Await.signIn("liker");
        Activity screen = Await.openFragment(MomentNewFragment.class, new Bundle());
        Await.awaitText(screen, "周末沿着滨江骑了一圈");
        // findViewById returns the first row's praise button. The check below expects one praise
        // on moment 101.
        screen.findViewById(R.id.ll_praise).performClick();
        final Store store = MotorServer.store();
        Await.until("the like on the server", () -> {
            // The store is read under its lock, which other store edits in these tests also hold.
            synchronized (store) {
                return store.findAll("praises", "id", 101).size() == 1;
            }
        });
    }

    @Test
    public void theListOpensFromOnlyTwoShortTopics() throws Exception {
        // Only the titles are set on the two topics.
        ShortTopicEntity topics = new ShortTopicEntity();
        topics.data = new ArrayList<>();
        for (String title : new String[]{"夜骑", "摩旅"}) {
            ShortTopicEntity.ShortTopic topic = new ShortTopicEntity.ShortTopic();
            topic.title = title;
            topics.data.add(topic);
        }
        // The arguments come from the same factory the app uses, so the fragment reads the topics
        // as it would in the app.
        Activity screen = Await.openFragment(MomentNewFragment.class, MomentNewFragment.newInstance(topics).getArguments());
        Await.awaitText(screen, "周末沿着滨江骑了一圈");
    }
}
