/*
 * Checks paging in MotorChooseActivity for one brand. The screen is started through its Starter
 * from a bare activity, then built from the intent that start produced. Once the first page of
 * three rows is in, a scroll to the last row followed by going idle must ask for more, and the
 * server's empty reply must show the no-more-data text.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MotorChooseActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void theEndOfABrandsListAsksForTheNextPageUntilNoneIsLeft() throws Exception {
        CarBrand honda = new CarBrand();
        honda.setBrandId(1);
        honda.setBrandName("本田");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MotorChooseActivity.Starter.start(from, honda);
        MotorChooseActivity motors = Robolectric.buildActivity(MotorChooseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        final ListView list = motors.findViewById(R.id.motor_selector_lv_brands);
        // Header and footer views are subtracted so that the count is motor rows only, here 3 on
        // the first page.
        Await.until("the first page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

        // the user scrolls to the last row and lets go
        AbsListView.OnScrollListener scrolled = shadowOf(list).getOnScrollListener();
        // With count c, first visible c-1 and one visible row, the last row is on screen; e.g.
        // with one header, three rows and one footer, c is 5 and row 4 is the one shown.
        scrolled.onScroll(list, list.getCount() - 1, 1, list.getCount());
        scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Await.awaitText(motors, "没有更多数据了!");
    }
}
