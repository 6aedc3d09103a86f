/*
 * Checks MotorLogManager against the test server. An event the server takes is sent as a logs
 * batch and not kept locally. With the server down, an event is stored as a MotorEventEntity row
 * for later. The two phases share one test, and the second points MotorServer.PROPERTY at a
 * stopped server, which tearDown clears. waitFor polls, and each wait is followed by a short sleep
 * so that late writes are seen before the assertions.
 */
package com.ralrarix.motorfans.modules.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.entity.MotorEventEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotorLogManagerTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @After
    public void tearDown() {
        // Clears the property so the next test does not keep the unreachable address.
        System.clearProperty(MotorServer.PROPERTY);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 500 tries, about ten seconds, then asserts, so a timeout
        // fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    private static List<JsonObject> sentLogs() {
        synchronized (MotorServer.store()) {
            // Reads the logs table while holding the store's lock.
            return MotorServer.store().table("logs");
        }
    }

    @Test
    public void onlyEventsTheLogCentreDidNotTakeAreStoredForLater() throws Exception {
        // Starts from an empty event table, so the counts below are this test's alone.
        DataSupport.deleteAll(MotorEventEntity.class);
        MyApplication.userInfo = new UserInfoEntity();
        // Gives the app user uid 3, which every sent or stored event must carry.
        UserInfoEntity.setUserInfo(MyApplication.userInfo, "{\"uid\":3,\"token\":\"t\"}");

        MotorLogManager.getInstance().updateLog("A_0");
        waitFor(() -> sentLogs().size() == 1);
        // The extra 300 ms lets a late write into the event table show up before it is checked.
        Thread.sleep(300);
        assertTrue(DataSupport.findAll(MotorEventEntity.class).isEmpty());
        // First event of the first batch. Its event id and uid must match the call.
        JsonObject sent = sentLogs().get(0).getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("A_0", sent.get("eventid").getAsString());
        assertEquals("3", sent.get("uid").getAsString());

        // Starts and at once stops a server, keeping its address, so the app sends to a place
        // nothing answers.
        String down = MotorServer.start();
        MotorServer.stop();
        System.setProperty(MotorServer.PROPERTY, down);
        // A_1 pairs two keys with one value, and A_2 pairs both. Only A_2 is expected in the table
        // afterwards.
        MotorLogManager.getInstance().updateLog("A_1", new String[]{"id", "type"}, new String[]{"1"});
        MotorLogManager.getInstance().updateLog("A_2", new String[]{"id", "type"}, new String[]{"7", "moment"});
        waitFor(() -> DataSupport.findAll(MotorEventEntity.class).size() == 1);
        Thread.sleep(300);
        List<MotorEventEntity> rows = DataSupport.findAll(MotorEventEntity.class);
        // Exactly one row, checked again after the 300 ms wait.
        assertEquals(1, rows.size());
        MotorEventEntity stored = rows.get(0);
        assertEquals("A_2", stored.eventid);
        assertEquals("3", stored.uid);
        // The stored content is the keys and values written as a JSON object.
        assertEquals("{\"id\":\"7\",\"type\":\"moment\"}", stored.eventcontent);
    }
}
