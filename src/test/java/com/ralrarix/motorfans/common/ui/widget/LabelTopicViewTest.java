/*
 * Reuses one LabelTopicView for two topics, first with two authors and then with none, and checks
 * that the avatar row of the first topic is cleared instead of left in place.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.LabelTopicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LabelTopicViewTest {

    @Test
    public void aTopicWithoutAuthorsShowsNoAvatarsOfTheTopicBefore() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LabelTopicView view = new LabelTopicView(screen);
        LabelTopicEntity.ForumBean withAuthors = new LabelTopicEntity.ForumBean();
        withAuthors.authers = new ArrayList<>();
        // Auther is an inner class, so each instance is created through its ForumBean.
        withAuthors.authers.add(withAuthors.new Auther());
        withAuthors.authers.add(withAuthors.new Auther());
        view.setData(withAuthors);

        LabelTopicEntity.ForumBean withoutAuthors = new LabelTopicEntity.ForumBean();
        withoutAuthors.authers = new ArrayList<>();
        // An empty, non-null author list, so this covers "no authors" rather than a missing list.
        view.setData(withoutAuthors);
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.img_linear)).getChildCount());
    }
}
