package com.ralrarix.motorfans.modules.label;

import android.app.Activity;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorLabelListFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aCarsVideoLabelListsItsVideosOnly() throws Exception {
        LabelRequestEntity videos = new LabelRequestEntity(
                Collections.singletonList(new LabelRequestEntity.Type("tencent_video", 20)), "car_detail", "31");
        Activity screen = Await.openFragment(MotorLabelListFragment.class,
                MotorLabelListFragment.newInstance(videos, true, "视频").getArguments());
        Await.awaitText(screen, "滨江夜骑");
        Await.awaitText(screen, "山路弯道压弯练习");
        assertFalse(Await.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
