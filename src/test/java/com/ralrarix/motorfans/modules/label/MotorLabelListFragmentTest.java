package com.ralrarix.motorfans.modules.label;

import android.app.Activity;

import com.ralrarix.motorfans.home.Screens;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorLabelListFragmentTest {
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
    public void aCarsVideoLabelListsItsVideosOnly() throws Exception {
        LabelRequestEntity videos = new LabelRequestEntity(
                Collections.singletonList(new LabelRequestEntity.Type("tencent_video", 20)), "car_detail", "31");
        Activity screen = Screens.openFragment(MotorLabelListFragment.class,
                MotorLabelListFragment.newInstance(videos, true, "视频").getArguments());
        Screens.awaitText(screen, "滨江夜骑");
        Screens.awaitText(screen, "山路弯道压弯练习");
        assertFalse(Screens.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
