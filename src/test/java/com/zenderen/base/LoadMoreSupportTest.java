/*
 * Exercises LoadMoreSupport on a RecyclerView with a small text adapter. It covers one load at a
 * time with a footer row while loading, a retry through the footer after an error, and no loads
 * after setNoMore until reset. It also checks that the spinner hides once a page ends. A last test
 * checks that BaseRecyclerViewAdapter uses a preset itemView for its rows. The load and retry
 * callbacks only raise the two counters that the assertions read.
 */
package com.zenderen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreSupportTest {

    /**
     * Counts how often the load listener fired; JUnit makes a new instance for each test, so it
     * starts at zero.
     */
    private int loads;
    private int retries;

    /** A row adapter as the screens write them: a text per item. */
    static class Rows extends BaseRecyclerViewAdapter<String> {
        /**
         * Plain TextViews with no layout inflation are enough for the footer logic under test.
         */
        @Override public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(new TextView(parent.getContext()));
        }
        /**
         * Shows position and data, so the first row reads 0:a.
         */
        @Override public void onBind(BaseRecyclerViewHolder holder, int position, String data) {
            ((TextView) holder.itemView).setText(position + ":" + data);
        }
    }

    @Test
    public void oneLoadAtATimeUntilEndedAndNoneAfterNoMoreUntilReset() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        Rows rows = new Rows();
        rows.addAll(Arrays.asList("a", "b"));
        LoadMoreSupport support = LoadMoreSupport.attachedTo(list).withAdapter(rows);
        // The list gets the support's adapter, which adds the footer around the rows, as the item
        // count of 3 below shows.
        list.setAdapter(support.getAdapter());
        support.setOnLoadMoreListener(() -> loads++);

        support.notifyReachBottomManual();
        // This second reach-bottom comes while a load is still running and is ignored, so loads
        // stays at 1.
        support.notifyReachBottomManual();
        assertEquals(1, loads);
        assertTrue(support.isLoadingData());
        assertEquals(1, support.getAdapter().getFooterViewsCount());
        // Two rows plus the loading footer make 3.
        assertEquals(3, support.getAdapter().getItemCount());

        // A failed page blocks loading; only the footer's retry starts it again.
        support.showError(() -> retries++);
        support.notifyReachBottomManual();
        assertEquals(1, loads);
        // Clicking txt_no_more in the footer runs the listener that was given to showError.
        support.getAdapter().getFooterViews().get(0).findViewById(R.id.txt_no_more).performClick();
        assertEquals(1, retries);

        // endLoadMore clears both the error and the loading state, so the next reach-bottom loads
        // again.
        support.endLoadMore();
        support.notifyReachBottomManual();
        assertEquals(2, loads);
        // There is still only one footer, so repeated loads do not stack footers.
        assertEquals(1, support.getAdapter().getFooterViewsCount());

        support.setNoMore();
        support.notifyReachBottomManual();
        // After setNoMore, loads stays at 2 and the support reports no-more and not loading.
        assertEquals(2, loads);
        assertTrue(support.isNoMore2Load());
        assertFalse(support.isLoadingData());

        support.reset();
        // reset removes the footer; the next reach-bottom then loads again (3) and adds one footer
        // back.
        assertEquals(0, support.getAdapter().getFooterViewsCount());
        support.notifyReachBottomManual();
        assertEquals(3, loads);
        assertEquals(1, support.getAdapter().getFooterViewsCount());
    }

    @Test
    public void aLoadedPageTakesTheSpinnerAway() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        LoadMoreSupport support = LoadMoreSupport.attachedTo(list).withAdapter(new Rows());
        list.setAdapter(support.getAdapter());

        support.notifyReachBottomManual();
        // The spinner is the parent of progressBar in the footer, and that container is the view
        // whose visibility is checked.
        View spinner = (View) support.getAdapter().getFooterViews().get(0).findViewById(R.id.progressBar).getParent();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        support.endLoadMore();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void anAdapterWithAReadyRowViewShowsItInsteadOfALayout() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        final TextView row = new TextView(list.getContext());
        // An anonymous adapter with only onBind; its instance initializer sets itemView before
        // onCreateViewHolder is called.
        BaseRecyclerViewAdapter<String> rows = new BaseRecyclerViewAdapter<String>() {
            { itemView = row; }
            @Override public void onBind(BaseRecyclerViewHolder holder, int position, String data) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        // The holder must wrap that exact view rather than a newly inflated one.
        assertEquals(row, rows.onCreateViewHolder(list, 0).itemView);
    }
}
