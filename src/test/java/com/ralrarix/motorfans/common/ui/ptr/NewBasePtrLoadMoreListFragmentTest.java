/*
 * Tests the pull-to-refresh list base classes by feeding reply bodies straight into
 * getListResponseCallback().onSuccess. One test uses HotShortTopicListFragment loaded from the
 * stub server. The other uses GridListWithoutLoadMore, a minimal subclass that never requests
 * anything. mIsLoadingList marks a load in flight, and the first test checks that a bad reply
 * clears it.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.group.HotShortTopicListFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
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
        // Waiting for the real first page to finish keeps that request from changing the loading
        // flag after the test sets it.
        Await.until("the first page", () -> list.mHasLoadedData && !list.mIsLoadingList);

        // Sets the flag as if a request were in flight, so the empty body is handled as that
        // request's answer.
        list.mIsLoadingList = true;
        list.getListResponseCallback().onSuccess("");
        // Else every later refresh and load-more is dropped.
        assertFalse(list.mIsLoadingList);
    }

    @Test
    public void aGridListWithoutLoadMoreShowsItsEmptyFirstPage() throws Exception {
        FragmentActivity screen = (FragmentActivity) Await.openFragment(GridListWithoutLoadMore.class, null);
        GridListWithoutLoadMore list = (GridListWithoutLoadMore) screen.getSupportFragmentManager().getFragments().get(0);

        // The subclass parser returns null and reports no list data, so this reply takes the
        // empty-first-page path in grid mode without load-more.
        list.getListResponseCallback().onSuccess("{\"code\":0}");
        assertEquals(View.VISIBLE, list.mEmptyView.getVisibility());
    }

    /**
     * Turns off automatic loading, loading after activity creation and load-more, and requests
     * nothing from the network. Every reply parses as an empty list, so the only data a test can
     * give it is what it passes to onSuccess itself.
     */
    public static class GridListWithoutLoadMore extends OldBasePtrLoadMoreListFragment {
        @Override public boolean autoLoadData() { return false; }
        @Override protected boolean enableLoadDataAfterActivityCreated() { return false; }
        @Override protected boolean useGridView() { return true; }
        @Override protected boolean enableLoadMoreFeature() { return false; }
        @Override protected void invokeListWebAPI() { }
        @Override protected SimpleResult getListJsonParserResult(String data) { return null; }
        @Override protected boolean parseHasListData(SimpleResult result) { return false; }
        @Override protected List<?> parseListData(SimpleResult result) { return null; }

        @Override
        protected BaseAdapter getListAdapter() {
            // An adapter is only needed so the base class has one to attach; its getView returns
            // null.
            return new BasePtrLoadMoreListAdapter<Object>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return null;
                }
            };
        }
    }
}
