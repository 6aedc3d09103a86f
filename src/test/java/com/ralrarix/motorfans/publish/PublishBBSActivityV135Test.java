/*
 * Drives the thread-posting screen from end to end. It signs in, fills in the title and body,
 * hands the activity two picture paths as a result, and taps send. It then runs the
 * ForumPublishService that the tap starts and reads the saved thread back from the test server's
 * threads records. The checks are the forum id and the number of uploaded images in the content.
 */
package com.ralrarix.motorfans.publish;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.forum.ForumPublishService;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class PublishBBSActivityV135Test {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aNewThreadWithTwoPhotosIsSentWithBoth() throws Exception {
        Await.signIn("photographer");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishBBSActivityV135.class)
                .putExtra(PublishBBSActivityV135.INTENT_FORUMID, "3").putExtra(PublishBBSActivityV135.INTENT_FORUMNAME, "骑行路线");
        PublishBBSActivityV135 a = Await.open(PublishBBSActivityV135.class, i);
        Await.type(a, R.id.et_title, "海边公路");
        Await.type(a, R.id.id_forum_text, "两张沿途的照片");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Await.picture("coast").getAbsolutePath());
        picked.add(Await.picture("bridge").getAbsolutePath());
        // Calls onActivityResult directly with request code 0x67 and the paths under the k_p
        // extra, so no picker screen is started.
        a.onActivityResult(0x67, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", picked));
        a.findViewById(R.id.id_right_title).performClick();
        // The send tap only starts the service, and Robolectric does not run started services on
        // its own, so it is run here before the record is looked up.
        Await.runStartedService(ForumPublishService.class);

        // The thread is found by its subject, and its fid should be the string 3 that was passed
        // as INTENT_FORUMID.
        JsonObject thread = Await.awaitRecord("threads", "subject", "海边公路");
        assertEquals("3", Await.field(thread, "fid"));
        // Counts occurrences of /oss/upload/ by splitting with limit -1, which keeps trailing
        // empty pieces; two occurrences give three pieces, so length minus one is 2.
        assertEquals(2, Await.field(thread, "content").split("/oss/upload/", -1).length - 1);
    }
}
