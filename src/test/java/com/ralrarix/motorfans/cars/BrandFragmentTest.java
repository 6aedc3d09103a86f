/*
 * Opens the brand detail activity from an intent, takes its first fragment, and waits through
 * Await until the fragment's list adapter fills from the stub server. The adapter groups cars two
 * to a row, so an odd number of cars leaves the last row with an empty second slot. A type-0
 * intent with no brand extras instead lists filter results. Clicking the displacement control and
 * then a radio button in its popup narrows the brand's list, and the test waits for the smaller
 * list.
 */
package com.ralrarix.motorfans.cars;

import android.content.Intent;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BrandFragmentTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aBrandShowsItsCarsInPairs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBrandDetailActivity.class)
                .putExtra("type", 2).putExtra("brandId", "1").putExtra("title", "本田");
        CarBrandDetailActivity activity = Robolectric.buildActivity(CarBrandDetailActivity.class, intent).setup().get();
        // The fragment is read from the support fragment manager right after setup, so setup must
        // already have added it at index 0.
        final BrandFragment fragment = (BrandFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Await.until("the brand's cars", () -> fragment.getListAdapter().getCount() > 0);

        BrandFragment.CarAdapter adapter = (BrandFragment.CarAdapter) fragment.getListAdapter();
        // Three cars in pairs give two rows: the first holds two cars, the second one car and a
        // null partner.
        assertEquals(2, adapter.getCount());
        assertEquals("CBR650R", adapter.getPair(0).first.goodName);
        assertEquals("PCX160", adapter.getPair(0).second.goodName);
        assertEquals("CB400SF", adapter.getPair(1).first.goodName);
        assertNull(adapter.getPair(1).second);
    }
    @Test
    public void theFilterResultsShowTheirCars() throws Exception {
        // Type 0 without a brand id or title lists filter results; the test only waits until one
        // expected car name appears on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBrandDetailActivity.class).putExtra("type", 0);
        final CarBrandDetailActivity activity = Robolectric.buildActivity(CarBrandDetailActivity.class, intent).setup().get();
        Await.until("the filtered cars", () -> Await.shows(activity, "Scrambler 800"));
    }

    @Test
    public void anEngineSizeRangeNarrowsTheBrandsCars() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBrandDetailActivity.class)
                .putExtra("type", 2).putExtra("brandId", "1").putExtra("title", "本田");
        CarBrandDetailActivity activity = Robolectric.buildActivity(CarBrandDetailActivity.class, intent).setup().get();
        final BrandFragment fragment = (BrandFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting for exactly two rows makes sure the unfiltered list has landed before filtering,
        // so the later count of one comes from the filter and not from a half-loaded list.
        Await.until("the brand's cars", () -> fragment.getListAdapter().getCount() == 2);

        activity.findViewById(R.id.layout_car_displacement).performClick();
        // The popup is taken as the application's latest popup window, so it must be the one the
        // displacement click just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_volume_2).performClick(); // 125-250cc
        final BrandFragment.CarAdapter adapter = (BrandFragment.CarAdapter) fragment.getListAdapter();
        // Of the brand's three cars only one falls in the chosen range: one row whose second slot
        // is null.
        Await.until("only the 157 cc car", () -> adapter.getCount() == 1 && adapter.getPair(0).second == null
                && "PCX160".equals(adapter.getPair(0).first.goodName));
    }
}
