/*
 * Checks that the DAO from LocusKwSearchHistoryDao.Factory keeps a saved list across a new
 * instance. It also checks that reads give an empty list that accepts additions, both before
 * anything is saved and after null is saved.
 */
package com.ralrarix.motorfans.spdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocusKwSearchHistoryDaoTest {

    @After
    public void tearDown() {
        // Releases the factory's instance after each test so the next getImpl does not reuse it.
        LocusKwSearchHistoryDao.Factory.release();
    }

    @Test
    public void historyIsSavedWholeAndReadBackNeverNull() {
        Context app = RuntimeEnvironment.getApplication();
        LocusKwSearchHistoryDao dao = LocusKwSearchHistoryDao.Factory.getImpl(app);
        assertTrue(dao.fetchAllSearchHistory().isEmpty());

        dao.saveAllSearchHistory(Arrays.asList("gas station", "lake"));
        // The read below comes after a release and a new getImpl, so it checks what was saved and
        // not only the list that was handed in.
        LocusKwSearchHistoryDao.Factory.release();
        dao = LocusKwSearchHistoryDao.Factory.getImpl(app);
        assertEquals(Arrays.asList("gas station", "lake"), dao.fetchAllSearchHistory());

        dao.saveAllSearchHistory(null);
        assertTrue(dao.fetchAllSearchHistory().isEmpty());
        // There is no assertion: the test fails here if the returned empty list throws when it is
        // added to.
        dao.fetchAllSearchHistory().add("new");
    }
}
