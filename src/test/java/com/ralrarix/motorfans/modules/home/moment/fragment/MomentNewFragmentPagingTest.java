/*
 * Fills the store with 20 new moments, opens MomentNewFragment, and checks that the seeded moment
 * is not on the first page but shows once the list is scrolled to its end.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** Its own class: it fills the store with a page of newer moments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MomentNewFragmentPagingTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void loadMoreReachesTheMomentsPastTheFirstPage() throws Exception {
        // Datelines rise with i, so 新动态20 is the newest and is expected on the first page.
        for (int i = 1; i <= 20; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("content", "新动态" + i);
            m.addProperty("autherid", 11);
            m.addProperty("dateline", 1797000000 + i);
            Await.add("moments", m);
        }
        Activity screen = Await.openFragment(MomentNewFragment.class, new Bundle());
        Await.awaitText(screen, "新动态20");
        // The seeded moment must be beyond the first page before scrolling.
        assertFalse(Await.shows(screen, "周末沿着滨江骑了一圈"));

        View decor = screen.getWindow().getDecorView();
        // Measures and lays out the window at exactly 720 by 1280 px, so the RecyclerView has a
        // size and can scroll.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        Await.awaitText(screen, "周末沿着滨江骑了一圈");
    }
}
