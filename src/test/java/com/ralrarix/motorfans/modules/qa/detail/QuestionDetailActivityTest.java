package com.ralrarix.motorfans.modules.qa.detail;

import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionDetailActivityTest {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void aQuestionOpensWithItsAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra(QuestionDetailActivity.EXTRA_INT_QUESTION_ID, 301);
        Activity screen = Screens.open(intent);
        Screens.awaitText(screen, "新手买第一台车选多大排量？");
        Screens.awaitText(screen, "250cc 左右最合适");
        Screens.awaitText(screen, "先从 150 踏板开始");
    }

    @Test
    public void featuredAnswersComeFirstAndTheNewestOrderPutsTheLatestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra(QuestionDetailActivity.EXTRA_INT_QUESTION_ID, 301);
        final Activity screen = Screens.open(intent);
        Await.until("the featured answer first", () -> Screens.above(screen, "250cc 左右最合适", "先从 150 踏板开始"));

        screen.findViewById(R.id.vh_detail_sort_tv_sort).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_order_newest).performClick();
        Await.until("the newest answer first", () -> Screens.above(screen, "先从 150 踏板开始", "250cc 左右最合适"));
    }
}
