/*
 * Opens HomeRecommendFragment with empty arguments against the test server, and checks that it
 * lists posts seeded under different tags.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.app.Activity;
import android.os.Bundle;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeRecommendFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void theRecommendFeedShowsThePostsOfEveryTag() throws Exception {
        Activity screen = Await.openFragment(HomeRecommendFragment.class, new Bundle());
        // The feed must show both posts, the long-trip checklist and the night ride.
        Await.awaitText(screen, "第一次长途摩旅的装备清单");
        Await.awaitText(screen, "滨江夜骑");
    }
}
