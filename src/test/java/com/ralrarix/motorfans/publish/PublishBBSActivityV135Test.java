package com.ralrarix.motorfans.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.forum.ForumPublishService;
import com.ralrarix.motorfans.forum.ForumTesting;
import com.ralrarix.motorfans.stub.MotorServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class PublishBBSActivityV135Test {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void aNewThreadWithTwoPhotosIsSentWithBoth() throws Exception {
        Await.signIn("photographer");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishBBSActivityV135.class)
                .putExtra(PublishBBSActivityV135.INTENT_FORUMID, "3").putExtra(PublishBBSActivityV135.INTENT_FORUMNAME, "骑行路线");
        PublishBBSActivityV135 a = Robolectric.buildActivity(PublishBBSActivityV135.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_title)).setText("海边公路");
        ((EditText) a.findViewById(R.id.id_forum_text)).setText("两张沿途的照片");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(ForumTesting.picture("coast").getAbsolutePath());
        picked.add(ForumTesting.picture("bridge").getAbsolutePath());
        a.onActivityResult(0x67, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", picked));
        a.findViewById(R.id.id_right_title).performClick();
        ForumTesting.runStartedService(ForumPublishService.class);

        JsonObject thread = ForumTesting.awaitRecord("threads", "subject", "海边公路");
        assertEquals(3, thread.get("fid").getAsInt());
        assertEquals(2, thread.get("content").getAsString().split("/oss/upload/", -1).length - 1);
    }
}
