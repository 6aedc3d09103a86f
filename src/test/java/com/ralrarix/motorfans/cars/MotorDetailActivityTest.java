/*
 * Tests the car detail screen and the config, photo and score screens it opens, against the stub
 * server. The open helper builds the detail from an "args_id" extra and waits until motorDetail is
 * set, so later steps read loaded data. Signed-in tests get a uid from Await.signIn and seed or
 * query the server's store through Await.add and Await.find; the score test reads the store
 * directly while holding its lock. Screens reached by newInstance or by clicks are built from the
 * intent taken from a shadow.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.car.PraiseLabelEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A car's detail, its favourite button, and the config and photo screens it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorDetailActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    private MotorDetailActivity open(String motorId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotorDetailActivity.class).putExtra("args_id", motorId);
        final MotorDetailActivity activity = Robolectric.buildActivity(MotorDetailActivity.class, intent).setup().get();
        // motorDetail is set when the server answers, so callers must not read the title or hand
        // the detail on before this wait ends.
        Await.until("the car's detail", () -> activity.motorDetail != null);
        return activity;
    }

    @Test
    public void aCarCanBeFollowedAndUnfollowed() throws Exception {
        final int uid = Await.signIn("fan");
        // Followed beforehand, so the screen's own follow check is seen to answer before the taps.
        JsonObject followed = new JsonObject();
        followed.addProperty("uid", uid);
        followed.addProperty("goodId", 101);
        // Seeding the favourite first means the button reaching status 1 can only come from the
        // screen's own follow check.
        Await.add("favoriteGoods", followed);
        final MotorDetailActivity activity = open("101");
        assertEquals("本田 CBR650R", activity.textTitle.getText().toString());
        // Status 1 is the followed state and 0 the unfollowed one, as the waits below use them.
        Await.until("the follow state", () -> activity.textFollow.getStatus() == 1);

        activity.textFollow.performClick();
        // Each wait checks both the store and the button, so the server change and the screen
        // update must both have happened.
        Await.until("the favourite to go", () -> Await.find("favoriteGoods", "uid", uid).size() == 0 && activity.textFollow.getStatus() == 0);
        activity.textFollow.performClick();
        Await.until("the favourite", () -> Await.find("favoriteGoods", "uid", uid).size() == 1 && activity.textFollow.getStatus() == 1);
    }

    @Test
    public void aGuestIsSentToSignInToFollow() throws Exception {
        RuntimeEnvironment.getApplication();
        // uid 0 is the signed-out user, so the follow tap must start the login screen.
        MyApplication.userInfo.setUid(0);
        MotorDetailActivity activity = open("101");
        activity.textFollow.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The short class name is cut after its last dot, so the check holds whichever package the
        // login activity is in.
        assertEquals("LoginActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void theConfigShowsTheCarsAttributes() throws Exception {
        MotorDetailActivity detail = open("201");
        // The config screen is given the detail object already loaded for car 201; its cylinder
        // field shows that car's value.
        MotorConfigActivity.newInstance(detail, detail.motorDetail);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MotorConfigActivity config = Robolectric.buildActivity(MotorConfigActivity.class, next).setup().get();
        assertEquals("水平对置双缸", config.editCylinder.getText().toString());
    }

    @Test
    public void thePhotosComeByCategory() throws Exception {
        MotorPhotosActivity.newInstance(RuntimeEnvironment.getApplication(), 101, "CBR650R");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MotorPhotosActivity photos = Robolectric.buildActivity(MotorPhotosActivity.class, next).setup().get();
        // Two tabs for the two categories; the next wait looks for a MotorPhotoFragment whose
        // adapter holds two photos.
        Await.until("the categories", () -> photos.tabLayout.getTabCount() == 2);
        Await.until("the first category's photos", () -> {
            for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
                if (f instanceof MotorPhotoFragment && ((MotorPhotoFragment) f).adapter.getItemCount() == 2) return true;
            }
            return false;
        });
    }

    @Test
    public void anErrorRowOfTheScoreListIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CarPraiseLabelAdapter adapter = new CarPraiseLabelAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The single row is a lambda whose type is TYPE_ERROR, so only the error row kind is
        // bound.
        adapter.setData(Collections.<PraiseLabelEntity.ICarPraiseData>singletonList(() -> PraiseLabelEntity.ICarPraiseData.TYPE_ERROR));
        // Idling runs the layout pass; one child view afterwards means the error row was inflated
        // and laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aRidersScoreIsPostedAndCounted() throws Exception {
        final int uid = Await.signIn("critic");
        MotorDetailActivity detail = open("501");
        detail.textAppraise.performClick();
        ShadowActivity.IntentForResult praiseIntent = shadowOf(detail).getNextStartedActivityForResult();
        final CarPraiseActivity praise = Robolectric.buildActivity(CarPraiseActivity.class, praiseIntent.intent).setup().get();
        final CarPraiseLabelAdapter adapter = (CarPraiseLabelAdapter) praise.mRecyclerView.getAdapter();
        // Waits until more than one row has arrived from the server before any label group is
        // edited.
        Await.until("the score labels", () -> adapter.data.size() > 1);
        for (PraiseLabelEntity.ICarPraiseData row : adapter.data) {
            // Only label groups of type 1 are changed: each gets score 4 and has its first label
            // selected.
            if (!(row instanceof PraiseLabelEntity.LabelGroup) || ((PraiseLabelEntity.LabelGroup) row).type != 1) continue;
            ((PraiseLabelEntity.LabelGroup) row).score = 4;
            ((PraiseLabelEntity.LabelGroup) row).labels.get(0).select = true;
        }
        praise.findViewById(R.id.tv_commit).performClick();
        Await.until("the score to be taken", praise::isFinishing);

        // Reading under the store's monitor keeps the record from changing while the assertions
        // read it.
        synchronized (MotorServer.store()) {
            com.google.gson.JsonObject taken = MotorServer.store().find("praises", "uid", uid);
            assertEquals("501", taken.get("goodId").getAsString());
            assertEquals(4, taken.get("score").getAsInt());
            assertEquals("11", taken.get("labelIds").getAsString());
        }
    }
}
