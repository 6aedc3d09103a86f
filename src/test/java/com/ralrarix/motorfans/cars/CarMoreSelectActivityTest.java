/*
 * Exercises the car filter and car list screens against the stub server. Tests either build an
 * activity straight from an intent, or start one through
 * FragmentContainerActivity.startFragmentOverlay or a click and then build it from the intent
 * taken from the application or activity shadow. Opening the cars tab fragment first matters where
 * a test needs the brand data the tab fills; waiting until its list holds more rows than headers
 * and footers marks that load as done. Car lists show two cars per row, read through CarDouble.
 * The scooters helper gives the car list intent that the list tests share.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.home.CarsFragmentV136;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.CarEntity;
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
        // goodType "2" is the same type the scooters helper passes to the car list.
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
        // Rows beyond the header and footer counts mean the tab's data arrived, so the price
        // entries below are in place to click.
        Await.until("the brand list", () -> brands.getCount() > brands.getHeaderViewsCount() + brands.getFooterViewsCount());

        home.findViewById(R.id.tv_price1).performClick(); // 1-3万
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list's select fragment holds a BaseAdapter whose items are CarDouble rows, each a
        // pair of cars.
        CarDetailActivity list = Robolectric.buildActivity(CarDetailActivity.class, next).setup().get();
        final BaseAdapter cars = list.selectFragment.getListAdapter();
        Await.until("the cars", () -> cars.getCount() > 0);
        CarSelectListFragment.CarDouble row = (CarSelectListFragment.CarDouble) cars.getItem(0);
        // the most viewed first
        assertEquals("NMAX155", row.first.goodName);
        assertEquals("PCX160", row.second.goodName);
        // A single row holding two cars means exactly two cars fall in this price range.
        assertEquals(1, cars.getCount());
    }

    @Test
    public void theCarListOpensBeforeTheBrandsAreCached() throws Exception {
        // No "CAR_ALL" cache yet: the brand popup starts empty instead of failing the screen.
        SharePrefrenceUtil.getInstance().keep("CAR_ALL", "");
        // With the cache emptied, the test passes as soon as any car row loads, showing the screen
        // went on without the brands.
        CarDetailActivity list = Robolectric.buildActivity(CarDetailActivity.class, scooters()).setup().get();
        final BaseAdapter cars = list.selectFragment.getListAdapter();
        Await.until("the cars", () -> cars.getCount() > 0);
    }

    @Test
    public void aTypedDecimalPriceIsKeptInTheListsUnits() throws Exception {
        CarDetailActivity list = Robolectric.buildActivity(CarDetailActivity.class, scooters()).setup().get();
        list.findViewById(R.id.id_price).performClick();
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView min = prices.findViewById(R.id.et1);
        min.setText("1.5");
        // Sending IME_ACTION_DONE commits the typed text as the popup's minimum price, as the
        // keyboard's done key would.
        min.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // tv_more starts the filter screen for a result and passes the list's current search
        // entity under "entity"; reading it back shows what the typed price became.
        list.findViewById(R.id.tv_more).performClick();
        CarSearchEntity search = (CarSearchEntity) shadowOf(list).getNextStartedActivityForResult().intent.getSerializableExtra("entity");
        // The typed 1.5 is stored multiplied by 10000: 1.5 × 10000 = 15000 in goodMinPrice.
        assertEquals(15000, search.goodMinPrice);
    }

    @Test
    public void aBrandPickedBelowTheFirstSectionIsTheOneFiltered() throws Exception {
        // The cars tab caches the brands (sections B, C, D, Y) that the list's brand popup shows.
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), CarsFragmentV136.class);
        Activity home = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final ListView tab = home.findViewById(R.id.listview);
        Await.until("the brand list", () -> tab.getCount() > tab.getHeaderViewsCount() + tab.getFooterViewsCount());

        CarDetailActivity list = Robolectric.buildActivity(CarDetailActivity.class, scooters()).setup().get();
        // The brand arrow opens a popup, and its brand ListView is read from the latest popup
        // window.
        list.findViewById(R.id.tv_brand_arrow).performClick();
        ListView brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_brand);
        // Starting at the header count keeps header rows out of the cast; each brand row is
        // compared by name and the matching one is clicked by its position.
        for (int i = brands.getHeaderViewsCount(); i < brands.getCount(); i++) {
            if ("川崎".equals(((CarEntity) brands.getItemAtPosition(i)).name)) brands.performItemClick(null, i, i);
        }
        // awaitText waits until the list screen shows the picked brand's name, so the row clicked,
        // not one in the first section, is the one applied.
        Await.awaitText(list, "川崎");
    }

    /** The car list of the cars tab's scooter entry. */
    private static Intent scooters() {
        return new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("goodType", "2");
    }
}
