package com.ralrarix.motorfans.common.ui.ptr;

import android.support.v4.app.FragmentActivity;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.group.HotShortTopicListFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewBasePtrLoadMoreListFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aFailedAnswerWithAnEmptyBodyEndsTheLoad() throws Exception {
        FragmentActivity screen = (FragmentActivity) Await.openFragment(HotShortTopicListFragment.class, null);
        final HotShortTopicListFragment list = (HotShortTopicListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        Await.until("the first page", () -> list.mHasLoadedData && !list.mIsLoadingList);

        list.mIsLoadingList = true;
        list.getListResponseCallback().onSuccess("");
        // Else every later refresh and load-more is dropped.
        assertFalse(list.mIsLoadingList);
    }
}
