/*
 * Checks that FetchBrandsService replaces the LitePal CarBrand table rather than adding to it. A
 * stale brand is saved first, and the expected names are read from the brand list file under
 * stubs/server/data. After the service runs, the table must hold exactly those names in the same
 * order.
 */
package com.ralrarix.motorfans.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FetchBrandsServiceTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void replacesTheStoredBrandsWithTheServersList() throws Exception {
        RuntimeEnvironment.getApplication();
        // Empties the table so that the only earlier row is the stale one saved next.
        DataSupport.deleteAll(CarBrand.class);
        CarBrand old = new CarBrand();
        old.setBrandName("gone");
        // This name is not in the served list, so if it were appended the row count would go past
        // the served size and the wait below would not end.
        old.save();
        List<String> served = new ArrayList<>();
        // Read relative to the working directory, so the expected names and their order follow
        // this file.
        try (FileReader in = new FileReader("stubs/server/data/oss/clientconfig/carport/brand/list.json")) {
            for (JsonElement b : (JsonArray) new JsonParser().parse(in)) served.add(b.getAsJsonObject().get("brandName").getAsString());
        }

        FetchBrandsService.startFetchBrands(RuntimeEnvironment.getApplication());
        Await.runStartedService(FetchBrandsService.class);

        // Waits on the row count alone; the equality check below then compares names and order, so
        // a stale row kept in place of a served brand still fails.
        Await.until("the brands stored", () -> DataSupport.findAll(CarBrand.class).size() == served.size());
        List<String> stored = new ArrayList<>();
        for (CarBrand b : DataSupport.findAll(CarBrand.class)) stored.add(b.getBrandName());
        assertEquals(served, stored);
    }
}
