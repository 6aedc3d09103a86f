package com.ralrarix.motorfans.common.domain.executor.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadExecutorTest {

    private volatile Thread worker;

    @Test
    public void interactorRunsOnThePoolAndIsFinishedEvenWhenItFails() throws Exception {
        final CountDownLatch go = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        AbstractInteractor failing = new AbstractInteractor.NormalInteractor() {
            @Override
            public void run() {
                try {
                    go.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                worker = Thread.currentThread();
                ran.countDown();
                throw new IllegalStateException("job failed");
            }
        };
        failing.execute();
        assertTrue(failing.isRunning());

        go.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), worker);
        long end = System.currentTimeMillis() + 5000;
        while (failing.isRunning() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertFalse(failing.isRunning());
    }
}
