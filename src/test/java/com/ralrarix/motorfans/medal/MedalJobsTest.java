/*
 * Robolectric tests for the medal list and medal detail screens against the server of
 * MotorServerRule. setUp signs the rider in and adds one sign-in record for them. The detail tests
 * rely on the medal at row 1 being reached and the one at row 2 not. openDetail builds the list
 * for the user id, waits until the wanted row exists, clicks it, and builds MedalDetailActivity
 * from the recorded start. A last test passes a medal through a Parcel and checks that its rank
 * and progress fields come back.
 */
package com.ralrarix.motorfans.medal;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.medal.vo.MedalEntity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MedalJobsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * The signed-in rider's uid, set in setUp and passed both to the list screen and to the store
     * queries.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        me = Await.signIn("rider");
        JsonObject signIn = new JsonObject();
        signIn.addProperty("uid", me);
        signIn.addProperty("date", "2026-01-01");
        signIn.addProperty("times", 1);
        // One sign-in record with times 1 is stored for this user before each test.
        Await.add("signIns", signIn);
    }

    /** Opens the user's medal list and, from its row, the detail of the medal at that row. */
    private MedalDetailActivity openDetail(int row) throws Exception {
        MedalListActivity list = Robolectric.buildActivity(MedalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedalListActivity.class).putExtra("u", me)).setup().get();
        RecyclerView medals = list.findViewById(R.id.recycler_medal);
        // More children than row means the clicked index exists.
        Await.until("the medals", () -> medals.getChildCount() > row);
        medals.getChildAt(row).performClick();
        return Robolectric.buildActivity(MedalDetailActivity.class, Await.nextActivity()).setup().get();
    }

    @Test
    public void theBackIconClosesTheMedalList() {
        MedalListActivity list = Robolectric.buildActivity(MedalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedalListActivity.class).putExtra("u", me)).setup().get();
        list.findViewById(R.id.img_back).performClick();
        // isFinishing turns true as soon as finish is called, without driving the rest of the
        // lifecycle.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aReachedMedalIsAcquiredFromItsDetail() throws Exception {
        MedalDetailActivity detail = openDetail(1);
        TextView status = detail.findViewById(R.id.tv_medal_status);
        // btn_get is only shown once the medal's progress has loaded.
        Await.until("the progress", () -> detail.findViewById(R.id.btn_get).isShown());

        detail.findViewById(R.id.btn_get).performClick();
        // The status text for being the first taker is awaited, and exactly one received row with
        // achvId 1 for this user must back it.
        Await.until("the medal acquired", () -> status.getText().toString().equals("您是第1个获取该勋章的"));
        List<JsonObject> got = Await.find("medalsReceived", "uid", me);
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).get("achvId").getAsInt());
    }

    @Test
    public void aMedalNotYetReachedCannotBeAcquired() throws Exception {
        MedalDetailActivity detail = openDetail(2);
        Await.until("the progress", () -> !((TextView) detail.findViewById(R.id.tv_medal_name)).getText().toString().isEmpty());
        // The toast count is taken before the call, so any toast shown afterwards counts as the
        // refusal.
        int toasts = ShadowToast.shownToastCount();
        // The presenter is called directly for medal 2 instead of through the detail screen's
        // controls.
        detail.presenter.acquireMedal(me, 2);
        Await.until("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        // No received-medal row may be written for the refused medal.
        assertTrue(Await.find("medalsReceived", "uid", me).isEmpty());
    }

    @Test
    public void aMedalHandedToItsDetailKeepsItsRankAndProgress() {
        MedalEntity medal = new MedalEntity();
        medal.achvId = 1;
        medal.detail = "1/1";
        medal.completed = "1";
        medal.receiveDate = 1767225600000L;
        medal.rank = "3";
        medal.total = 7;
        Parcel parcel = Parcel.obtain();
        medal.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 so that CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);
        MedalEntity handed = MedalEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Each string, long and int field must survive the round trip; rank travels as a string
        // and total as an int.
        assertEquals("1/1", handed.detail);
        assertEquals("1", handed.completed);
        assertEquals(1767225600000L, handed.receiveDate);
        assertEquals("3", handed.rank);
        assertEquals(7, handed.total);
    }
}
