package com.ralrarix.motorfans.modules.qa.detail;

import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
