package com.ralrarix.motorfans.cars;

import android.content.Intent;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.entity.CarSearchEntity;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarMoreSelectActivityTest {
    @Before
    public void startServer() throws Exception {
        MotorServer.start();
    }

    @After
    public void stopServer() {
        MotorServer.stop();
    }

    @Test
    public void theFilterCountsTheCarsItMatches() throws Exception {
        CarSearchEntity search = new CarSearchEntity();
        search.goodType = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarMoreSelectActivity.class).putExtra("entity", search);
        final CarMoreSelectActivity activity = Robolectric.buildActivity(CarMoreSelectActivity.class, intent).setup().get();
        // scooters: PCX160 and NMAX155
        Await.until("the count", () -> activity.titleTV.getText().toString().equals("2款车型符合条件"));
    }
}
