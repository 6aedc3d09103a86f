package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.home.CarsFragmentV136;
import com.ralrarix.motorfans.entity.CarSearchEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarMoreSelectActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void theFilterCountsTheCarsItMatches() throws Exception {
        CarSearchEntity search = new CarSearchEntity();
        search.goodType = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarMoreSelectActivity.class).putExtra("entity", search);
        final CarMoreSelectActivity activity = Robolectric.buildActivity(CarMoreSelectActivity.class, intent).setup().get();
        // scooters: PCX160 and NMAX155
        Await.until("the count", () -> activity.titleTV.getText().toString().equals("2款车型符合条件"));
    }

    @Test
    public void aPriceRangeFromTheCarsTabListsTheCarsInIt() throws Exception {
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), CarsFragmentV136.class);
        Activity home = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final ListView brands = home.findViewById(R.id.listview);
        Await.until("the brand list", () -> brands.getCount() > brands.getHeaderViewsCount() + brands.getFooterViewsCount());

        home.findViewById(R.id.tv_price1).performClick(); // 1-3万
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CarDetailActivity list = Robolectric.buildActivity(CarDetailActivity.class, next).setup().get();
        final BaseAdapter cars = list.selectFragment.getListAdapter();
        Await.until("the cars", () -> cars.getCount() > 0);
        CarSelectListFragment.CarDouble row = (CarSelectListFragment.CarDouble) cars.getItem(0);
        // the most viewed first
        assertEquals("NMAX155", row.first.goodName);
        assertEquals("PCX160", row.second.goodName);
        assertEquals(1, cars.getCount());
    }
}
