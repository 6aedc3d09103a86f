package com.zenderen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /** A row adapter as the screens write them: a text per item. */
    static class Rows extends BaseRecyclerViewAdapter<String> {
        @Override public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(new TextView(parent.getContext()));
        }
        @Override public void onBind(BaseRecyclerViewHolder holder, int position, String data) {
            ((TextView) holder.itemView).setText(position + ":" + data);
        }
    }

    @Test
    public void headersRowsAndFooterTakeTheirPlacesAndRowChangesAreShifted() {
        Rows rows = new Rows();
        rows.addAll(Arrays.asList("a", "b"));
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows);
        View h1 = new View(RuntimeEnvironment.getApplication());
        View h2 = new View(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(h1);
        adapter.addHeaderView(h2);
        adapter.addFooterView(footer);
        adapter.addFooterView(footer);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(5, list.getChildCount());
        assertSame(h1, list.getChildAt(0));
        assertSame(h2, list.getChildAt(1));
        assertEquals("0:a", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals("1:b", ((TextView) list.getChildAt(3)).getText().toString());
        assertSame(footer, list.getChildAt(4));

        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        rows.getData().add(1, "c");
        rows.notifyItemInserted(1);
        assertEquals(Arrays.asList(3), inserted);
    }
}
