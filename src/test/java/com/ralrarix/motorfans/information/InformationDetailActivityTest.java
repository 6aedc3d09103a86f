/*
 * Checks that the news detail screen's sort icon loads its comments again from the server. One
 * comment is seeded and shown first. A second is added only after that, so it can appear only if
 * the click fetches the comments anew.
 */
package com.ralrarix.motorfans.information;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InformationDetailActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void theSortIconReloadsTheComments() throws Exception {
        // Only the new account's uid is used, as the author id of both comments.
        int bob = Await.account("bob", "").get("uid").getAsInt();
        comment(bob, "出发前都查一遍");
        InformationDetailActivity a = Await.open(InformationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra(InformationDetailActivity.INTENT_INFORMATION_ID, 701)
                .putExtra(InformationDetailActivity.INTENT_INFORMATION_COMMENT_TYPE, "news_detail"));
        Await.until("the comments", () -> Await.shows(a, "出发前都查一遍"));

        comment(bob, "轮胎气压很重要");
        a.findViewById(R.id.id_sort).performClick();
        Await.until("the comments reloaded", () -> Await.shows(a, "轮胎气压很重要"));
    }

    /**
     * Seeds a comment on news 701 of type news_detail, the same id and type the screen is opened
     * with; dateline is in seconds since the epoch.
     */
    private static void comment(int author, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("repostid", 701);
        comment.addProperty("type", "news_detail");
        comment.addProperty("autherid", author);
        comment.addProperty("content", content);
        comment.addProperty("dateline", System.currentTimeMillis() / 1000);
        Await.add("comments", comment);
    }
}
