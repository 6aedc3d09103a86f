package com.ralrarix.motorfans;

import org.junit.ClassRule;
import com.ralrarix.motorfans.stub.MotorServer;

import org.junit.rules.ExternalResource;

/**
 * Runs the server stand-in (a new store, the app pointed at it) around a test class:
 * {@code @ClassRule public static final MotorServerRule SERVER = new MotorServerRule();}
 */
public class MotorServerRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        MotorServer.start();
    }

    @Override
    protected void after() {
        MotorServer.stop();
    }
}
