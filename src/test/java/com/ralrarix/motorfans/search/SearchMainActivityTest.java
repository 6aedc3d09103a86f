package com.ralrarix.motorfans.search;

import android.app.Activity;
import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchMainActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void searchingFindsTheArticlesThatHoldTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class)
                .putExtra(SearchMainActivity.SEARCH_KEY, "保养");
        Activity screen = Await.open(intent);
        Await.awaitText(screen, "春季保养：链条清洁与润滑");
        assertFalse(Await.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
