/*
 * Opens the detail screen for question 301 and checks its text through Await. The first test waits
 * for the question title and two answers. The second checks the answers' order before and after
 * choosing the newest order from the sort popup. Question 301 and its answers are not added by
 * these tests.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionDetailActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aQuestionOpensWithItsAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra(QuestionDetailActivity.EXTRA_INT_QUESTION_ID, 301);
        Activity screen = Await.open(intent);
        // Each awaitText call waits separately, so the title and both answers only need to appear
        // eventually, in any order.
        Await.awaitText(screen, "新手买第一台车选多大排量？");
        Await.awaitText(screen, "250cc 左右最合适");
        Await.awaitText(screen, "先从 150 踏板开始");
    }

    @Test
    public void featuredAnswersComeFirstAndTheNewestOrderPutsTheLatestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra(QuestionDetailActivity.EXTRA_INT_QUESTION_ID, 301);
        final Activity screen = Await.open(intent);
        // Under the initial order, the featured answer 250cc 左右最合适 is expected above 先从 150 踏板开始.
        Await.until("the featured answer first", () -> Await.above(screen, "250cc 左右最合适", "先从 150 踏板开始"));

        screen.findViewById(R.id.vh_detail_sort_tv_sort).performClick();
        // The sort menu is a popup window, so it is found as the application's latest popup rather
        // than among the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_order_newest).performClick();
        // After choosing newest, the order flips and 先从 150 踏板开始 comes above the featured answer.
        Await.until("the newest answer first", () -> Await.above(screen, "先从 150 踏板开始", "250cc 左右最合适"));
    }
}
