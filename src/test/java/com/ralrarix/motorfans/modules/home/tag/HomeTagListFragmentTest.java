/*
 * Opens HomeTagListFragment for one category and checks that it lists that tag's posts and leaves
 * out a post from another tag.
 */
package com.ralrarix.motorfans.modules.home.tag;

import android.app.Activity;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTagListFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aTagListShowsOnlyThePostsOfThatTag() throws Exception {
        CategoryEntity video = new CategoryEntity();
        // Only tag id 2, related id 2 and the name are set. The fragment gets them through
        // newInstance's arguments.
        video.tagid = 2;
        video.relatedid = "2";
        video.tagname = "视频";
        Activity screen = Await.openFragment(HomeTagListFragment.class, HomeTagListFragment.newInstance(video).getArguments());
        Await.awaitText(screen, "山路弯道压弯练习");
        // The checklist post, seen in the recommend feed, must not show under this tag.
        assertFalse(Await.shows(screen, "第一次长途摩旅的装备清单"));
    }
}
