/*
 * Saves 12 MotorEventEntity rows, then starts UpdateLogService through its static helper and runs
 * it with Await.runStartedService. The test waits until the event table is empty, then reads the
 * server's logs table. There must be two batches, and their event ids, read in order, must equal
 * the saved ones.
 */
package com.ralrarix.motorfans.modules.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.modules.log.entity.MotorEventEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UpdateLogServiceTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void resendsEveryLoggedEventInBatchesAndForgetsThem() throws Exception {
        // The application is obtained before the database calls below.
        RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(MotorEventEntity.class);
        List<String> logged = new ArrayList<>();
        // Twelve events A_1 to A_12 are saved, and their ids are kept in save order.
        for (int i = 1; i <= 12; i++) {
            MotorEventEntity e = new MotorEventEntity();
            e.eventid = "A_" + i;
            e.save();
            logged.add(e.eventid);
        }

        UpdateLogService.startUpdateLogService(RuntimeEnvironment.getApplication());
        Await.runStartedService(UpdateLogService.class);

        // An empty event table means the service has sent and deleted every row.
        Await.until("the logged events sent", () -> DataSupport.findAll(MotorEventEntity.class).isEmpty());
        List<String> received = new ArrayList<>();
        List<JsonObject> batches = MotorServer.store().table("logs");
        for (JsonObject batch : batches) {
            // The batches are flattened in the order the server stored them.
            for (JsonElement e : batch.getAsJsonArray("logs")) received.add(e.getAsJsonObject().get("eventid").getAsString());
        }
        assertEquals(2, batches.size());
        // Two batches, with all 12 ids in their saved order and none lost or repeated.
        assertEquals(logged, received);
    }
}
