package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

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
        Await.signIn("liker");
        Activity screen = Await.openFragment(MomentNewFragment.class, new Bundle());
        Await.awaitText(screen, "周末沿着滨江骑了一圈");
        screen.findViewById(R.id.ll_praise).performClick();
        final Store store = MotorServer.store();
        Await.until("the like on the server", () -> {
            synchronized (store) {
                return store.findAll("praises", "id", 101).size() == 1;
            }
        });
    }

    @Test
    public void loadMoreReachesTheMomentsPastTheFirstPage() throws Exception {
        Store store = MotorServer.store();
        synchronized (store) {
            for (int i = 1; i <= 20; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("content", "新动态" + i);
                m.addProperty("autherid", 11);
                m.addProperty("dateline", 1797000000 + i);
                store.add("moments", m);
            }
        }
        Activity screen = Screens.openFragment(MomentNewFragment.class, new Bundle());
        Screens.awaitText(screen, "新动态20");
        assertFalse(Screens.shows(screen, "周末沿着滨江骑了一圈"));

        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        Screens.awaitText(screen, "周末沿着滨江骑了一圈");
    }
}
