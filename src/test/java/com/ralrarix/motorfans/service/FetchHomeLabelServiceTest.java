/*
 * Adds a label to the test server's labels table and runs FetchHomeLabelService. It then checks
 * that CacheManager's home categories list the same tag names as the whole server table, in the
 * same order.
 */
package com.ralrarix.motorfans.service;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FetchHomeLabelServiceTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    /**
     * Reads the cached categories again on each call and keeps only their tag names, so the wait
     * below can poll it.
     */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (CategoryEntity c : CacheManager.getInstance().getHomeCategories()) names.add(c.tagname);
        return names;
    }

    @Test
    public void storesTheServersLabels() throws Exception {
        RuntimeEnvironment.getApplication();
        JsonObject label = new JsonObject();
        label.addProperty("tagid", 9);
        label.addProperty("tagname", "改装");
        label.addProperty("relatedid", "9");
        // Added to whatever the labels table already holds, so the expected list is read back from
        // the table instead of being written out here.
        MotorServer.store().add("labels", label);
        final List<String> expected = new ArrayList<>();
        for (JsonObject l : MotorServer.store().table("labels")) expected.add(l.get("tagname").getAsString());

        FetchHomeLabelService.startFetchHomeLabel(RuntimeEnvironment.getApplication());
        Await.runStartedService(FetchHomeLabelService.class);

        // Waiting for the added label shows that the service's result has reached the cache before
        // the full comparison.
        Await.until("the labels stored", () -> storedNames().contains("改装"));
        // Order counts: the cache must follow the server table's order and hold nothing else.
        assertEquals(expected, storedNames());
    }
}
