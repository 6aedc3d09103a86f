package com.zentavan.lib.loadmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewContainerTest {

    private LoadMoreListViewContainer container;
    private ListView list;
    private View footer;
    private int loads;
    private int waits;

    @Before
    public void setUp() {
        container = new LoadMoreListViewContainer(RuntimeEnvironment.getApplication());
        list = new ListView(container.getContext());
        container.addView(list);
        footer = new View(container.getContext());
        container.setLoadMoreView(footer);
        container.onFinishInflate();
        container.setLoadMoreHandler(c -> loads++);
        container.setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override public void onLoading(LoadMoreContainer c) { }
            @Override public void onLoadFinish(LoadMoreContainer c, boolean empty, boolean hasMore) { }
            @Override public void onLoadError(LoadMoreContainer c, int code, String message) { }
            @Override public void onWaitToLoadMore(LoadMoreContainer c) { waits++; }
        });
    }

    /** Scrolls the list to its last row and lets go, as the user does. */
    private void reachEnd() {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScroll(list, 5, 5, 10);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void endOfListLoadsOnlyWhileMorePagesAndNotAfterAnError() {
        assertEquals(1, list.getFooterViewsCount());
        reachEnd();
        assertEquals(0, loads);

        container.loadMoreFinish(false, true);
        reachEnd();
        reachEnd();
        assertEquals(1, loads);

        container.loadMoreError(500, "down");
        reachEnd();
        assertEquals(1, loads);
        footer.performClick();
        assertEquals(2, loads);

        container.loadMoreFinish(false, false);
        reachEnd();
        footer.performClick();
        assertEquals(2, loads);
    }

    @Test
    public void firstPageAndManualModes() {
        container.setShowLoadingForFirstPage(true);
        reachEnd();
        assertEquals(1, loads);

        container.loadMoreFinish(false, true);
        container.setAutoLoadMore(false);
        reachEnd();
        assertEquals(1, loads);
        assertEquals(1, waits);
    }
}
