/*
 * Exercises the energy and sign-in screen against the shared server. open builds a screen and
 * waits until its first sign card has data, so each test can read card statuses at once. The tests
 * take a card status of 0 as an unsigned today, 1 as signed, 2 as a missed day and 4 as
 * supplemented. Records such as follows are added directly to the store before a screen loads, and
 * results are read back from the signIns, users, taskClaims and shares collections. The task list
 * is a RecyclerView, so a row must be scrolled into view before row can find it.
 */
package com.ralrarix.motorfans.mine;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.mine.view.SignCardView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Assume;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EnergySignActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * The uid that Await.signIn returns for the "rider" account; queries filter the server's
     * collections by it.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        me = Await.signIn("rider");
    }

    private EnergySignActivity open() throws Exception {
        EnergySignActivity screen = Robolectric.buildActivity(EnergySignActivity.class).setup().get();
        // Waiting on card 0's data means the week's sign cards have been bound before any test
        // looks at their statuses.
        Await.until("the sign card", () -> screen.signCards.get(0).getBindData() != null);
        return screen;
    }

    /**
     * Searches only the children laid out at that moment and returns null when the task's row is
     * off screen, hence the scrollToPosition calls before it.
     */
    private static View row(RecyclerView list, String task) {
        for (int i = 0; i < list.getChildCount(); i++) if (Await.shows(list.getChildAt(i).findViewById(R.id.tv_task_name), task)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void signingTodayEarnsEnergy() throws Exception {
        EnergySignActivity screen = open();
        SignCardView today = null;
        // Today is taken as the last card with status 0; the click then opens a dialog whose
        // confirm view sends the sign-in.
        for (SignCardView card : screen.signCards) if (card.getBindData() != null && card.getBindData().status == 0) today = card;

        today.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        SignCardView signed = today;
        Await.until("today signed", () -> signed.getBindData().status == 1);
        // Exactly one signIns record and an available energy of 1 show that a single sign-in was
        // stored and paid.
        assertEquals(1, Await.find("signIns", "uid", me).size());
        assertEquals(1, Await.find("users", "uid", me).get(0).get("available").getAsInt());
    }

    @Test
    public void aMissedDayOfThisWeekIsSupplementedOnce() throws Exception {
        EnergySignActivity screen = open();
        SignCardView missed = screen.signCards.get(0);
        // On a Monday the first card is today rather than a missed day, so the test is skipped
        // instead of failed.
        Assume.assumeTrue("Monday has no missed day", missed.getBindData().status == 2);

        missed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        Await.until("the day supplemented", () -> missed.getBindData().status == 4);
        assertEquals(1, Await.find("signIns", "supl", true).size());
        // After one supplement the count shown on the screen must read "2".
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_supple_count)).getText().toString());
    }

    @Test
    public void aFinishedTaskIsClaimedOnce() throws Exception {
        // The follow is added before the screen opens, so the follow task is already complete when
        // the task list loads.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", me);
        follow.addProperty("followUid", Await.account("bob", "").get("uid").getAsInt());
        Await.add("follows", follow);
        EnergySignActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler);
        Await.until("the tasks", () -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        Await.until("the follow task", () -> row(list, "关注一位摩友") != null);

        TextView action = row(list, "关注一位摩友").findViewById(R.id.tv_action);
        assertEquals(screen.getString(R.string.mf_energy_mission_complete), action.getText().toString());
        TextView energy = screen.findViewById(R.id.tv_energy_count);
        String before = energy.getText().toString();
        action.performClick();
        Await.until("the task claimed", () -> !Await.find("taskClaims", "uid", me).isEmpty());
        // Claiming raises the stored available energy to 2.
        assertEquals(2, Await.find("users", "uid", me).get(0).get("available").getAsInt());
        // The app's side of the claim (its animation, then the count) ends within this test.
        Await.until("the energy counted", () -> !energy.getText().toString().equals(before));
    }

    @Test
    public void aWeChatShareFinishesTheShareTask() throws Exception {
        EnergySignActivity screen = open();
        // A package carrying WeChat's name is installed on the shadow package manager, so
        // ShareUtil finds the app when it checks for it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ShareUtil.APP_WEIXIN;
        shadowOf(screen.getPackageManager()).installPackage(wechat);
        ShareUtil.startShare(screen, SHARE_MEDIA.WEIXIN, "春季保养", "链条清洁", (UMImage) null, "https://example.com/201");
        Await.until("the share reported", () -> !Await.find("shares", "uid", me).isEmpty());

        // A second screen is opened so the task list is loaded again after the server has recorded
        // the share.
        RecyclerView list = open().findViewById(R.id.recycler);
        Await.until("the tasks", () -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(3);
        Await.until("the share task", () -> row(list, "分享一次内容") != null);
        TextView action = row(list, "分享一次内容").findViewById(R.id.tv_action);
        assertEquals(list.getContext().getString(R.string.mf_energy_mission_complete), action.getText().toString());
    }
}
