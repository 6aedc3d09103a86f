/*
 * Publishes moments and articles end to end against the stub server. Each test signs in, opens a
 * publisher through its static launcher and the captured intent, fills it and clicks publish. The
 * click only records the start of PublishService, so Await.runStartedService runs it, and the
 * results are read from the server's store with awaitRecord. A successful publish clears the
 * draft; a publish refused for a bad token leaves it in the draft list.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.po.ActivityPublishData;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
public class PublishJobsTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aMomentIsPublishedWithItsPicture() throws Exception {
        Await.signIn("quick");
        QuickPublishActivity a = openQuickPublish();
        ((EditText) a.findViewById(R.id.et_content)).setText("今天的山路真美");
        ArrayList<String> picked = new ArrayList<>();
        // The picture's path is handed in as the picker's result under "k_p", so no picker screen
        // is needed.
        picked.add(Await.picture("road").getAbsolutePath());
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putStringArrayListExtra("k_p", picked));
        a.findViewById(R.id.tv_publish).performClick();
        // Runs the service whose start the publish click recorded; the upload and the post happen
        // here.
        Await.runStartedService(PublishService.class);

        JsonObject moment = Await.awaitRecord("moments", "content", "今天的山路真美");
        String url = moment.getAsJsonArray("image").get(0).getAsJsonObject().get("imgUrl").getAsString();
        // The picture was uploaded to the stub server's upload path, and the stored URL can be
        // opened and read.
        assertTrue(url.startsWith(MotorServer.url("/oss/upload/")));
        assertTrue(new URL(url).openStream().read() >= 0);
        // The draft made for the publish is removed once it succeeds.
        Await.until("the draft to go", () -> DraftUtil.getDraftCounts() == 0);
    }

    @Test
    public void anArticleIsPublishedFromTheRichEditor() throws Exception {
        Await.signIn("writer");
        PublishParams params = new PublishParams();
        params.type = "essay_detail";
        params.title = "换链条记";
        params.content = new ArrayList<>();
        params.content.add(ContentBean.createTextBean("旧链条已经拉长了"));
        // Text first, then an image, so the image is element 1 of the stored content.
        params.content.add(ContentBean.createImageBean(Await.picture("chain").getAbsolutePath()));
        RichPublishActivity.newInstance(RuntimeEnvironment.getApplication(), new DraftEntity(params, 9));
        // newInstance only records the intent; the activity is built from it so the draft's params
        // reach the screen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RichPublishActivity a = Robolectric.buildActivity(RichPublishActivity.class, i).setup().get();
        a.findViewById(R.id.tv_publish).performClick();
        Await.runStartedService(PublishService.class);

        JsonObject post = Await.awaitRecord("posts", "title", "换链条记");
        assertEquals("essay_detail", post.get("type").getAsString());
        // The author id stored with the post is the signed-in user's uid.
        assertEquals(String.valueOf(MyApplication.userInfo.getUid()), post.get("autherid").getAsString());
        JsonObject image = post.getAsJsonArray("content").get(1).getAsJsonObject();
        // The local image path was replaced by the uploaded URL.
        assertTrue(image.get("img").getAsString().startsWith(MotorServer.url("/oss/upload/")));
    }

    @Test
    public void anActivityPageWithoutItsImageAndLinkStillOpensThePublisher() throws Exception {
        Await.signIn("activist");
        // A page's publish call that names the activity but lacks activityImage and activityLink.
        QuickPublishActivity.newActivityPublish(RuntimeEnvironment.getApplication(),
                new ActivityPublishData("{\"type\":\"activity\",\"name\":\"骑行节\"}"));
        // The launcher still produces an intent for QuickPublishActivity without the missing
        // fields.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickPublishActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void aRefusedPublishIsKeptAsADraft() throws Exception {
        Await.signIn("drafter");
        QuickPublishActivity a = openQuickPublish();
        ((EditText) a.findViewById(R.id.et_content)).setText("先存着");
        Store store = MotorServer.store();
        synchronized (store) {
            // Replaces the token stored on the server, so the app's token no longer matches and
            // the publish is refused.
            store.find("users", "uid", MyApplication.userInfo.getUid()).addProperty("token", "gone");
        }
        // Kept because the refusal sets the app's uid to 0.
        int uid = MyApplication.userInfo.getUid();
        a.findViewById(R.id.tv_publish).performClick();
        Await.runStartedService(PublishService.class);
        // The refusal shows up as the uid being reset to 0.
        Await.until("the refusal", () -> MyApplication.userInfo.getUid() == 0);
        synchronized (store) {
            assertTrue(store.findAll("moments", "content", "先存着").isEmpty());
        }

        // Puts back the uid that the refusal cleared before the draft list is opened.
        MyApplication.userInfo.setUid(uid);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        // The refused text is listed in the drafts.
        Await.until("the draft listed", () -> Await.shows(drafts.getWindow().getDecorView(), "先存着"));
    }

    private static QuickPublishActivity openQuickPublish() {
        QuickPublishActivity.newMotionPublish(RuntimeEnvironment.getApplication());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(QuickPublishActivity.class, i).setup().get();
    }
}
