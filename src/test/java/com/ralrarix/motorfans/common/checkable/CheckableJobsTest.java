/*
 * Builds chains of check jobs on CheckableJobs and counts, in passed, how often the final action
 * runs once every check has passed. HasLoginCheckJob reads MyApplication.userInfo, so setUp
 * replaces it with an empty entity and each test starts signed out. Started activities are read
 * from the shared activity's shadow.
 */
package com.ralrarix.motorfans.common.checkable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.UnCompletedInputCheckJob;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckableJobsTest {

    private Activity activity;
    /**
     * Never reset between runs within one test, so a later assertion on it also counts the runs
     * that came before.
     */
    private int passed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        MyApplication.userInfo = new UserInfoEntity();
    }

    /**
     * Jobs are appended to the singleton chain in argument order; onAllCheckLegal sets the final
     * action and start() runs the checks.
     */
    private void run(ICheckableJob... jobs) {
        CheckableJobs chain = CheckableJobs.getInstance();
        for (ICheckableJob job : jobs) chain.next(job);
        chain.onAllCheckLegal(() -> passed++).start();
    }

    @Test
    public void loggedOutUserIsSentToLoginAndTheJobStops() {
        // A single space passes the input check, since the login job after it still runs and opens
        // LoginActivity.
        run(new UnCompletedInputCheckJob(" "), new HasLoginCheckJob(activity));
        assertEquals(0, passed);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // With false, the login check fails without starting LoginActivity, so there is no next
        // started activity.
        run(new HasLoginCheckJob(activity, false));
        assertEquals(0, passed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstFailingCheckEndsTheChainAndAllPassingRunsTheJob() {
        // An empty string fails the first check, so the login job never runs and nothing is
        // started.
        run(new UnCompletedInputCheckJob(""), new HasLoginCheckJob(activity));
        assertEquals(0, passed);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Gives the user uid 5 and a token, enough for HasLoginCheckJob to pass.
        UserInfoEntity.setUserInfo(MyApplication.userInfo, "{\"uid\":5,\"token\":\"t\"}");
        run(new UnCompletedInputCheckJob("hi"), new HasLoginCheckJob(activity));
        // passed is 1 because the failing run above left it at 0.
        assertEquals(1, passed);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
