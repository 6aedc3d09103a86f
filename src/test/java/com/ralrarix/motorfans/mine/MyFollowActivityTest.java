/*
 * Checks the fans tab of MyFollowActivity against follow records written directly to the server.
 * follow adds one follow edge, and list searches the fragment tree for the follow list whose
 * FOLLOW_TYPE argument matches. The test sets up one mutual follower and one one-way follower,
 * then expects their buttons to differ. Following the one-way fan back must add a second follows
 * record for the signed-in user.
 */
package com.ralrarix.motorfans.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFollowActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * Writes a single follows record meaning uid follows followUid, bypassing the app.
     */
    private static void follow(int uid, int followUid) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("followUid", followUid);
        Await.add("follows", f);
    }

    /**
     * Depth-first over each fragment and then its child fragment manager, so a list nested inside
     * a pager is still found; null when none matches.
     */
    private static FollowListFragment list(FragmentManager fm, String type) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FollowListFragment && type.equals(f.getArguments().getString(FollowListFragment.FOLLOW_TYPE))) return (FollowListFragment) f;
            FollowListFragment inner = list(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theFansListTellsMutualFollowsAndFollowsAFanBack() throws Exception {
        int me = Await.signIn("rider");
        int bob = Await.account("bob", "").get("uid").getAsInt();
        int carol = Await.account("carol", "").get("uid").getAsInt();
        // me and bob follow each other, while carol follows only me, so the fans list holds bob
        // and carol.
        follow(me, bob);
        follow(bob, me);
        follow(carol, me);

        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra(MyFollowActivity.AUTHOR_ID, me).putExtra(MyFollowActivity.INTENT_TYPE, MyFollowActivity.PAGE_FOLLOWER)).setup().get();
        Await.until("the fans list", () -> list(screen.getSupportFragmentManager(), "myFollowers") != null);
        ListView fans = list(screen.getSupportFragmentManager(), "myFollowers").getView().findViewById(R.id.list_view);
        // The footer is subtracted so that only fan rows are counted, here 2.
        Await.until("both fans", () -> fans.getAdapter() != null && fans.getAdapter().getCount() - fans.getFooterViewsCount() == 2);

        Button carolsButton = null;
        for (int i = 0; i < 2; i++) {
            // getView is called with no recycled view, so each row is built fresh whether or not
            // it is laid out.
            View row = fans.getAdapter().getView(i, null, fans);
            Button button = row.findViewById(R.id.rela_gz);
            if (Await.shows(row, "bob")) assertEquals("相互关注", button.getText().toString());
            if (Await.shows(row, "carol")) carolsButton = button;
        }
        assertEquals("关注", carolsButton.getText().toString());
        carolsButton.performClick();
        // The click must store a follow from me to carol, bringing me's follows records to 2.
        Await.until("carol followed back", () -> Await.find("follows", "uid", me).size() == 2);
    }
}
