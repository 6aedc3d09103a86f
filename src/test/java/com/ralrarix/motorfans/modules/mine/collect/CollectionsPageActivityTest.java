/*
 * Checks the collections screen's tabs against favourites given to Await: one essay favourited by
 * the user and by someone else, and one car favourited by the user. list finds a tab's
 * RecyclerView by scanning the fragment manager for the CollectionsListFragment whose type
 * matches. A tab's fragment must therefore exist and have a view before it is looked up.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollectionsPageActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    private int me;

    @Before
    public void setUp() throws Exception {
        me = Await.signIn("rider");
    }

    /**
     * Returns the recyclerView inside the first CollectionsListFragment whose type equals the
     * given one. If no such fragment is among the manager's fragments yet, the test fails with an
     * AssertionError naming the type.
     */
    private RecyclerView list(CollectionsPageActivity screen, String type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionsListFragment && type.equals(((CollectionsListFragment) f).type)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void theUsersFavouriteEssaysAndCarsAreListed() throws Exception {
        JsonObject fav = new JsonObject();
        fav.addProperty("autherid", me);
        fav.addProperty("id", 101);
        fav.addProperty("idtype", "essay_detail");
        Await.add("favourites", fav);
        // The copy gives the same essay id 101 a favourite owned by another user, autherid me + 1.
        JsonObject other = fav.deepCopy();
        other.addProperty("autherid", me + 1);
        Await.add("favourites", other);
        // The car is added to "goods" and linked to the user through a "favoriteGoods" row with
        // the same goodId, 9.
        JsonObject car = new JsonObject();
        car.addProperty("goodId", 9);
        car.addProperty("goodName", "春风 250SR");
        car.addProperty("brandName", "春风");
        Await.add("goods", car);
        JsonObject favCar = new JsonObject();
        favCar.addProperty("uid", me);
        favCar.addProperty("goodId", 9);
        Await.add("favoriteGoods", favCar);

        CollectionsPageActivity screen = Robolectric.buildActivity(CollectionsPageActivity.class).setup().get();
        RecyclerView essays = list(screen, Contract.CollectionsType.TYPE_STORY);
        // The essay's title is not set anywhere in this test. Essay 101 is expected to show it on
        // the story tab.
        Await.until("the favourite essay", () -> Await.shows(essays, "周末沿着滨江骑了一圈"));

        // Moves the pager to position 2 without animation before the car tab is looked up, so that
        // tab's fragment is in place when list searches for it.
        screen.<android.support.v4.view.ViewPager>findViewById(R.id.mine_collection_view_pager).setCurrentItem(2, false);
        RecyclerView cars = list(screen, Contract.CollectionsType.TYPE_CAR);
        Await.until("the favourite car", () -> Await.shows(cars, "春风 250SR"));
    }
}
