/*
 * Checks that StateView.bind, given a ViewStub in the middle of a vertical LinearLayout, puts the
 * state view at the stub's index, and that showEmpty makes it visible.
 */
package com.zenderen.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    @Test
    public void aStateBoundToAStubInAColumnShowsInTheStubsPlace() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // A plain view on each side of the stub lets the index check tell the stub's slot apart
        // from either end.
        column.addView(new View(context));
        ViewStub stub = new ViewStub(context);
        column.addView(stub);
        column.addView(new View(context));

        StateView state = StateView.bind(stub);
        state.showEmpty();
        assertEquals(View.VISIBLE, state.getVisibility());
        // Index 1 is where the stub was, so a state view added at either end would fail this
        // check.
        assertEquals(1, column.indexOfChild(state));
    }
}
